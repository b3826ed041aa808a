/*
 * Base response holding a code, default 0, and a msg, default empty.
 */
package cn.melbevel.netdebugger.data.remote.entity

open class Resp {
    var code: Int = 0
    var msg: String = ""
}
