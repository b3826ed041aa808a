/*
 * Callback interface that receives each block of bytes read.
 */
package cn.melbevel.netdebugger.callback

interface OnDataReadListener {
    fun onRead(bytes: ByteArray)
}
