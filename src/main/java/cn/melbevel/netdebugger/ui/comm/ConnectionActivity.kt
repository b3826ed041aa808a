/*
 * Base screen for an open connection: it reads the Connection from the intent, hands it to the
 * view model, labels the toolbar and shows the view model's logs in a list that is refilled on
 * each onDataSetChange event. Subclasses supply the view model class and can start connecting
 * after super.onCreate returns, because the connection field is set by then. Leaving the screen
 * disconnects.
 */
package cn.melbevel.netdebugger.ui.comm

import android.os.Bundle
import android.view.View
import cn.wandersnail.internal.entity.EventObserver
import cn.galrarex.netdebugger.R
import cn.melbevel.netdebugger.data.local.entity.Connection
import cn.melbevel.netdebugger.databinding.ConnectionActivityBinding
import cn.melbevel.netdebugger.ui.BaseBindingActivity
import cn.melbevel.netdebugger.ui.adapter.RealtimeLogListAdapter
import cn.melbevel.netdebugger.util.Utils
import org.greenrobot.eventbus.EventBus

abstract class ConnectionActivity<VM : BaseConnectionViewModel?> :
    BaseBindingActivity<VM, ConnectionActivityBinding>() {
    private  val logsAdapter: RealtimeLogListAdapter by lazy { RealtimeLogListAdapter(this@ConnectionActivity) }
    private var writeDialog: WriteDialog? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val connection = intent.getParcelableExtra<Connection>("connection")
        // Without a connection the screen closes before touching the view model, whose lateinit
        // connection would otherwise stay unset.
        if (connection == null) {
            finish()
            return
        }
        setSupportActionBar(binding.toolbar)

        binding.viewModel = viewModel
        viewModel!!.connection = connection
        title = Utils.getConnectionTypeString(connection.type)
        binding.toolbar.subtitle = "${connection.host}:${connection.port}"
        binding.toolbar.setSubtitleTextAppearance(this, R.style.Toolbar_SubTitleText)

        binding.btnWrite.setOnClickListener { view: View? ->
            if (writeDialog == null) {
                writeDialog = WriteDialog(this, viewModel!!.writeHistories.value, { data ->
                    viewModel!!.write(data)
                })
            }
            writeDialog?.show()
        }
        viewModel!!.writeHistories.observe(this, {
            writeDialog?.onHistoryChange(it)
        })
        binding.lvLogs.adapter=logsAdapter
        // The adapter is refilled from a copy of the view model's logs, which background threads
        // keep changing: the copy is taken under the lock that addLog and clear hold.
        viewModel!!.onDataSetChange.observe(this, EventObserver {
            val oldSize = logsAdapter.count
            logsAdapter.clear(false)
            logsAdapter.addAll(synchronized(viewModel!!) { viewModel!!.logs.toList() })
            // Scrolls to the newest line only when the count changed: for example, 10 rows before
            // and 12 logs now selects row 11, while a refresh with an unchanged count leaves the
            // scroll position alone.
            if (oldSize != viewModel!!.logs.size) {
                binding.lvLogs.setSelection(logsAdapter.count - 1)
            }
        })
    }

    override val layoutId: Int
        get() = R.layout.connection_activity

    override fun onDestroy() {
        viewModel!!.disconnect()
        EventBus.getDefault().post("example.netdebugger.ACTION_ON_CONNECTION_ACTIVITY_FINISHED")
        super.onDestroy()
    }
}
