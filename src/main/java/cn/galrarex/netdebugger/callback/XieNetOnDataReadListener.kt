/*
 * Callback interface through which read bytes are handed over as a raw byte array.
 */
package cn.galrarex.netdebugger.callback

interface XieNetOnDataReadListener {

    fun onRead(data: ByteArray)

}
