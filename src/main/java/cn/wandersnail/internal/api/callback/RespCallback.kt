/*
 * Receives a success flag, a numeric code and a message.
 */
package cn.wandersnail.internal.api.callback

interface RespCallback {
    fun onResponse(success: Boolean, code: Int, message: String)
}
