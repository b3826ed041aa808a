/*
 * Base screen for a live network session, specialised per protocol by subclasses that start the
 * session after calling super.onCreate. It reads the connection from the intent and hands it to
 * the view model. It fills the toolbar with the type and host:port, and mirrors the view model's
 * logs into the list. A lazily created write dialog sends text through viewModel.write. On destroy
 * it disconnects, then calls c_2 with the finished-action string before super.onDestroy.
 */
package cn.galrarex.netdebugger.ui.comm

import android.os.Bundle
import cn.wandersnail.internal.entity.EventObserver
import cn.galrarex.netdebugger.R
import cn.galrarex.netdebugger.data.local.entity.XieNetConnection
import cn.galrarex.netdebugger.databinding.ConnectionActivityBinding
import cn.galrarex.netdebugger.ui.XieNetBaseBindingActivity
import cn.galrarex.netdebugger.ui.adapter.XieNetRealtimeLogListAdapter
import cn.galrarex.netdebugger.util.XieNetUtils
import org.greenrobot.eventbus.c_2

abstract class XieNetConnectionActivity<VM : XieNetBaseConnectionViewModel> : XieNetBaseBindingActivity<VM, ConnectionActivityBinding>() {
    private val logsAdapter: XieNetRealtimeLogListAdapter by lazy { XieNetRealtimeLogListAdapter(this) }
    private var writeDialog: XieNetWriteDialog? = null

    override fun getLayoutId() = R.layout.connection_activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val connection = intent.getParcelableExtra<XieNetConnection>("connection")
        // Without a connection there is nothing to show, so the screen closes before any binding
        // setup.
        if (connection == null) {
            finish()
            return
        }
        setSupportActionBar(binding.c)
        binding.viewModel = viewModel
        // This must be set here, because subclasses start the session right after super.onCreate
        // returns.
        viewModel.connection = connection
        title = XieNetUtils.getConnectionTypeString(connection.type)
        binding.c.subtitle = "${connection.host}:${connection.port}"
        binding.c.setSubtitleTextAppearance(this, R.style.Toolbar_SubTitleText)
        binding.f.setOnClickListener {
            // The dialog is built once with the history at that moment; later history changes
            // reach it through the observer below.
            if (writeDialog == null) {
                writeDialog = XieNetWriteDialog(this, viewModel.writeHistories.value, { viewModel.write(it) })
            }
            writeDialog?.show()
        }
        viewModel.writeHistories.observe(this) {
            writeDialog?.onHistoryChange(it)
        }
        binding.b.adapter = logsAdapter
        viewModel.onDataSetChange.observe(this, EventObserver {
            // The old count is taken before rebuilding. For example, 5 rows before and 6 logs now
            // scrolls to row 5. An unchanged size leaves the scroll where it is.
            val count = logsAdapter.count
            logsAdapter.clear(false)
            logsAdapter.addAll(viewModel.logs)
            if (count != viewModel.logs.size) {
                //列表条数变化时，跳到最底部
                binding.b.setSelection(logsAdapter.count - 1)
            }
        })
    }

    override fun onDestroy() {
        // Disconnect runs first, so the session ends before the finished notice and base teardown.
        viewModel.disconnect()
        c_2.f().q("cn.galrarex.netdebugger.ACTION_ON_CONNECTION_ACTIVITY_FINISHED")
        super.onDestroy()
    }
}
