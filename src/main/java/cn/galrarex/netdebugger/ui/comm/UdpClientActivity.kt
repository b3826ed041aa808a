/*
 * Screen for the UDP client mode, which ties the activity to UdpClientViewModel and calls its
 * start once the activity is created.
 */
package cn.galrarex.netdebugger.ui.comm

import android.os.Bundle

class UdpClientActivity : ConnectionActivity<UdpClientViewModel>() {
    override fun getViewModelClass(): Class<UdpClientViewModel> {
        return UdpClientViewModel::class.java
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.start()
    }
}
