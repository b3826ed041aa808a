@file:JvmName("XieNetResultKt")

package cn.galrarex.netdebugger.data.local

/**
 * `true` if [XieNetResult] is of type [XieNetResult.Success] & holds non-null [XieNetResult.Success.data].
 */
val XieNetResult<*>.succeeded
    get() = this is XieNetResult.Success && data != null
