/*
 * Opens the UDP client screen, binds it to UdpClientViewModel and calls start once the screen has
 * been created.
 */
package cn.melbevel.netdebugger.ui.comm

import android.os.Bundle

class UdpClientActivity : ConnectionActivity<UdpClientViewModel>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.start()
    }

    override fun getViewModelClass(): Class<UdpClientViewModel> {
        return UdpClientViewModel::class.java
    }
}
