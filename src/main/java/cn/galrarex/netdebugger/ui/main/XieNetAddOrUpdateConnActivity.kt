/*
 * Lets the user create a connection or edit an existing one, depending on whether the launching
 * intent carries a "connection" parcelable. For a new entry, it picks a local address from the
 * device's network infos. It then keeps the view model's host in step with the spinner's type, and
 * locks the host for types 1 and 3. For an edit, it loads the stored fields and disables the type
 * spinner. Saving passes the original connection, or null, to the view model, posts an event only
 * for additions, and closes the screen.
 */
package cn.galrarex.netdebugger.ui.main

import android.os.Bundle

import cn.wandersnail.commons.util.NetworkUtils
import cn.wandersnail.widget.dialog.DefaultAlertDialog
import cn.galrarex.netdebugger.R
import cn.galrarex.netdebugger.data.local.entity.XieNetConnection
import cn.galrarex.netdebugger.databinding.AddOrUpdateConnActivityBinding
import cn.galrarex.netdebugger.ui.XieNetBaseBindingActivity
import cn.galrarex.netdebugger.util.XieNetUtils

import org.greenrobot.eventbus.EventBus

class XieNetAddOrUpdateConnActivity : XieNetBaseBindingActivity<XieNetAddOrUpdateConnViewModel, AddOrUpdateConnActivityBinding>() {

    private var localIp = ""//本机ip，类型不可修改主机时作为主机地址
    private var localIpBlock = ""//ip中最后一个.之前的号段

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.viewModel = viewModel
        setSupportActionBar(binding.toolbar)
        val connection = intent.getParcelableExtra<XieNetConnection>("connection")
        // Spinner positions map one-to-one onto these type codes, so the label list below must
        // keep the same order.
        val types = listOf(0, 1, 2, 3)
        binding.typeSpinner.attachDataSource(mutableListOf(
            XieNetUtils.getConnectionTypeString(0),
            XieNetUtils.getConnectionTypeString(1),
            XieNetUtils.getConnectionTypeString(2),
            XieNetUtils.getConnectionTypeString(3)
        ))
        if (connection == null) {//新增
            title = "\u65b0\u589e\u8fde\u63a5"
            val infos = NetworkUtils.getLocalNetInfos(this)
            for (info in infos) {
                // A Wi-Fi address always wins, even over an earlier match. A hotspot address is
                // taken only while none has been found yet.
                if (info.isWifi || localIp.isEmpty() && info.isAp) {
                    localIp = info.ip
                }
            }
            val i = localIp.lastIndexOf(".")
            if (i > 0) {
                localIpBlock = localIp.substring(0, i + 1)
            }
            // The host field starts prefilled with the block for the default type.
            viewModel.host.value = localIpBlock
            binding.typeSpinner.setOnSpinnerItemSelectedListener { _, _, position, _ ->
                viewModel.type.value = types[position]
                when (viewModel.type.value) {
                    0, 2 -> {
                        viewModel.canHostModify.value = true
                        // Switching to type 0 or 2 discards any typed host and resets it to the
                        // block; the check skips setting an unchanged value.
                        if (viewModel.host.value != localIpBlock) {
                            viewModel.host.value = localIpBlock
                        }
                    }
                    1, 3 -> {//主机固定为本机ip
                        viewModel.canHostModify.value = false
                        if (viewModel.host.value != localIp) {
                            viewModel.host.value = localIp
                        }
                        // An empty address means no Wi-Fi or hotspot address was found, so the
                        // fixed host stays blank and a dialog is shown.
                        if (localIp.isEmpty()) {
                            DefaultAlertDialog(this)
                                .setTitle("\u63d0\u793a")
                                .setMessage("\u672c\u673a\u4f5c\u4e3a\u670d\u52a1\u7aef\u9700\u8981\u8fde\u63a5WiFi\uff0c\u6216\u5f00\u542f\u624b\u673a\u70ed\u70b9")
                                .setPositiveButton("\u786e\u5b9a", null)
                                .show()
                        }
                    }
                }
            }
        } else {//修改
            title = "\u4fee\u6539\u8fde\u63a5"
            viewModel.type.value = connection.type
            viewModel.host.value = connection.host
            viewModel.port.value = connection.port
            viewModel.name.value = connection.name
            binding.typeSpinner.selectedIndex = types.indexOf(connection.type)
            binding.typeSpinner.isEnabled = false
        }
        // The view model receives null for a new entry and the loaded connection for an edit; only
        // additions are announced on the event bus.
        binding.saveBtn.setOnClickListener {
            viewModel.save(connection)
            if (connection == null) {
                EventBus.getDefault().post("cn.galrarex.netdebugger.ACTION_ON_CONNECTION_ADDED")
            }
            finish()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.add_or_update_conn_activity
    }

    override fun getViewModelClass(): Class<XieNetAddOrUpdateConnViewModel> {
        return XieNetAddOrUpdateConnViewModel::class.java
    }

}
