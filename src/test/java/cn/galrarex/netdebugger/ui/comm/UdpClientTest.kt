package cn.galrarex.netdebugger.ui.comm

import cn.galrarex.netdebugger.AppHost
import cn.galrarex.netdebugger.MyApp
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.DatagramPacket
import java.net.DatagramSocket

@RunWith(RobolectricTestRunner::class)
class UdpClientTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            AppHost.startServer()
        }
    }

    @Test
    fun writeReachesThePeerAndItsRepliesShowTrimmedAtTheCacheSize() {
        DatagramSocket(0).use { peer ->
            peer.soTimeout = 10_000
            val screen = CommScreen.open(UdpClientActivity::class.java, 2, peer.localPort)
            screen.waitLog("已开始")
            screen.write("hello")
            val got = DatagramPacket(ByteArray(100), 100).also { peer.receive(it) }
            assertEquals("hello", String(got.data, 0, got.length))
            fun reply(text: String) = peer.send(DatagramPacket(text.toByteArray(), text.length, got.socketAddress))
            reply("hi")
            screen.waitLog("【RX】68 69")
            // Past log_cache_size characters the oldest lines go.
            MyApp.mmkv().encode("log_cache_size", 5)
            listOf("a1", "a2", "a3").forEach { reply(it) }
            screen.waitLog("【RX】61 33")
            assertEquals(listOf("【RX】61 31", "【RX】61 32", "【RX】61 33"), screen.logs())
        }
    }
}
