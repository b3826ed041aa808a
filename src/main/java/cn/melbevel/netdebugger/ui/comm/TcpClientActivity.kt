/*
 * Opens the TCP connection once the base activity's onCreate has handed the connection to the view
 * model.
 */
package cn.melbevel.netdebugger.ui.comm

import android.os.Bundle

class TcpClientActivity : ConnectionActivity<TcpClientViewModel>() {
    override val viewModelClass: Class<TcpClientViewModel>
        get() = TcpClientViewModel::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.connect()
    }
}
