/*
 * Runs one TCP client connection on the shared executor. connect opens a socket with a 5-second
 * timeout, starts a background loop that logs each received chunk in the receive encoding, and
 * keeps the output stream for write. write sends the bytes on the executor, logs them as TX, and
 * then either shows a toast for file sends or stores the text in write history. The socket field
 * is shared by connect, close and isConnected. disconnect only closes the socket, which makes the
 * blocked read throw, so the read loop ends and runs its cleanup.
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
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.InetSocketAddress
import java.net.Socket
import java.nio.charset.Charset

class TcpClientViewModel : BaseConnectionViewModel() {
    private var socket: Socket? = null
    private var outStream: OutputStream? = null

    /**
     * Closes and clears the socket, and does nothing when no socket is held. If close throws, the
     * field keeps its value and the error goes to both the logger and the on-screen log.
     */
    private fun close() {
        socket?.apply {
            try {
                close()
                socket = null
            } catch (e: Exception) {
                Logger.e("TcpClientViewModel", "连接断开失败：${e.message}")
                addLog("连接断开失败: ${e.message}", ContextCompat.getColor(context, R.color.errorColor))
            }
        }
    }

    private fun isConnected(): Boolean {
        // A null socket gives false, and otherwise the socket's own connected flag is returned.
        return socket?.isConnected?.takeIf { it } ?: false
    }

    private fun readProcess(inStream: InputStream) {
        // The loop blocks on read, so it runs as its own executor task and not on the caller's
        // thread.
        executorService.execute {
            //创建一个缓冲区，用于存储读取的数据
            val buffer = ByteArray(1024 * 100)
            try {
                //一直循环读取数据，直到连接断开
                while (true) {
                    //读取数据
                    val len = inStream.read(buffer)
                    // A result of -1 means the peer closed its side, so the loop stops and falls
                    // through to the cleanup below.
                    if (len == -1) {
                        break
                    }
                    //获取数据
                    val data = buffer.copyOf(len)
                    //按接收编码将数据转换为文本
                    val content = if (rxEncoding == "hex") {
                        StringUtils.toHex(data)
                    } else {
                        // Any value other than "hex" is used as a charset name, and an unknown
                        // name makes Charset.forName throw, which lands in the catch and ends the
                        // connection.
                        String(data, Charset.forName(rxEncoding))
                    }
                    addLog("【RX】$content", Color.rgb(8, 140, 50))
                }
            } catch (e: Exception) {
                //捕获异常，打印日志
                val msg = e.message ?: e.javaClass.name
                Logger.e("TcpClientViewModel", "读取数据线程：${msg}")
                // IOExceptions, including the one raised when disconnect closes the socket under a
                // blocked read, go only to the logger; any other exception is also shown in the
                // log.
                if (e !is IOException) {
                    addLog("读取数据异常", ContextCompat.getColor(context, R.color.errorColor))
                }
            }
            // This runs after both a clean end of stream and an exception, so the socket is
            // released either way.
            close()
            Logger.d("TcpClientViewModel", "连接断开")
            addLog("连接断开", Color.BLACK)
        }
    }

    fun connect() {
        executorService.execute {
            try {
                addLog("正在连接...", Color.BLACK)
                socket = Socket()
                val address = InetSocketAddress(connection.host, connection.port.toInt())
                // This blocks for up to 5000 ms, and a timeout or refused connection throws and is
                // reported as a connection failure.
                socket!!.connect(address, 5000)
                // This queues the read loop as a separate task, so this task goes on to fetch the
                // output stream without waiting for data.
                readProcess(socket!!.getInputStream())
                outStream = socket!!.getOutputStream()
                addLog("连接成功", Color.BLACK)
            } catch (e: Throwable) {
                val msg = e.message ?: e.javaClass.name
                Logger.e("TcpClientViewModel", "连接失败：${msg}")
                addLog("连接失败", ContextCompat.getColor(context, R.color.errorColor))
            }
        }
    }

    override fun disconnect() {
        close()
    }

    override fun write(data: WriteData, fromFile: Boolean) {
        // Checked on the caller's thread before any encoding work, so a send with no socket only
        // logs a failure.
        if (!isConnected()) {
            addLog("写入失败: 未建立连接", ContextCompat.getColor(context, R.color.errorColor))
            return
        }
        //按数据编码将数据转换为文本
        val textData = if (data.encoding == "hex") StringUtils.toHex(data.value) else String(data.value, Charset.forName(data.encoding))
        executorService.execute {
            try {
                outStream?.write(data.value)
                addLog("【TX】$textData", Color.rgb(45, 120, 231))
                // File sends only raise a toast, while typed sends are saved to write history in a
                // coroutine on mainScope.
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
                // Any failure in the write is logged using the WriteData's string form.
                addLog("写入失败: \"$data\"", ContextCompat.getColor(context, R.color.errorColor))
            }
        }
    }


}
