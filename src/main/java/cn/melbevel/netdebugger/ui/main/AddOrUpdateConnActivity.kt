/*
 * Screen for creating or editing one connection's type, host, port and name. It adds a new
 * connection when the intent has no "connection" extra and edits that connection otherwise. In add
 * mode it finds the local IP and its subnet prefix, and the type spinner listener rewrites the
 * view model's host and host editability on each selection. In edit mode it copies the connection
 * into the view model and locks the spinner. Save passes the original connection, or null, to the
 * view model, posts an added event only for new entries, and closes the screen.
 */
package cn.melbevel.netdebugger.ui.main

import android.os.Bundle
import cn.wandersnail.commons.util.NetworkUtils
import cn.wandersnail.widget.dialog.DefaultAlertDialog
import cn.galrarex.netdebugger.R
import cn.melbevel.netdebugger.data.local.entity.Connection
import cn.melbevel.netdebugger.databinding.AddOrUpdateConnActivityBinding
import cn.melbevel.netdebugger.ui.BaseBindingActivity
import cn.melbevel.netdebugger.util.Utils
import org.greenrobot.eventbus.EventBus

class AddOrUpdateConnActivity : BaseBindingActivity<AddOrUpdateConnViewModel, AddOrUpdateConnActivityBinding>() {
    /**
     * Local address taken from the network interfaces; it stays empty when no Wi-Fi or
     * access-point entry is found.
     */
    private var localIp = ""
    private var localIpBlock = ""
    override fun getLayoutId(): Int {
        return R.layout.add_or_update_conn_activity
    }

    override fun getViewModelClass(): Class<AddOrUpdateConnViewModel> {
        return AddOrUpdateConnViewModel::class.java
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.viewModel = viewModel
        setSupportActionBar(binding.toolbar)
        val connection = intent.getParcelableExtra<Connection>("connection")
        binding.spinnerType.attachDataSource(
            mutableListOf(
            Utils.getConnectionTypeString(0),
            Utils.getConnectionTypeString(1),
            Utils.getConnectionTypeString(2),
            Utils.getConnectionTypeString(3)
            ))
        // Spinner position maps to connection type in the same order as the four labels above, so
        // indexOf recovers the spinner index from a stored type in edit mode.
        val types = arrayOf(0, 1, 2, 3)
        if (connection == null) {
            title = "新增连接"
            //初始化本机ip，填充到host中
            NetworkUtils.getLocalNetInfos(this).forEach {
                // A Wi-Fi address always overwrites, while an access-point address is taken only
                // if nothing has been found yet. So the last Wi-Fi entry wins, and without one the
                // first access point is used.
                if (it.isWifi || (localIp.isEmpty() && it.isAp)) {
                    localIp = it.ip
                }
            }
            val index = localIp.lastIndexOf(".")
            if (index > 0) {
                localIpBlock = localIp.substring(0, index + 1)
            }
            // Prefills the prefix to match the view model's default type 0, before any spinner
            // selection fires.
            viewModel.host.value = localIpBlock
            binding.spinnerType.setOnSpinnerItemSelectedListener { _, _, position, _ ->
                viewModel.type.value = types[position]
                when (viewModel.type.value) {
                    // Types 0 and 2 get an editable host, reset to the subnet prefix for the user
                    // to complete.
                    0, 2 -> { //TCP\UDP客户端
                        viewModel.canHostModify.value = true
                        if (viewModel.host.value != localIpBlock) {
                            viewModel.host.value = localIpBlock
                        }
                    }
                    // Types 1 and 3 lock the host to the full local address.
                    1, 3 -> { //TCP\UDP 服务器
                        viewModel.canHostModify.value = false
                        if (viewModel.host.value != localIp) {
                            viewModel.host.value = localIp
                        }
                        // An empty localIp leaves the server host blank, so the dialog asks the
                        // user to join Wi-Fi or turn on a hotspot.
                        if (localIp.isEmpty()) {
                            DefaultAlertDialog(this)
                                    .setTitle("提示")
                                    .setMessage("本机作为服务端需要连接WiFi，或开启手机热点")
                                    .setPositiveButton("确定", null)
                                    .show()
                        }
                    }
                }
            }
        } else {
            title = "修改连接"
            viewModel.type.value = connection.type
            viewModel.host.value = connection.host
            viewModel.port.value = connection.port
            viewModel.name.value = connection.name
            // The existing type is shown but cannot be changed; only host, port and name remain
            // editable.
            binding.spinnerType.selectedIndex = types.indexOf(connection.type)
            binding.spinnerType.isEnabled = false
        }

        binding.btnSave.setOnClickListener {
            // A null connection makes save insert a new row; otherwise it updates the row with the
            // same id.
            viewModel.save(connection)
            if (connection == null) {
                EventBus.getDefault().post("cn.melbevel.netdebugger.ACTION_ON_CONNECTION_ADDED")
            }
            finish()
        }
    }
}
