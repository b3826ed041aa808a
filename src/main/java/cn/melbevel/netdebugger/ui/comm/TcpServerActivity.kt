/*
 * Opens the TCP server screen, binds it to TcpServerViewModel and starts listening as soon as the
 * screen is created.
 */
package cn.melbevel.netdebugger.ui.comm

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
