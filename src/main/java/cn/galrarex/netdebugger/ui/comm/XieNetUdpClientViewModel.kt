/*
 * Sends parsed hex input as UDP datagrams to the configured host and port, and logs as hex any
 * datagram received on the same socket. `start()` creates the socket and then blocks its executor
 * thread in the receive loop. `disconnect()` closes the socket, which makes `receive()` throw and
 * end that loop. `write` refuses to send unless the socket exists and is open.
 */
package cn.galrarex.netdebugger.ui.comm

import androidx.core.content.ContextCompat
import cn.wandersnail.commons.util.Logger
import cn.wandersnail.commons.util.StringUtils
import cn.galrarex.netdebugger.R
import cn.galrarex.netdebugger.data.local.entity.XieNetWriteHistory
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetSocketAddress
import java.util.Arrays
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class XieNetUdpClientViewModel : XieNetBaseConnectionViewModel() {
    /**
     * Set by `start` and cleared by `close`; null means not started or already stopped.
     */
    private var socket: DatagramSocket? = null

    private fun close() {
        if (socket != null) {
            try {
                socket!!.close()
                socket = null
                addLog("已停止", -16777216)
            } catch (e: Throwable) {
                Logger.e("UdpClientViewModel", "停止失败：${e.message ?: e.javaClass.name}")
                addLog("停止失败: ${e.message}", ContextCompat.getColor(context, R.color.errorColor))
            }
        }
    }

    private val isConnected: Boolean
        get() {
            return socket != null && !socket!!.isClosed
        }

    private fun readProcess() {
        // The buffer is reused for every packet, and a datagram longer than 10 KB is cut to the
        // buffer size.
        val buffer = ByteArray(10 * 1024)
        while (true) {
            try {
                val wrapper = DatagramPacket(buffer, buffer.size)
                socket!!.receive(wrapper)
                // Zero-length datagrams are received but not logged.
                if (wrapper.length > 0) {
                    val received = Arrays.copyOf(wrapper.data, wrapper.length)
                    val hex = StringUtils.toHex(received)
                    addLog("【RX】$hex", -16217038)
                }
            } catch (e: Throwable) {
                Logger.e("UdpClientViewModel", "数据接收异常：${e.message}")
                // Any exception, including one caused by `disconnect` closing the socket, ends the
                // loop; if the socket is already null, `close` does nothing.
                close()
                break
            }
        }
    }

    override fun disconnect() {
        close()
    }

    fun start() {
        executorService.execute {
            try {
                // With no arguments the socket binds to any free local port, so `connection.port`
                // is used only as the destination.
                socket = DatagramSocket()
                addLog("已开始", -16777216)
                readProcess()
            } catch (e: Throwable) {
                Logger.e("UdpClientViewModel", "socket创建失败：${e.message ?: e.javaClass.name}")
                socket = null
                // Only the bind-permission error is shown to the user; other failures go to the
                // logger alone.
                if (e.message != null && e.message!!.contains("bind failed: EACCES (Permission denied)")) {
                    addLog("侦听失败，请检查端口号是否大于等于8000，如不是请修改", ContextCompat.getColor(context, R.color.errorColor))
                }
            }
        }
    }

    override fun write(data: String) {
        val byteArray: ByteArray
        try {
            byteArray = StringUtils.toByteArray(data, " ")
        } catch (e: Exception) {
            return
        }
        // Checked on the caller's thread before queuing, so a send after stop is reported without
        // reaching the executor.
        if (!isConnected) {
            addLog("写入失败: 已停止", ContextCompat.getColor(context, R.color.errorColor))
            return
        }
        val hex = StringUtils.toHex(byteArray)
        executorService.execute() {
            try {
                // The destination is built from `connection` on every send.
                val address = InetSocketAddress(connection.host, connection.port.toInt())
                val wrapper = DatagramPacket(byteArray, byteArray.size, address)
                socket?.send(wrapper)
                addLog("【TX】$hex", -13797145)
                // The history record is stored only after `send()` returns without throwing.
                MainScope().launch {
                    historyDataSource.insert(XieNetWriteHistory(hex, System.currentTimeMillis()))
                }
            } catch (e: Throwable) {
                addLog("发送失败: \"${data}\"", ContextCompat.getColor(context, R.color.errorColor))
            }
        }
    }
}
