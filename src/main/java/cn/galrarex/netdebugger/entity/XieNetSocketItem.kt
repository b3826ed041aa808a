package cn.galrarex.netdebugger.entity

import cn.wandersnail.commons.base.interfaces.IText
import java.net.Socket

data class XieNetSocketItem(var socket: Socket) :
    IText {
    override val text get() = toString()

    override fun toString(): String {
        return socket.inetAddress.hostAddress + ":" + socket.port
    }
}
