/*
 * Receives the response status together with optional typed data.
 */
package cn.wandersnail.internal.api.callback

fun interface RespDataCallback<in T> : BaseRespCallback {
    fun onResponse(success: Boolean, code: Int, message: String, data: T?)
}
