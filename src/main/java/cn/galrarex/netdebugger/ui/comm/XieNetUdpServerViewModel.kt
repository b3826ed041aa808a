/*
 * Runs a UDP listener on a background executor and lets the user send data back to whoever last
 * sent a datagram. listen() binds a DatagramSocket on the connection's port and then stays in
 * readProcess(), which logs each received datagram as hex and remembers its sender's address and
 * port. write() parses the text into bytes, sends them to that remembered sender and stores the
 * hex in write history. The socket, clientAddress and clientPort are shared between the receive
 * loop and writes; close() resets all three, and any receive failure ends the loop through
 * close(), so a write is only possible after at least one datagram has arrived.
 */
package cn.galrarex.netdebugger.ui.comm

import android.graphics.Color

import androidx.core.content.ContextCompat

import cn.wandersnail.commons.util.Logger
import cn.wandersnail.commons.util.StringUtils
import cn.galrarex.netdebugger.R
import cn.galrarex.netdebugger.data.local.entity.XieNetWriteHistory

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress

/**
 * UDP服务端
 */
class XieNetUdpServerViewModel : XieNetBaseConnectionViewModel() {
    /**
     * Bound listening socket; null before listen() and after a successful close().
     */
    private var socket: DatagramSocket? = null
    /**
     * Sender of the most recent non-empty datagram; -1 and null mean no peer yet, which
     * isConnected() and write() check.
     */
    private var clientPort = -1
    private var clientAddress: InetAddress? = null

    private fun isConnected(): Boolean {
        return clientPort > 0 && clientAddress != null
    }

    private fun close(){
        // When socket is already null nothing happens and nothing is logged, so a second close(),
        // e.g. from the receive loop after disconnect(), is silent.
        socket?.apply{
            try{
                this.close()
                // Reset only after close() returns; if it throws, the socket and peer fields stay
                // as they were.
                socket = null
                clientPort = -1
                clientAddress = null
                addLog("监听已停止", Color.BLACK)
            }catch (t: Throwable){
                Logger.e("UdpServerHolder", "监听停止失败：${t.message ?: t.javaClass.name}")
                addLog("监听停止失败: ${t.message}", ContextCompat.getColor(context, R.color.errorColor))
            }
        }
    }

    fun listen() {
        executorService.execute {
            //创建 Socket 实例
            try {
                // The port text is converted with toInt(), so a non-numeric port throws here and
                // is only reported through Logger below.
                socket = DatagramSocket(connection.port.toInt())
                addLog("监听中...", Color.BLACK)
                // Blocks this executor thread until a receive fails.
                readProcess()
            } catch (t: Throwable) {
                Logger.e("UdpServerViewModel", "socket创建失败：${t.message ?: t.javaClass.name}")
                socket = null
                //因端口权限不足而创建失败时，给出提示。
                t.message?.apply {
                    if (contains("bind failed: EACCES (Permission denied)")){
                        addLog("监听失败，请检查端口号是否大于等于8000，如不是请修改", ContextCompat.getColor(context, R.color.errorColor))
                    }
                }
            }
        }
    }

    private fun readProcess() {
        // A datagram longer than this buffer is cut to 10240 bytes by receive().
        val byteNumMax: Int = 10240
        while (true) {
            val data = ByteArray(byteNumMax)
            val packet = DatagramPacket(data, byteNumMax)
            try {
                socket!!.receive(packet)
                if (packet.length > 0) {
                    // Both branches store the sender, so every non-empty datagram makes its sender
                    // the reply target.
                    if (canWrite.value == false && (clientPort <= 0 || clientAddress == null)){
                        clientPort = packet.port
                        clientAddress = packet.address
                    } else {
                        clientPort = packet.port
                        clientAddress = packet.address
                    }
                    // copyOf(packet.length) keeps only the received bytes; a 3-byte datagram logs
                    // three bytes, not the whole 10240-byte buffer.
                    addLog("【RX】${StringUtils.toHex(data.copyOf(packet.length))}", 0xFF088C32.toInt())
                }
            } catch (e: Throwable) {
                Logger.e("UdpServerViewModel", "数据接收异常：${e.message}")
                // A closed socket makes receive() throw, so disconnect() also ends this loop;
                // close() then does nothing because socket is already null.
                close()
                break
            }
        }
    }

    override fun disconnect() {
        close()
    }

    override fun write(data: String) {
        // Input is split on spaces; if it cannot be parsed, write returns without any log.
        val byteArray: ByteArray = try {
            StringUtils.toByteArray(data, " ")
        } catch (e: Exception) {
            return
        }
        if (!isConnected()) {
            addLog("写入失败: 已停止", ContextCompat.getColor(context, R.color.errorColor))
            return
        }
        // Hex is computed on the caller's thread, before the send runs.
        val hex = StringUtils.toHex(byteArray)
        // clientAddress and clientPort are read when the task runs, so a datagram arriving in
        // between changes the destination.
        executorService.execute {
            try {
                //将数据封装到数据包中，指定目标地址和端口
                val packet: DatagramPacket =
                    DatagramPacket(byteArray, byteArray.size, clientAddress, clientPort)
                //发送
                socket?.send(packet)
                addLog("【TX】${hex}", 0xFF2D78E7.toInt())
                // The history row is inserted from a coroutine on a new MainScope rather than on
                // the executor thread.
                MainScope().launch {
                    historyDataSource.insert(
                        XieNetWriteHistory(
                            hex, System.currentTimeMillis()
                        )
                    )
                }
            } catch (t: Throwable) {
                // The failure log quotes the text the user typed, not the parsed bytes.
                addLog("发送失败: \"${data}\"", ContextCompat.getColor(context, R.color.errorColor))
            }
        }
    }
}
