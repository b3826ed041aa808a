/*
 * Accepts inbound TCP clients on the configured port and logs their traffic. listen runs an accept
 * loop on the executor, adds each client to the shared clients list and starts one reader task per
 * client; a reader that ends removes only its own socket. write sends the same bytes to every
 * connected client. disconnect closes all clients and then the server socket, which makes the
 * blocked accept throw and ends the loop.
 */
package cn.melbevel.netdebugger.ui.comm

import android.graphics.Color
import androidx.core.content.ContextCompat
import cn.wandersnail.commons.util.Logger
import cn.wandersnail.commons.util.StringUtils
import cn.galrarex.netdebugger.R
import cn.melbevel.netdebugger.data.local.entity.WriteHistory
import cn.melbevel.netdebugger.entity.SocketItem
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import java.io.IOException
import java.net.ServerSocket
import java.net.Socket

class TcpServerViewModel : BaseConnectionViewModel() {
    private var serverSocket: ServerSocket? = null
    /**
     * This plain list is changed by the accept loop and by reader threads; every access holds its
     * lock, and write iterates over a copy.
     */
    private val clients = arrayListOf<SocketItem>()
    /**
     * Only stopListen sets this to false; the loop mostly leaves through the exception that accept
     * throws once the server socket is closed.
     */
    private var listenEnabled = true

    /**
     * A socket whose close throws stays in the list and the error is logged. Because this runs
     * under the lock, a reader that ends while stopListen is closing every client waits, then
     * finds its socket already removed and does nothing.
     */
    private fun closeClient(client: Socket?) {
        synchronized(clients) { clients.iterator().apply {
            while (hasNext()) {
                val next = next()
                val host = next.socket.inetAddress.hostAddress
                // Clients are matched by socket identity, so only the given socket is closed;
                // null closes them all.
                if (client == null || next.socket === client) {
                    try {
                        next.socket.close()
                        remove()
                    } catch (e: Throwable) {
                        Logger.e("TcpServerViewModel", "【${host}:${next.socket.port}】连接断开失败：${e.message}")
                        addLog(
                            "【${host}:${next.socket.port}】连接断开失败: ${e.message}",
                            ContextCompat.getColor(
                                context, R.color.errorColor
                            )
                        )
                    }
                }
            }
        } }
    }

    private fun readProcess(item: SocketItem) {
        val inStream = item.socket.getInputStream()
        executorService.execute {
            val buffer = ByteArray(10240)
            try {
                while (true) {
                    val count = inStream.read(buffer)
                    if (count == -1) {
                        break
                    }
                    // Only the bytes actually read are logged, tagged with the client: a 3-byte
                    // read logs three hex bytes.
                    val value = buffer.copyOf(count)
                    addLog("【${item}】" + StringUtils.toHex(value), -0xf773ce)
                }
            } catch (e: Throwable) {
                Logger.e("TcpServerViewModel", "【$item】读取数据线程：${e.message ?: e.javaClass.name}")
                // When stopListen closes every client, each blocked read throws an IOException,
                // which is not shown as an error.
                if (e !is IOException) {
                    addLog("【$item】读取数据异常", ContextCompat.getColor(context, R.color.errorColor))
                }
            }
            // Removes only this client.
            closeClient(item.socket)
            Logger.d("TcpServerViewModel", "【$item】连接断开")
            addLog("【$item】连接断开", Color.BLACK)
        }
    }

    private fun stopListen() {
        serverSocket?.apply {
            try {
                // Clients are closed first; closing the server socket afterwards makes the blocked
                // accept in listen throw.
                closeClient(null)
                close()
                serverSocket = null
                listenEnabled = false
                addLog("监听已停止", Color.BLACK)
            } catch (e: Throwable) {
                Logger.e("TcpServerViewModel", "监听停止失败：${e.message}")
                addLog("监听停止失败: ${e.message}", ContextCompat.getColor(context, R.color.errorColor))
            }
        }
    }

    override fun disconnect() {
        stopListen()
    }

    fun listen() {
        executorService.execute {
            try {
                val port = connection.port.toInt()
                // A port the app may not bind fails with EACCES, handled below; a non-numeric port
                // throws before any socket exists.
                serverSocket = ServerSocket(port)
                addLog("侦听中...", Color.BLACK)
                while (listenEnabled) {
                    val socket = serverSocket!!.accept()
                    val item = SocketItem(socket)
                    // Added under the lock before its reader starts, so a reader that ends at once
                    // still finds and removes its entry.
                    synchronized(clients) { clients.add(item) }
                    readProcess(item)
                    addLog("【${item}】已连接", Color.BLACK)
                }
            } catch (e: Throwable) {
                Logger.e("TcpServerViewModel", "侦听失败：${e.message ?: e.javaClass.name}")
                val errMsg = e.message
                // A permission failure gets a hint about the port number. A failure whose message
                // mentions Socket closed, as accept throws after stopListen, or one with no
                // message, is not shown.
                if (errMsg?.contains("bind failed: EACCES (Permission denied)") == true) {
                    addLog("监听失败，请检查端口号是否大于等于8000，如不是请修改", ContextCompat.getColor(context, R.color.errorColor))
                }else {
                    if (errMsg?.contains("Socket closed") == false && errMsg != null){
                        addLog(
                            "监听失败", ContextCompat.getColor(context, R.color.errorColor)
                        )
                    }
                }
            }
        }
    }

    override fun write(data: String) {
        val value = try {
            StringUtils.toByteArray(data, " ")
        } catch (e: Exception) {
            return
        }
        executorService.execute {
            val hex = StringUtils.toHex(value)
            // Iterates over a copy taken under the lock, so slow writes never hold it, and clients
            // added or removed meanwhile do not disturb the loop.
            for (item in synchronized(clients) { clients.toList() }) {
                if (item.socket.isConnected) {
                    try {
                        val outStream = item.socket.getOutputStream()
                        outStream?.write(value)
                        addLog("【TX】【${item}】$hex", -0xd28719)
                        // One history row is stored per client written: sending to three connected
                        // clients stores the same hex three times.
                        MainScope().launch {
                            historyDataSource.insert(WriteHistory(hex, System.currentTimeMillis()))
                        }
                    } catch (e: Throwable) {
                        // A failure on one client is logged, and the loop goes on to the next
                        // client.
                        addLog(
                            "发送至【${item}】失败: \"${data}\"",
                            ContextCompat.getColor(context, R.color.errorColor)
                        )
                    }
                }
            }
        }
    }
}
