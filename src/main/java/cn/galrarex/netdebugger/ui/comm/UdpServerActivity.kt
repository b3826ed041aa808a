/*
 * Screen for UDP server mode. Listening starts through its view model as soon as the activity is
 * created.
 */
package cn.galrarex.netdebugger.ui.comm

import android.os.Bundle

/**
 * 这里使用的是UDP的服务端模式：可以与多个远程客户端进行通信，但是这里目前只能与最近一个远程客户端进行通信
 */
class UdpServerActivity : ConnectionActivity<UdpServerViewModel>() {
    override fun getViewModelClass() = UdpServerViewModel::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.listen()
    }
}
