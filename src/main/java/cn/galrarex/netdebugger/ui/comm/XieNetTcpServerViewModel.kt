/*
 * Runs a TCP server that accepts clients on background executor tasks, logs each client's incoming
 * bytes as hex, and sends parsed hex input to every connected client. The `clients` list is shared
 * by the accept loop, the reader tasks, the writer and `closeClient`, so every access locks on the
 * list itself. `listen()` starts the accept loop, and each accepted socket gets its own reader
 * task. `disconnect()` closes all clients and then the server socket, which makes the blocked
 * `accept()` and `read()` calls throw and end their loops.
 */
package cn.galrarex.netdebugger.ui.comm

import androidx.core.content.ContextCompat
import cn.wandersnail.commons.util.Logger
import cn.wandersnail.commons.util.StringUtils
import cn.galrarex.netdebugger.R
import cn.galrarex.netdebugger.data.local.entity.XieNetWriteHistory
import cn.galrarex.netdebugger.entity.XieNetSocketItem
import java.io.IOException
import java.io.OutputStream
import java.net.ServerSocket
import java.net.Socket
import java.util.Arrays
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class XieNetTcpServerViewModel : XieNetBaseConnectionViewModel() {
    /**
     * Guarded by its own monitor: the accept loop adds entries and `closeClient` removes them.
     */
    private val clients = ArrayList<XieNetSocketItem>()
    private var serverSocket: ServerSocket? = null
    /**
     * Condition of the accept loop; `stopListen` sets it to false.
     */
    private var listenEnabled = true

    // A null socket closes every client; otherwise only the client with that socket is closed
    private fun closeClient(socket: Socket?) {
        synchronized(clients) {
        val iterator = clients.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            val hostAddress = item.socket.inetAddress.hostAddress
            // Uses an identity comparison, so only the exact socket object passed in matches.
            if (socket != null && item.socket !== socket) {
                continue
            }
            try {
                item.socket.close()
                // The entry is removed only after `close()` succeeds, so a client whose close
                // throws stays in the list.
                iterator.remove()
            } catch (e: Throwable) {
                Logger.e("TcpServerViewModel", "【$hostAddress:${item.socket.port}】连接断开失败：${e.message}")
                addLog("【$hostAddress:${item.socket.port}】连接断开失败: ${e.message}", ContextCompat.getColor(context, R.color.errorColor))
            }
        }
        }
    }

    private fun readProcess(item: XieNetSocketItem) {
        // The stream is fetched on the caller's thread, so a failure here is thrown into
        // `listen()`'s catch and ends the accept loop.
        val inputStream = item.socket.getInputStream()
        executorService.execute {
            val buffer = ByteArray(10 * 1024)
            var len: Int
            try {
                while (true) {
                    len = inputStream.read(buffer)
                    // -1 means the peer closed its side; the loop ends and falls through to
                    // cleanup.
                    if (len == -1) {
                        break
                    }
                    // Copies only the bytes actually read, e.g. 3 bytes into the 10 KB buffer give
                    // a 3-byte array.
                    val received = Arrays.copyOf(buffer, len)
                    val hex = StringUtils.toHex(received)
                    addLog("【$item】$hex", -16217038)
                }
            } catch (e: Throwable) {
                Logger.e("TcpServerViewModel", "【$item】读取数据线程：${e.message ?: e.javaClass.name}")
                // An `IOException` is the usual result of the socket being closed locally, so it
                // is only written to the logger.
                if (e !is IOException) {
                    addLog("【$item】读取数据异常", ContextCompat.getColor(context, R.color.errorColor))
                }
            }
            // Runs whether the loop ended at end of stream or by an exception, removing this
            // client from `clients`.
            closeClient(item.socket)
            Logger.d("TcpServerViewModel", "【$item】连接断开")
            addLog("【$item】连接断开", -16777216)
        }
    }

    private fun stopListen() {
        if (serverSocket != null) {
            try {
                // Clients are closed first; their reader tasks then fail on `read()` and call
                // `closeClient` themselves.
                closeClient(null)
                serverSocket!!.close()
                serverSocket = null
                listenEnabled = false
                addLog("监听已停止", -16777216)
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
                val port: Int = connection.port.toInt()
                serverSocket = ServerSocket(port)
                addLog("侦听中...", -16777216)
                while (listenEnabled) {
                    // Blocks until a client connects; closing `serverSocket` makes it throw and
                    // leaves the loop through the catch.
                    val socket = serverSocket!!.accept()
                    val item = XieNetSocketItem(socket!!)
                    synchronized(clients) { clients.add(item) }
                    readProcess(item)
                    addLog("【$item】已连接", -16777216)
                }
            } catch (e: Throwable) {
                Logger.e("TcpServerViewModel", "侦听失败：${e.message ?: e.javaClass.name}")
                if (e.message != null && e.message!!.contains("bind failed: EACCES (Permission denied)")) {
                    addLog("监听失败，请检查端口号是否大于等于8000，如不是请修改", ContextCompat.getColor(context, R.color.errorColor))
                } else if (e.message != null && !e.message!!.contains("Socket closed")) {
                    addLog("监听失败", ContextCompat.getColor(context, R.color.errorColor))
                }
            }
        }
    }

    override fun write(data: String) {
        val byteArray: ByteArray
        try {
            // Input is split on spaces; unparseable input is dropped without any log.
            byteArray = StringUtils.toByteArray(data, " ")
        } catch (e: Exception) {
            return
        }
        executorService.execute {
            val hex = StringUtils.toHex(byteArray)
            // Iterates a snapshot taken under the lock, so sending does not hold the monitor and
            // concurrent removals do not disturb the loop.
            for (item in synchronized(clients) { clients.toList() }) {
                if (item.socket.isConnected) {
                    try {
                        val outputStream: OutputStream? = item.socket.getOutputStream()
                        outputStream?.write(byteArray)
                        addLog("【TX】【$item】$hex", -13797145)
                        // One history record is inserted per client sent to, so one write to three
                        // clients stores three records.
                        MainScope().launch {
                            //这里需要放在协程，不然后出现编译错误：Suspend function 'insert' should be called only from a coroutine or another suspend function ...
                            historyDataSource.insert(
                                XieNetWriteHistory(
                                    hex,
                                    System.currentTimeMillis()
                                )
                            )
                        }
                    } catch (e: Throwable) {
                        addLog("发送至【$item】失败: \"$data\"", ContextCompat.getColor(context, R.color.errorColor))
                    }
                }
            }
        }
    }
}
