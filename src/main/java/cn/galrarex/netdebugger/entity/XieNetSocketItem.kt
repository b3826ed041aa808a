package cn.galrarex.netdebugger.entity

import d.TextProvider
import java.net.Socket

data class XieNetSocketItem(var socket: Socket) :
    TextProvider {
    override val text get() = toString()

    override fun toString(): String {
        return socket.inetAddress.hostAddress + ":" + socket.port
    }
}
