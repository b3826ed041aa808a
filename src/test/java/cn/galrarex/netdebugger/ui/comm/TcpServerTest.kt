package cn.galrarex.netdebugger.ui.comm

import android.view.View
import cn.galrarex.netdebugger.AppHost
import cn.galrarex.netdebugger.R
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.ServerSocket
import java.net.Socket

@RunWith(RobolectricTestRunner::class)
class TcpServerTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            AppHost.startServer()
        }
    }

    @Test
    fun acceptsTwoClientsShowsWhatEachSendsAndWritesToBoth() {
        // The port is released at once so that the screen can listen on it.
        val port = ServerSocket(0).use { it.localPort }
        val screen = CommScreen.open(TcpServerActivity::class.java, 1, port)
        // ASCII is picked before any client sends, so the "from" text shows as text in the log.
        screen.activity.findViewById<View>(R.id.rbAscii).performClick()
        screen.waitLog("侦听中...")
        Socket("127.0.0.1", port).use { a ->
            val bPort = Socket("127.0.0.1", port).use { b ->
                for (peer in listOf(a, b)) {
                    peer.soTimeout = 10_000
                    screen.waitLog("【127.0.0.1:${peer.localPort}】已连接")
                    peer.getOutputStream().write("from ${peer.localPort}".toByteArray())
                    screen.waitLog("【127.0.0.1:${peer.localPort}】from ${peer.localPort}")
                }
                screen.write("hello")
                assertEquals("hello", String(a.getInputStream().readNBytes(5)))
                assertEquals("hello", String(b.getInputStream().readNBytes(5)))
                listOf(a, b).forEach { screen.waitLog("【TX】【127.0.0.1:${it.localPort}】hello") }
                // b's port is returned out of its use block so its disconnect line can be looked
                // for after it closes.
                b.localPort
            }
            // b leaving, from the same host, leaves a connected
            screen.waitLog("【127.0.0.1:$bPort】连接断开")
            screen.write("again")
            assertEquals("again", String(a.getInputStream().readNBytes(5)))
        }
    }

    @Test
    fun aPortInUseShowsTheError() {
        // The test's ServerSocket still holds the port while the screen opens, so listening there
        // must fail.
        ServerSocket(0).use { CommScreen.open(TcpServerActivity::class.java, 1, it.localPort).waitLog("监听失败") }
    }
}
