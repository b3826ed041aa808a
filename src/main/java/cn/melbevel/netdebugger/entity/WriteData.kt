/*
 * Pairs a byte array with the name of its encoding.
 */
package cn.melbevel.netdebugger.entity

data class WriteData(
    val encoding: String,
    val value: ByteArray
)
