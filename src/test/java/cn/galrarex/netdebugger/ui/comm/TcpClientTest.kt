/*
 * Drives the TCP client screen against a real loopback ServerSocket that the test owns. connected
 * opens the screen on the peer's port, accepts the connection and waits for the success line, so
 * every test body starts with a live socket both ways. Bytes the screen writes are read from the
 * accepted socket. Bytes the test writes there must appear in the log as RX lines, in hex or in
 * ASCII as picked. A refused port and bad hex input are checked by their log line and toast.
 */
package cn.galrarex.netdebugger.ui.comm

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.galrarex.netdebugger.AppHost
import cn.galrarex.netdebugger.R
import cn.galrarex.netdebugger.ui.fast.FastSendActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.ServerSocket
import java.net.Socket

@RunWith(RobolectricTestRunner::class)
class TcpClientTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            AppHost.startServer()
        }
    }

    /** Opens the client screen on a loopback peer and runs [block] once it shows the connection. */
    private fun connected(block: (CommScreen<TcpClientActivity>, Socket, ServerSocket) -> Unit) = ServerSocket(0).use { peer ->
        peer.soTimeout = 10_000
        val screen = CommScreen.open(TcpClientActivity::class.java, 0, peer.localPort)
        // accept comes after open because the screen is what makes the connection.
        peer.accept().use { socket ->
            socket.soTimeout = 10_000
            screen.waitLog("连接成功")
            block(screen, socket, peer)
        }
    }

    @Test
    fun sendsTextAndHexResendsHistoryAndShowsWhatThePeerSends() = connected { screen, socket, peer ->
        fun received() = String(socket.getInputStream().readNBytes(5))
        screen.write("hello")
        assertEquals("hello", received())
        // 68 65 6C 6C 6F are the bytes of hello, so the peer reads the same text as the ASCII
        // write.
        screen.write("68 65 6C 6C 6F", R.id.rbHex)
        assertEquals("hello", received())
        screen.waitLog("【TX】68 65 6C 6C 6F")
        // Both sends are in the history, newest first; ticking the ASCII row sends it again.
        val dialog = screen.openWriteDialog()
        val list = dialog.findViewById<RecyclerView>(R.id.recyclerView)
        // Waits for three rows: the new-value row at 0, then the hex send, then the ASCII send.
        val rows = AppHost.waitFor { (0 until list.childCount).map { AppHost.texts(list.getChildAt(it)) }.takeIf { it.size == 3 } }
        assertEquals(listOf("HEX", "68 65 6C 6C 6F"), rows[1])
        assertEquals(listOf("ASCII", "hello"), rows[2])
        list.getChildAt(2).performClick()
        dialog.findViewById<View>(R.id.tvOk).performClick()
        assertEquals("hello", received())
        // Received data shows in hex, then in ASCII once that is picked; the pick is saved for the next screen.
        socket.getOutputStream().write("hi".toByteArray())
        // With no pick made, received bytes show in hex: hi as 68 69.
        screen.waitLog("【RX】68 69")
        screen.activity.findViewById<View>(R.id.rbAscii).performClick()
        socket.getOutputStream().write("ok".toByteArray())
        screen.waitLog("【RX】ok")
        // The first screen is destroyed before the second one opens, so the checked box must come
        // from the saved pick.
        screen.controller.pause().stop().destroy()
        val next = CommScreen.open(TcpClientActivity::class.java, 0, peer.localPort)
        assertTrue(next.activity.findViewById<RadioButton>(R.id.rbAscii).isChecked)
    }

    @Test
    fun pauseClearShareAndFastSend() = connected { screen, socket, _ ->
        screen.write("hello")
        screen.waitLog("【TX】hello")
        // Sharing starts a chooser. Its inner intent carries the log file as EXTRA_STREAM, and
        // that file sits in cacheDir under the URI's last segment.
        shadowOf(screen.activity).clickMenuItem(R.id.menuShare)
        val chooser = AppHost.waitFor { shadowOf(screen.activity).nextStartedActivity }
        val uri = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // Each saved log line starts with "> " and ends with a newline.
        assertTrue(File(screen.activity.cacheDir, uri.lastPathSegment!!).readText().contains("> 【TX】hello\n"))
        val pause = screen.activity.findViewById<TextView>(R.id.tvPause)
        pause.performClick()
        // Waiting for the button text to change makes sure the pause has taken effect before the
        // peer sends.
        AppHost.waitFor { pause.text.takeIf { it == "继续打印" } }
        socket.getOutputStream().write("a".toByteArray())
        // Gives the paused screen time to receive a. Its hex 61 must then be missing from the log,
        // while b, sent after resuming, shows as 62.
        Thread.sleep(500)
        pause.performClick()
        socket.getOutputStream().write("b".toByteArray())
        screen.waitLog("【RX】62")
        assertFalse("【RX】61" in screen.logs())
        screen.activity.findViewById<View>(R.id.tvClear).performClick()
        // waitFor needs a non-null result, so takeIf turns false into null and keeps it waiting.
        AppHost.waitFor<Boolean> { screen.logs().isEmpty().takeIf { it } }
        screen.activity.findViewById<View>(R.id.tvCustomKeys).performClick()
        // Only the component of the started intent is checked; the fast-send screen is not created
        // here.
        assertEquals(FastSendActivity::class.java.name, AppHost.waitFor { shadowOf(screen.activity).nextStartedActivity }.component!!.className)
    }

    @Test
    fun refusedConnectionShowsTheError() {
        // The ServerSocket closes right after its port is read, so nothing listens there and the
        // connection is refused.
        val port = ServerSocket(0).use { it.localPort }
        val screen = CommScreen.open(TcpClientActivity::class.java, 0, port)
        // The title and subtitle together show the mode and the target address.
        assertEquals("TCP客户端 127.0.0.1:$port", "${screen.activity.title} ${screen.activity.supportActionBar!!.subtitle}")
        screen.waitLog("连接失败")
    }

    @Test
    fun invalidHexIsRefused() = connected { screen, _, _ ->
        screen.write("zz", R.id.rbHex)
        AppHost.waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { it == "写入内容不能为空" } }
        // Only the connecting and connected lines are in the log, so the bad hex produced no TX
        // line.
        assertEquals(listOf("正在连接...", "连接成功"), screen.logs())
    }
}
