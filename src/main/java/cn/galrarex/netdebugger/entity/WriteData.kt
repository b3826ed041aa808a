/*
 * Pairs the raw bytes to write with the name of their encoding.
 */
package cn.galrarex.netdebugger.entity

data class WriteData(val encoding: String, val value: ByteArray)
