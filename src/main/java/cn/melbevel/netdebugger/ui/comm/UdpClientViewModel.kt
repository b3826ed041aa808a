/*
 * Sends user-entered hex bytes as UDP datagrams to connection.host and port, and logs every
 * datagram received back as hex. start() opens the socket on the executor and then stays in
 * readProcess until receive throws; that failure path and disconnect() both end in close(). write
 * parses the input, refuses when the socket is null or closed, and then sends on the executor and
 * stores the shown hex in write history. The socket field is shared by the receive task, write
 * tasks and close.
 */
package cn.melbevel.netdebugger.ui.comm

import android.graphics.Color
import androidx.core.content.ContextCompat
import cn.wandersnail.commons.util.Logger
import cn.wandersnail.commons.util.StringUtils
import cn.galrarex.netdebugger.R
import cn.melbevel.netdebugger.data.local.entity.WriteHistory
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetSocketAddress
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class UdpClientViewModel : BaseConnectionViewModel() {
    private val TAG = "UdpClientViewModel"
    private var socket: DatagramSocket? = null

    /**
     * Loops until receive throws. Closing the socket makes a blocked receive throw, so this path
     * calls close a second time, and the null socket makes that call do nothing.
     */
    private fun readProcess() {
        // One 10240-byte buffer is reused for every datagram, and receive truncates any datagram
        // longer than that.
        val buffer = ByteArray(10240)
        try {
            while (true) {
                // A new packet is made on each pass so its length starts at the full buffer size,
                // because receive shrinks it to the datagram size.
                val packet = DatagramPacket(buffer, buffer.size)
                socket!!.receive(packet)
                if (packet.length > 0) {
                    // Copies only the received bytes: a 3-byte datagram gives a 3-byte array, not
                    // 10240 bytes with stale data.
                    val data = packet.data.copyOf(packet.length)
                    addLog("【RX】${StringUtils.toHex(data)}", Color.parseColor("#088C32"))
                }
            }
        } catch (e: Throwable) {
            Logger.e(TAG, "数据接收异常：${e.message}")
            close()
        }
    }

    override fun disconnect() {
        close()
    }

    private fun close() {
        socket?.let {
            try {
                it.close()
                // Cleared only after a successful close, so a close that throws leaves the old
                // socket in place.
                socket = null
                addLog("已停止", Color.BLACK)
            } catch (e: Throwable) {
                Logger.e(TAG, "停止失败：${e.message ?: e.javaClass.name}")
                addLog("停止失败: ${e.message}", ContextCompat.getColor(context, R.color.errorColor))
            }
        }
    }

    fun start() {
        executorService.execute {
            try {
                // No port is given, so the system binds any free local port, and replies from the
                // peer arrive on it.
                socket = DatagramSocket()
                addLog("已开始", Color.BLACK)
                readProcess()
            } catch (e: Throwable) {
                Logger.e(TAG, "socket创建失败：${e.message ?: e.javaClass.name}")
                socket = null
                // Only a bind EACCES failure produces a visible log; other creation errors reach
                // Logger alone.
                if (e.message != null && e.message!!.contains("bind failed: EACCES (Permission denied)")) {
                    addLog(
                        "侦听失败，请检查端口号是否大于等于8000，如不是请修改",
                        ContextCompat.getColor(context, R.color.errorColor)
                    )
                }
            }
        }
    }

    /**
     * False before start, after close, and after a failed start, because each of these leaves the
     * field null.
     */
    private val isConnected: Boolean
        get() = if (socket == null || socket!!.isClosed) {
            false
        } else true

    override fun write(data: String) {
        val hex: ByteArray
        // Input that StringUtils cannot parse with a space separator is dropped without any log.
        hex = try {
            StringUtils.toByteArray(data, " ")
        } catch (e: Exception) {
            return
        }
        if (!isConnected) {
            addLog("写入失败: 已停止", ContextCompat.getColor(context, R.color.errorColor))
            return
        }
        // Computed once so the TX log and the history entry show the same text.
        val shown = StringUtils.toHex(hex)
        executorService.execute {
            try {
                val address = InetSocketAddress(connection.host, connection.port.toInt())
                val packet = DatagramPacket(hex, hex.size, address)
                socket?.send(packet)
                addLog("【TX】$shown", Color.parseColor("#2D78E7"))

                // The history insert runs on MainScope, apart from the executor task that sent the
                // packet.
                MainScope().launch { historyDataSource.insert(WriteHistory(shown, System.currentTimeMillis())) }
            } catch (e: Throwable) {
                // Logs the raw input text, not the parsed hex.
                addLog("发送失败: \"$data\"", ContextCompat.getColor(context, R.color.errorColor))
            }
        }
    }
}
