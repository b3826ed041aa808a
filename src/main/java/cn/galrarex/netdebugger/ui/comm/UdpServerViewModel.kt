/*
 * Listens for UDP datagrams on connection.port and replies only to whichever sender was heard from
 * last. listen() binds the socket on the executor and keeps that thread in readProcess. That loop
 * records each datagram's source address and port and logs the decoded payload. write() sends to
 * the recorded peer, so it is refused until at least one datagram has arrived. close(), reached
 * from disconnect() or a receive failure, clears both socket and peer. That ends the loop and
 * makes writes fail again.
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
import java.net.InetAddress
import java.nio.charset.Charset

class UdpServerViewModel : BaseConnectionViewModel() {

    private var socket: DatagramSocket? = null
    private var clientAddress: InetAddress? = null
    /**
     * -1 means no peer yet; isConnected treats any value of zero or below as unset.
     */
    private var clientPort: Int = -1

    override fun write(data: WriteData, showSuccessToast: Boolean) {
        if (!isConnected()) {
            addLog("写入失败: 已停止", ContextCompat.getColor(context, R.color.errorColor))
            return
        }
        val text = if (data.encoding == "hex") StringUtils.toHex(data.value) else String(data.value, Charset.forName(data.encoding))
        executorService.execute {
            try {
                // Sends to the peer captured by the most recent receive, which readProcess may
                // replace at any time from its own thread.
                val p = DatagramPacket(data.value, data.value.size, clientAddress, clientPort)
                socket?.send(p)
                addLog("【TX】$text", 0xFF2D78E7.toInt())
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
                // The peer is cleared along with the socket, so write is refused until listen runs
                // again and a new datagram arrives.
                close()
                socket = null
                clientPort = -1
                clientAddress = null
                addLog("监听已停止", Color.BLACK)
            } catch (e: Throwable) {
                Logger.e("UdpServerHolder", "监听停止失败：${e.message ?: e.javaClass.name}")
                addLog("监听停止失败: ${e.message ?: e.javaClass.name}", ContextCompat.getColor(context, R.color.errorColor))
            }
        }
    }

    /**
     * Readiness depends on having a peer, not only a socket. A bound socket that has received
     * nothing still rejects writes.
     */
    private fun isConnected(): Boolean = clientPort > 0 && clientAddress != null

    fun listen() {
        executorService.execute {
            try {
                // A port-parse or bind failure goes to the catch. There only an EACCES bind
                // message produces a visible log; everything else goes only to Logger.
                socket = DatagramSocket(connection.port.toInt())
                addLog("监听中...", Color.BLACK)
                readProcess()
            } catch (e: Throwable) {
                Logger.e("UdpServerViewModel", "socket创建失败：${e.message ?: e.javaClass.name}")
                socket = null
                if (e.message?.contains("bind failed: EACCES (Permission denied)") == true) {
                    addLog("监听失败，请检查端口号是否大于等于8000，如不是请修改", ContextCompat.getColor(context, R.color.errorColor))
                }
            }
        }
    }

    private fun readProcess() {
        // DatagramPacket drops bytes beyond the buffer, so a longer datagram is cut to 10,240
        // bytes and pack.length never exceeds that.
        val buffer = ByteArray(10 * 1024)
        while (true) {
            try {
                val pack = DatagramPacket(buffer, buffer.size)
                socket!!.receive(pack)
                if (pack.length > 0) {
                    // Every non-empty datagram overwrites the peer. If client A then client B
                    // send, later writes go to B only.
                    if (canWrite.value == false && (clientAddress == null || clientPort <= 0)) {
                        clientPort = pack.port
                        clientAddress = pack.address
                    } else {
                        clientPort = pack.port
                        clientAddress = pack.address
                    }
                    val data = buffer.copyOf(pack.length)
                    var text = if (rxEncoding == "hex") StringUtils.toHex(data) else String(data, Charset.forName(rxEncoding))
                    addLog("【RX】$text", 0xFF088C32.toInt())
                }
            } catch (e: Throwable) {
                // A receive failure, including the one from closing the socket in disconnect,
                // lands here. close() then does nothing if socket is already null, and break ends
                // the thread.
                Logger.e("UdpServerViewModel", "数据接收异常：${e.message}")
                close()
                break
            }
        }
    }
}
