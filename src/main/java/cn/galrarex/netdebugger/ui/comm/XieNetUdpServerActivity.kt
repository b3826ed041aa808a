/*
 * UDP server screen that starts listening once the base onCreate has given the view model its
 * connection.
 */
package cn.galrarex.netdebugger.ui.comm

import android.os.Bundle

class XieNetUdpServerActivity : XieNetConnectionActivity<XieNetUdpServerViewModel>() {

    override fun getViewModelClass() = XieNetUdpServerViewModel::class.java
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.listen()
    }
}
