/*
 * Drives the UDP server screen on a freed port. A write before any datagram has arrived fails with
 * an error line in the log. After a peer sends, writes go back to that peer.
 */
package cn.galrarex.netdebugger.ui.comm

import cn.galrarex.netdebugger.AppHost
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class UdpServerTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            AppHost.startServer()
        }
    }

    @Test
    fun showsThePeersDatagramAndWritesBackToIt() {
        // The port is released at once so that the screen can listen on it.
        val port = DatagramSocket(0).use { it.localPort }
        val screen = CommScreen.open(UdpServerActivity::class.java, 3, port)
        screen.waitLog("监听中...")
        // No sender yet: the write is refused.
        screen.write("early")
        screen.waitLog("写入失败: 已停止")
        DatagramSocket(0).use { peer ->
            peer.soTimeout = 10_000
            peer.send(DatagramPacket("hi".toByteArray(), 2, InetSocketAddress("127.0.0.1", port)))
            screen.waitLog("【RX】68 69")
            screen.write("hello")
            val got = DatagramPacket(ByteArray(100), 100).also { peer.receive(it) }
            assertEquals("hello", String(got.data, 0, got.length))
            // The reply comes from the listening port itself, not from another socket.
            assertEquals(port, got.port)
        }
    }
}
