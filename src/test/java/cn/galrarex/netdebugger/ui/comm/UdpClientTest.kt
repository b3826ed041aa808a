/*
 * Drives the UDP client screen toward a DatagramSocket owned by the test. The first test reads the
 * written datagram and replies to the address it came from, and the reply must show as an RX line
 * in hex. The second test sets log_cache_size in MMKV before opening the screen, then checks which
 * TX lines are left as writes fill the cache.
 */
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
    fun writeReachesThePeerAndItsRepliesShow() {
        DatagramSocket(0).use { peer ->
            peer.soTimeout = 10_000
            val screen = CommScreen.open(UdpClientActivity::class.java, 2, peer.localPort)
            screen.waitLog("已开始")
            screen.write("hello")
            // A 100-byte buffer; got.length is the number of bytes actually received.
            val got = DatagramPacket(ByteArray(100), 100).also { peer.receive(it) }
            assertEquals("hello", String(got.data, 0, got.length))
            // Replies go to got.socketAddress, the address and port the screen wrote from.
            fun reply(text: String) = peer.send(DatagramPacket(text.toByteArray(), text.length, got.socketAddress))
            reply("hi")
            screen.waitLog("【RX】68 69")
        }
    }

    @Test
    fun pastTheCacheSizeTheOldestLinesGoAndTheCountKeepsWhatRemains() {
        DatagramSocket(0).use { peer ->
            MyApp.mmkv().encode("log_cache_size", 20)
            val screen = CommScreen.open(UdpClientActivity::class.java, 2, peer.localPort)
            screen.waitLog("已开始")
            fun write(value: String) = screen.write(value).also { screen.waitLog("【TX】$value") }
            listOf("alpha-1234", "bravo-5678", "charlie-90", "d", "0123456789".repeat(4), "e").forEach { write(it) }
            // With the cache size at 20, after the 40-character write only d, that write and e are
            // left.
            assertEquals(listOf("【TX】d", "【TX】" + "0123456789".repeat(4), "【TX】e"), screen.logs())
            write("f")
            // One more short write leaves only e and f, and g then fits next to them.
            assertEquals(listOf("【TX】e", "【TX】f"), screen.logs())
            write("g")
            assertEquals(listOf("【TX】e", "【TX】f", "【TX】g"), screen.logs())
        }
    }
}
