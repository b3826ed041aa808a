/*
 * Runs a TCP client for a connection screen. connect opens a socket on the shared executor with a
 * 5-second timeout, then hands the input stream to a reader task. That task logs each received
 * chunk as hex until end of stream or an error, then closes the socket. write parses the text into
 * bytes, sends them on the executor, logs them and stores their hex in the write history. socket
 * and outStream are shared by these tasks without a lock.
 */
package cn.galrarex.netdebugger.ui.comm

import androidx.core.content.ContextCompat

import cn.wandersnail.commons.util.Logger
import cn.wandersnail.commons.util.StringUtils
import cn.galrarex.netdebugger.R
import cn.galrarex.netdebugger.data.local.entity.XieNetWriteHistory

import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.InetSocketAddress
import java.net.Socket

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class XieNetTcpClientViewModel : XieNetBaseConnectionViewModel() {
    private var socket: Socket? = null
    private var outStream: OutputStream? = null

    override fun write(data: String) {
        // Text that StringUtils cannot turn into bytes is dropped with no log entry.
        val bytes = try {
            StringUtils.toByteArray(data, " ")
        } catch (e: Exception) {
            return
        }

        if (!isConnected()) {
            addLog("写入失败: 未建立连接", ContextCompat.getColor(context, R.color.errorColor))
            return
        }

        val hex = StringUtils.toHex(bytes)
        // Runs off the caller's thread; hex is computed once so the log and the history store the
        // same text.
        executorService.execute {
            try {
                outStream?.write(bytes)
                addLog("【TX】$hex", -13797145)
                // 发送的内容记录到历史中
                MainScope().launch {
                    val time = System.currentTimeMillis()
                    val history = XieNetWriteHistory(hex, time)
                    historyDataSource.insert(history)
                }
            } catch (e: Throwable) {
                addLog("发送失败: \"$data\"", ContextCompat.getColor(context, R.color.errorColor))
            }
        }
    }

    override fun disconnect() {
        close()
    }

    /**
     * Socket.isConnected stays true once a connect has succeeded, so this mostly tells whether a
     * socket exists at all.
     */
    private fun isConnected(): Boolean {
        return socket != null && socket!!.isConnected
    }

    /**
     * 建立连接
     */
    fun connect() {
        executorService.execute {
            try {
                addLog("正在连接...", -16777216)
                socket = Socket()
                // A port that is not a number throws NumberFormatException, which the catch below
                // logs as a connection failure.
                val socketAddress = InetSocketAddress(connection.host, Integer.parseInt(connection.port))
                socket!!.connect(socketAddress, 5000)
                val inStream = socket!!.getInputStream()
                readProcess(inStream)
                outStream = socket!!.getOutputStream()
                addLog("连接成功", -16777216)
            } catch (e: Throwable) {
                Logger.e("TcpClientViewModel", "连接失败：" + (if (e.message == null) e.javaClass.name else e.message))
                addLog("连接失败", ContextCompat.getColor(context, R.color.errorColor))
            }
        }
    }

    /**
     * 关闭
     */
    private fun close() {
        // Does nothing without a socket; the reader task also calls this, so a second call finds
        // socket already null.
        socket?.let {
            try {
                it.close()
                socket = null
            } catch (e: Exception) {
                Logger.e("TcpClientViewModel", "连接断开失败：" + e.message)
                addLog("连接断开失败: " + e.message, ContextCompat.getColor(context, R.color.errorColor))
            }
        }
    }

    private fun readProcess(inStream: InputStream) {
        executorService.execute {
            // Each read takes up to 10240 bytes, and copyOf(n) keeps only what arrived, e.g. a
            // 5-byte packet logs five hex bytes.
            val buff = ByteArray(10240)
            try {
                while (true) {
                    val n = inStream.read(buff)
                    if (n == -1) break
                    val bytes = buff.copyOf(n)
                    val hex = StringUtils.toHex(bytes)
                    addLog("【RX】$hex", -16217038)
                }
            } catch (e: Exception) {
                Logger.e("TcpClientViewModel", "读取数据线程：" + (e.message ?: e.javaClass.name))
                // IOExceptions, including the one a blocked read gets when close shuts the socket,
                // go only to Logger, not the on-screen log.
                if (e !is IOException) {
                    addLog("读取数据异常", ContextCompat.getColor(context, R.color.errorColor))
                }
            }
            // Reached on end of stream or any caught exception, so the socket is released in both
            // cases.
            close()
            Logger.d("TcpClientViewModel", "连接断开")
            addLog("连接断开", -16777216)
        }
    }
}
