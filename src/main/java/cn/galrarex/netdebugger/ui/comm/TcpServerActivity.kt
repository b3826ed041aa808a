/*
 * Screen for the TCP server mode, which ties the activity to TcpServerViewModel and starts
 * listening as soon as the activity is created.
 */
package cn.galrarex.netdebugger.ui.comm

import android.os.Bundle

class TcpServerActivity : ConnectionActivity<TcpServerViewModel>() {

    override fun getViewModelClass(): Class<TcpServerViewModel> {
        return TcpServerViewModel::class.java
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.listen()
    }
}
