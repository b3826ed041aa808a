/*
 * True only for a Success whose data is not null.
 */
@file:JvmName("ResultKt")

package cn.melbevel.netdebugger.data.local

val Result<*>.succeeded
    get() = this is Result.Success && data != null
