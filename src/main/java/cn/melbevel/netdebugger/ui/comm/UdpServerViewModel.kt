/*
 * Listens on the configured local UDP port, logs each received datagram as hex, and replies to the
 * peer that sent the most recent datagram. listen() binds the socket on the executor and stays in
 * readProcess until receive throws; the socket is then closed and the peer is forgotten. Received
 * packets set clientAddress and clientPort, and write sends only after such a peer exists.
 * disconnect and the read-failure path both go through close, which resets the socket and the peer
 * state.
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
import java.net.InetAddress
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class UdpServerViewModel : BaseConnectionViewModel() {
    private val TAG = "UdpServerHolder"
    private var socket: DatagramSocket? = null
    private var clientAddress: InetAddress? = null
    /**
     * -1 means no peer yet; isConnected treats any port <= 0 as having no peer.
     */
    private var clientPort = -1

    private fun readProcess() {
        val buffer = ByteArray(10240)
        try {
            while (true) {
                val packet = DatagramPacket(buffer, buffer.size)
                socket!!.receive(packet)
                if (packet.length > 0) {
                    // Both branches store the sender, so each datagram makes its source the reply
                    // target: after datagrams from A and then B, writes go to B.
                    if (canWrite.value == false && (clientAddress == null || clientPort <= 0)) {
                        clientPort = packet.port
                        clientAddress = packet.address
                    } else {
                        clientPort = packet.port
                        clientAddress = packet.address
                    }
                    // Keeps only the received length of the shared buffer, so stale bytes from
                    // longer earlier datagrams are not logged.
                    val data = packet.data.copyOf(packet.length)
                    addLog("【RX】${StringUtils.toHex(data)}", Color.parseColor("#088C32"))
                }
            }
        } catch (e: Throwable) {
            Logger.e("UdpServerViewModel", "数据接收异常：${e.message}")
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
                socket = null
                // Resetting the peer makes isConnected false, so writes after stopping are
                // refused.
                clientPort = -1
                clientAddress = null
                addLog("监听已停止", Color.BLACK)
            } catch (e: Throwable) {
                Logger.e(TAG, "监听停止失败：${e.message ?: e.javaClass.name}")
                addLog("监听停止失败: ${e.message}", ContextCompat.getColor(context, R.color.errorColor))
            }
        }
    }

    fun listen() {
        executorService.execute {
            try {
                // Binds the port from connection, so listening fails in the catch if that port
                // cannot be bound.
                socket = DatagramSocket(connection.port.toInt())
                addLog("监听中...", Color.BLACK)
                readProcess()
            } catch (e: Throwable) {
                Logger.e("UdpServerViewModel", "socket创建失败：${e.message ?: e.javaClass.name}")
                socket = null
                // Only a bind EACCES failure gets a visible hint; other errors reach Logger alone.
                if (e.message != null && e.message!!.contains("bind failed: EACCES (Permission denied)")) {
                    addLog(
                        "监听失败，请检查端口号是否大于等于8000，如不是请修改",
                        ContextCompat.getColor(context, R.color.errorColor)
                    )
                }
            }
        }
    }


    /**
     * Depends only on a peer having been seen, not on the socket being open.
     */
    private val isConnected: Boolean
        get() {
            return if (clientPort <= 0 || clientAddress == null) false else true
        }

    override fun write(data: String) {
        val hex: ByteArray = try {
            StringUtils.toByteArray(data, " ")
        } catch (e: Exception) {
            return
        }

        if (!isConnected) {
            addLog("写入失败: 已停止", ContextCompat.getColor(context, R.color.errorColor))
            return
        }
        val shown = StringUtils.toHex(hex)
        executorService.execute {
            try {
                // The peer fields are read when the task runs, so a datagram from a new sender
                // that arrives before then redirects this send.
                val packet = DatagramPacket(hex, hex.size, clientAddress, clientPort)
                socket?.send(packet)
                addLog("【TX】$shown", Color.parseColor("#2D78E7"))

                // The history entry is inserted on MainScope, apart from the executor task.
                MainScope().launch { historyDataSource.insert(WriteHistory(shown, System.currentTimeMillis())) }
            } catch (e: Throwable) {
                // Logs the raw input text, not the parsed hex.
                addLog("发送失败: \"$data\"", ContextCompat.getColor(context, R.color.errorColor))
            }
        }
    }
}
