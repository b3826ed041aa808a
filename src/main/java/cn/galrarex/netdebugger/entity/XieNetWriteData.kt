/*
 * Pairs a payload's raw bytes with the name of its encoding.
 */
package cn.galrarex.netdebugger.entity

data class XieNetWriteData(
    val encoding: String,
    val value: ByteArray
)
