/*
 * Runs one outbound TCP connection for the debugging screen. connect opens a socket on the
 * background executor with a five-second timeout, starts a reader task that logs each received
 * chunk as hex, and keeps the output stream for write. write turns the input into bytes, sends
 * them on the executor and records each sent hex string in write history. The socket field is
 * shared by these tasks; close clears it, and isConnected reads it.
 */
package cn.melbevel.netdebugger.ui.comm

import android.graphics.Color
import androidx.core.content.ContextCompat
import cn.wandersnail.commons.util.Logger
import cn.wandersnail.commons.util.StringUtils
import cn.galrarex.netdebugger.R
import cn.melbevel.netdebugger.data.local.entity.WriteHistory
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.InetSocketAddress
import java.net.Socket

class TcpClientViewModel : BaseConnectionViewModel() {
    private var socket: Socket? = null
    private var outStream: OutputStream? = null

    /**
     * Clears socket only when close succeeds; if close throws, the field stays set and the error
     * is logged.
     */
    private fun close() {
        socket?.apply {
            try {
                close()
                socket = null
            } catch (e: Exception) {
                Logger.e("TcpClientViewModel", "连接断开失败：${e.message}")
                addLog(
                    "连接断开失败: ${e.message}", ContextCompat.getColor(
                        context, R.color.errorColor
                    )
                )
            }
        }
    }

    private fun isConnected(): Boolean {
        return socket != null && socket?.isConnected == true
    }

    /**
     * Blocks on its executor task until the peer ends the stream or the socket fails, then closes
     * the connection and logs the disconnect.
     */
    private fun readProcess(inStream: InputStream) {
        executorService.execute {
            val buffer = ByteArray(10240)
            try {
                while (true) {
                    val count = inStream.read(buffer)
                    if (count == -1) {
                        break
                    }
                    // Only the bytes actually read are logged: each read fills at most 10240
                    // bytes, and a 6-byte read logs six hex bytes.
                    val value = buffer.copyOf(count)
                    addLog("【RX】" + StringUtils.toHex(value), -0xf773ce)
                }
            } catch (e: Exception) {
                Logger.e("TcpClientViewModel", "读取数据线程：${e.message ?: e.javaClass.name}")
                // An IOException, such as the one read throws once disconnect has closed the
                // socket, is kept out of the visible log; any other failure gets an error entry.
                if (e !is IOException) {
                    addLog("读取数据异常", ContextCompat.getColor(context, R.color.errorColor))
                }
            }
            close()
            Logger.d("TcpClientViewModel", "连接断开")
            addLog("连接断开", Color.BLACK)
        }
    }

    override fun disconnect() {
        close()
    }

    fun connect() {
        executorService.execute {
            try {
                addLog("正在连接...", Color.BLACK)
                socket = Socket()
                val address = InetSocketAddress(connection.host, connection.port.toInt())
                // Waits at most 5000 ms; a timeout, an unreachable host or a non-numeric port all
                // end in the catch below.
                socket!!.connect(address, 5000)
                val inStream = socket!!.getInputStream()
                // The reader runs as its own executor task, so this task goes on at once to fetch
                // the output stream.
                readProcess(inStream)
                outStream = socket!!.getOutputStream()
                addLog("连接成功", Color.BLACK)
            } catch (e: Throwable) {
                Logger.e("TcpClientViewModel", "连接失败：${e.message ?: e.javaClass.name}")
                addLog("连接失败", ContextCompat.getColor(context, R.color.errorColor))
            }
        }
    }

    override fun write(data: String) {
        // Input that cannot be turned into bytes is dropped without any log entry.
        val value = try {
            StringUtils.toByteArray(data, " ")
        } catch (e: Exception) {
            return
        }
        if (!isConnected()) {
            addLog("写入失败: 未建立连接", ContextCompat.getColor(context, R.color.errorColor))
            return
        }
        val hex = StringUtils.toHex(value)
        executorService.execute {
            try {
                outStream?.write(value)
                addLog("【TX】$hex", -0xd28719)
                // History is recorded only after the write returns without throwing.
                MainScope().launch {
                    historyDataSource.insert(WriteHistory(hex, System.currentTimeMillis()))
                }
            } catch (e: Throwable) {
                addLog("发送失败: \"${data}\"", ContextCompat.getColor(context, R.color.errorColor))
            }
        }
    }

}
