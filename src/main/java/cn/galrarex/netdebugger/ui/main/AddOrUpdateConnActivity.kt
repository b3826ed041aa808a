/*
 * A form that creates a connection, or edits the one passed in the intent under "connection", with
 * its fields bound to XieNetAddOrUpdateConnViewModel. In add mode it finds a local IP and prefills
 * the host with that IP's network prefix. Choosing a type then switches the host between the
 * editable prefix and the fixed full local IP. In edit mode it copies the connection into the view
 * model and locks the type spinner. Saving passes the original, or null, to the view model,
 * announces new connections on the default EventBus, and closes.
 */
package cn.galrarex.netdebugger.ui.main

import android.os.Bundle

import androidx.appcompat.app.AlertDialog

import cn.wandersnail.commons.util.NetworkUtils
import cn.galrarex.netdebugger.data.local.entity.XieNetConnection
import cn.galrarex.netdebugger.databinding.AddOrUpdateConnActivityBinding
import cn.galrarex.netdebugger.ui.BaseBindingActivity
import cn.galrarex.netdebugger.util.Utils

import org.greenrobot.eventbus.EventBus

class AddOrUpdateConnActivity :
    BaseBindingActivity<XieNetAddOrUpdateConnViewModel, AddOrUpdateConnActivityBinding>() {
    private var localIp = ""
    private var localIpBlock = ""

    override fun getViewModelClass(): Class<XieNetAddOrUpdateConnViewModel> {
        return XieNetAddOrUpdateConnViewModel::class.java
    }

    override fun getViewBindingClass(): Class<AddOrUpdateConnActivityBinding> {
        return AddOrUpdateConnActivityBinding::class.java
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.viewModel = viewModel
        setSupportActionBar(binding.toolbar)
        val connection = intent.getParcelableExtra<XieNetConnection>("connection")
        binding.spinner.attachDataSource(
            mutableListOf(
                Utils.getConnectionTypeString(0),
                Utils.getConnectionTypeString(1),
                Utils.getConnectionTypeString(2),
                Utils.getConnectionTypeString(3)
            )
        )
        // Maps a spinner position to a stored type code. It is used when an item is selected and,
        // through indexOf, when restoring a connection's type for editing.
        val values = arrayOf(
            0,
            1,
            2,
            3
        )
        if (connection == null) {
            title = "新增连接"
            // Prefers the Wi-Fi address; otherwise keeps the first hotspot one that is found
            // while none is set yet.
            for (info in NetworkUtils.getLocalNetInfos(this)) {
                // Any later Wi-Fi entry still overwrites an earlier one, so the last Wi-Fi address
                // found wins over every hotspot address.
                if (info.isWifi || localIp.isEmpty() && info.isAp) {
                    localIp = info.ip
                }
            }
            val index = localIp.lastIndexOf(".")
            if (index > 0) {
                localIpBlock = localIp.substring(0, index + 1)
            }
            // Set before any selection, because the view model's type already starts at 0, which
            // uses the prefix.
            viewModel.host.value = localIpBlock
            //监听连接类型
            binding.spinner.setOnSpinnerItemSelectedListener { _, _, position, _ ->
                viewModel.type.value = values[position]
                // Types 0 and 2 let the user type a host starting from the prefix. Types 1 and 3
                // pin the host to this device's own address.
                when (viewModel.type.value) {
                    0,
                    2 -> {
                        viewModel.canHostModify.value = true
                        // The host is written only when it differs, but that still means anything
                        // typed is replaced by the prefix whenever one of these types is chosen
                        // again.
                        if (viewModel.host.value != localIpBlock) {
                            viewModel.host.value = localIpBlock
                        }
                    }

                    1,
                    3 -> {
                        viewModel.canHostModify.value = false
                        if (viewModel.host.value != localIp) {
                            viewModel.host.value = localIp
                        }

                        // The warning appears on every such selection while no Wi-Fi or hotspot
                        // address was found.
                        if (localIp.isEmpty()) {
                            AlertDialog.Builder(this)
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
            // Shows the stored type and then disables the spinner, so an edited connection keeps
            // its type. No selection listener is set in this mode.
            binding.spinner.setSelectedIndex(values.indexOf(connection.type))
            binding.spinner.setEnabled(false)
        }

        binding.saveButton.setOnClickListener {
            // save only starts an asynchronous write. The event and finish() follow immediately,
            // without waiting for the write to complete.
            viewModel.save(connection)
            if (connection == null) {
                EventBus.getDefault()
                    .post("cn.galrarex.netdebugger.ACTION_ON_CONNECTION_ADDED")
            }
            finish()
        }
    }


}
