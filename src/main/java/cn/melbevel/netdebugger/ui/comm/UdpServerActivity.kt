/*
 * Screen for UDP server mode that uses UdpServerViewModel and starts listening as soon as it is
 * created.
 */
package cn.melbevel.netdebugger.ui.comm

import android.os.Bundle

class UdpServerActivity : ConnectionActivity<UdpServerViewModel>() {
    override fun getViewModelClass(): Class<UdpServerViewModel> {
        return UdpServerViewModel::class.java
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.listen()
    }
}
