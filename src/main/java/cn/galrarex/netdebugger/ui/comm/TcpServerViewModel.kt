/*
 * Acts as a TCP server that accepts many clients on the port from connection. listen runs an
 * accept loop on the executor, wraps each socket in a XieNetSocketItem, adds it to clients and
 * starts a read loop for that client, which logs incoming data tagged with the item. write sends
 * the same bytes to every listed client. disconnect stops listening, which closes all clients
 * first and then the server socket. The accept, read and write tasks all share the clients list,
 * so adds, removals and the copy in write all lock this view model, the same lock the synchronized
 * closeClient holds.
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
import cn.galrarex.netdebugger.entity.XieNetSocketItem
import kotlinx.coroutines.launch
import java.io.IOException
import java.net.ServerSocket
import java.net.Socket
import java.nio.charset.Charset

class TcpServerViewModel : BaseConnectionViewModel() {
    /**
     * Open client connections, guarded by this object's monitor.
     */
    private val clients = ArrayList<XieNetSocketItem>()
    private var serverSocket: ServerSocket? = null
    /**
     * Checked before each accept; once stopListen clears it, nothing here sets it back to true.
     */
    private var listenEnabled = true

    /**
     * 关闭客户端
     */
    @Suppress("SameParameterValue")
    @Synchronized
    private fun closeClient(socket: Socket?) {
        // An explicit iterator lets matching items be removed while the list is being walked.
        val iterator = clients.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            // Used only in the error messages below.
            val address = item.socket.inetAddress.hostAddress
            // Null closes every client. Otherwise only the client holding this socket is closed.
            if (socket == null || item.socket === socket) {
                // If close throws, the item stays in the list.
                try {
                    item.socket.close()
                    iterator.remove()
                } catch (e: Throwable) {
                    Logger.e("TcpServerViewModel", "【$address:${item.socket.port}】连接断开失败：${e.message}")
                    addLog(
                        "【$address:${item.socket.port}】连接断开失败: ${e.message}",
                        ContextCompat.getColor(context, R.color.errorColor)
                    )
                }
            }
        }
    }

    private fun readProcess(item: XieNetSocketItem) {
        // The input stream is fetched on the caller's thread before the task is queued, so a
        // failure here goes to listen's catch and ends the accept loop.
        val inStream = item.socket.getInputStream()
        // Each client gets its own executor task, which blocks on read until the stream ends or
        // fails.
        executorService.execute {
            //创建一个缓冲区，用于存储读取的数据
            val buffer = ByteArray(1024 * 100)
            try {
                //一直循环读取数据，直到连接断开
                while (true) {
                    //读取数据
                    val len = inStream.read(buffer)
                    //当len == -1时，说明socket已经断开连接
                    if (len == -1) {
                        break
                    }
                    //获取数据
                    val data = buffer.copyOf(len)
                    //按接收编码将数据转换为文本
                    val content = if (rxEncoding == "hex") {
                        StringUtils.toHex(data)
                    } else {
                        // Any value other than "hex" goes to Charset.forName, and an unknown name
                        // throws and ends this client's loop.
                        String(data, Charset.forName(rxEncoding))
                    }
                    // Each line is tagged with the item's string form, so data from different
                    // clients can be told apart.
                    addLog("【$item】$content", Color.rgb(8, 140, 50))
                }
            } catch (e: Throwable) {
                //捕获异常，打印日志
                val msg = e.message ?: e.javaClass.name
                Logger.e("TcpServerViewModel", "【$item】读取数据线程：${msg}")
                // IOExceptions, such as the one from a socket closed by closeClient or stopListen,
                // go only to the logger.
                if (e !is IOException) {
                    addLog("【$item】读取数据异常", ContextCompat.getColor(context, R.color.errorColor))
                }
            }
            // Removes only this client from the list, and the other clients and the server keep
            // running.
            closeClient(item.socket)
            Logger.d("TcpServerViewModel", "【$item】连接断开")
            addLog("【$item】连接断开", Color.BLACK)
        }
    }

    override fun disconnect() {
        // Stopping the server also drops every client, through stopListen.
        stopListen()
    }

    override fun write(data: WriteData, fromFile: Boolean) {
        // The whole send runs on the executor, so encoding and socket writes never block the
        // caller; with no clients, nothing is sent or logged.
        executorService.execute {
            //按数据编码将数据转换为文本
            val textData =
                if (data.encoding == "hex") StringUtils.toHex(data.value) else String(data.value, Charset.forName(data.encoding))
            // A copy taken under the lock used by closeClient and listen, so a client added or
            // removed meanwhile can't break the loop.
            for (client in synchronized(this) { clients.toList() }) {
                if (client.socket.isConnected) {
                    try {
                        client.socket.getOutputStream()?.write(data.value)
                        addLog("【TX】【$client】$textData", Color.rgb(45, 120, 231))
                        // The toast or history insert happens once per client written to, so a
                        // typed send to three clients stores three history rows.
                        if (fromFile) {
                            ToastUtils.showShort("写入成功")
                        } else {
                            mainScope.launch {
                                //插入数据库
                                val writeHistory = WriteHistory(data.encoding, textData, System.currentTimeMillis())
                                historyDataSource.insert(writeHistory)
                            }
                        }
                    } catch (e: Throwable) {
                        // A failure on one client is logged, and the loop goes on to the next
                        // client.
                        addLog("写入至【$client】失败: \"$data\"", ContextCompat.getColor(context, R.color.errorColor))
                    }
                }
            }
        }
    }

    private fun stopListen() {
        // Does nothing when the server socket was never opened or has already been cleared.
        serverSocket?.also {
            try {
                // Clients are closed first, each ending its read loop with an IOException. Closing
                // the server socket after that makes the blocked accept throw, which ends listen's
                // loop.
                closeClient(null)
                it.close()
                serverSocket = null
                // These resets are skipped if either close throws, and the server socket field is
                // then left in place.
                listenEnabled = false
                addLog("监听已停止", Color.BLACK)
            } catch (e: Throwable) {
                Logger.e("TcpServerViewModel", "监听停止失败：${e.message}")
                addLog("监听停止失败: ${e.message}", ContextCompat.getColor(context, R.color.errorColor))
            }
        }
    }

    fun listen() {
        executorService.execute {
            try {
                val port = connection.port.toInt()
                // Binding happens on the executor, so a port string that can't be parsed or a port
                // already in use throws into the catch below.
                serverSocket = ServerSocket(port)
                addLog("侦听中...", Color.BLACK)
                while (listenEnabled) {
                    // Blocks until a client connects or the server socket is closed.
                    val client = serverSocket!!.accept()
                    val item = XieNetSocketItem(client)
                    synchronized(this) { clients.add(item) }
                    // The item is listed before its read loop starts, so even a client that drops
                    // at once is found and removed by closeClient.
                    readProcess(item)
                    addLog("【$item】已连接", Color.BLACK)
                }
            } catch (e: Throwable) {
                val msg = e.message ?: e.javaClass.name
                Logger.e("TcpServerViewModel", "侦听失败：${msg}")
                when {
                    // A bind refused for lack of permission gets a hint about the port number.
                    e.message?.contains("bind failed: EACCES (Permission denied)") == true -> {
                        addLog(
                            "监听失败，请检查端口号是否大于等于8000，如不是请修改",
                            ContextCompat.getColor(context, R.color.errorColor)
                        )
                    }
                    // Messages containing "Socket closed" are not shown, and neither is an
                    // exception with no message; any other failure is reported.
                    e.message != null && !e.message!!.contains("Socket closed") -> {
                        addLog("监听失败", ContextCompat.getColor(context, R.color.errorColor))
                    }
                }
            }
        }
    }


}
