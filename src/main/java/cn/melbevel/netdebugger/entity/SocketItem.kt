/*
 * Wraps a Socket and shows it as host address:port through both toString and getText.
 */
package cn.melbevel.netdebugger.entity

import cn.wandersnail.commons.base.interfaces.IText
import java.net.Socket

data class SocketItem(
    var socket: Socket
) : IText {

    override fun getText() = toString()

    override fun toString(): String {
        return "${socket.inetAddress.hostAddress}:${socket.port}"
    }
}
