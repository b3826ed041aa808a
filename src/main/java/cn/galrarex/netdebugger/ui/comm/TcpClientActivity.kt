/*
 * Opens the TCP client connection as soon as the shared connection screen has finished setting up.
 */
package cn.galrarex.netdebugger.ui.comm

import android.os.Bundle

class TcpClientActivity : ConnectionActivity<TcpClientViewModel>() {
    override fun getViewModelClass(): Class<TcpClientViewModel> {
        return TcpClientViewModel::class.java
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.connect()
    }
}
