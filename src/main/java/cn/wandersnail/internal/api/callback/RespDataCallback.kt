package cn.wandersnail.internal.api.callback

/**
 * Like RespCallback but carries an optional payload.
 */
interface RespDataCallback<T> {
    fun onResponse(success: Boolean, code: Int, message: String, data: T?)
}
