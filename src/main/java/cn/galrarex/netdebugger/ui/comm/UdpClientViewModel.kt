/*
 * Sends and receives UDP datagrams in client mode. start() opens a socket on the executor, then
 * keeps that worker blocked in a receive loop that logs each datagram, decoded with rxEncoding.
 * write() sends each payload to connection.host and port on the executor, logs it, then shows a
 * toast or saves a history entry. The nullable socket field is the connected state: close() nulls
 * it, both from disconnect() and after a receive failure. write() only sends after start() has
 * created the socket; before that it just logs an error.
 */
package cn.galrarex.netdebugger.ui.comm

import android.graphics.Color
import androidx.core.content.ContextCompat
import cn.wandersnail.commons.util.ToastUtils
import cn.wandersnail.commons.util.Logger
import cn.wandersnail.commons.util.StringUtils
import cn.galrarex.netdebugger.R
import cn.galrarex.netdebugger.data.local.entity.WriteHistory
import cn.galrarex.netdebugger.entity.WriteData
import kotlinx.coroutines.launch
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetSocketAddress
import java.nio.charset.Charset

class UdpClientViewModel : BaseConnectionViewModel() {

    private var socket: DatagramSocket? = null

    override fun write(data: WriteData, showSuccessToast: Boolean) {
        if (!isConnected()) {
            addLog("写入失败: 已停止", ContextCompat.getColor(context, R.color.errorColor))
            return
        }
        // The log and history text is built on the caller's thread: "hex" gives a hex string, and
        // any other encoding is used as a charset name.
        val text = if (data.encoding == "hex") StringUtils.toHex(data.value) else String(data.value, Charset.forName(data.encoding))
        executorService.execute {
            try {
                // The destination is resolved again on every send from connection. A port string
                // that fails toInt throws into the catch below and is logged as a write failure.
                val address = InetSocketAddress(connection.host, connection.port.toInt())
                val pack = DatagramPacket(data.value, data.value.size, address)
                socket?.send(pack)
                addLog("【TX】$text", 0xFF2D78E7.toInt())
                // A history entry is saved only when no success toast is asked for, and the insert
                // runs in mainScope.
                if (showSuccessToast) {
                    ToastUtils.showShort("写入成功")
                } else {
                    mainScope.launch {
                        historyDataSource.insert(WriteHistory(data.encoding, text, System.currentTimeMillis()))
                    }
                }
            } catch (e: Throwable) {
                addLog("写入失败: \"$data\"", ContextCompat.getColor(context, R.color.errorColor))
            }
        }
    }

    override fun disconnect() {
        close()
    }

    private fun close() {
        socket?.run {
            try {
                close()
                socket = null
                addLog("已停止", Color.BLACK)
            } catch (e: Throwable) {
                Logger.e("UdpClientViewModel", "停止失败：${e.message ?: e.javaClass.name}")
                addLog("停止失败: ${e.message ?: e.javaClass.name}", ContextCompat.getColor(context, R.color.errorColor))
            }
        }
    }

    /**
     * Connected means a socket exists and is still open. close() nulls the field, so this turns
     * false right after a disconnect.
     */
    private fun isConnected(): Boolean = socket != null && !socket!!.isClosed

    fun start() {
        executorService.execute {
            try {
                // The no-argument constructor binds an ephemeral local port. The remote address is
                // supplied only per packet in write.
                socket = DatagramSocket()
                addLog("已开始", Color.BLACK)
                // readProcess returns only after a receive fails, so this executor thread stays
                // busy for the socket's whole lifetime.
                readProcess()
            } catch (e: Throwable) {
                Logger.e("UdpClientViewModel", "socket创建失败：${e.message ?: e.javaClass.name}")
                socket = null
                // Only a permission failure on bind gets a user-visible log; other start errors
                // are only sent to Logger.
                if (e.message?.contains("bind failed: EACCES (Permission denied)") == true) {
                    addLog("侦听失败，请检查端口号是否大于等于8000，如不是请修改", ContextCompat.getColor(context, R.color.errorColor))
                }
            }
        }
    }

    private fun readProcess() {
        // 100 KiB is more than the largest UDP payload over IPv4 (65,507 bytes), so no datagram is
        // truncated.
        val buffer = ByteArray(1024 * 100)
        while (true) {
            try {
                val pack = DatagramPacket(buffer, buffer.size)
                socket!!.receive(pack)
                if (pack.length > 0) {
                    // The buffer is reused across receives, so only pack.length bytes are copied.
                    // A 5-byte datagram gives a 5-byte array even if an earlier one filled more of
                    // the buffer.
                    val data = buffer.copyOf(pack.length)
                    var text = if (rxEncoding == "hex") StringUtils.toHex(data) else String(data, Charset.forName(rxEncoding))
                    addLog("【RX】$text", 0xFF088C32.toInt())
                }
            } catch (e: Throwable) {
                Logger.e("UdpClientViewModel", "数据接收异常：${e.message}")
                close()
                break
            }
        }
    }
}
