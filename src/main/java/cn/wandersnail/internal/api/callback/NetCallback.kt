/*
 * Adapts raw HTTP responses into onSuccess or onError calls. Before dispatching, it stores the
 * response and passes it to onOriginResponse. It cleans the cached LoginVO whenever a Resp body
 * reports an expired, invalid, illegal or missing token.
 */
package cn.wandersnail.internal.api.callback

import cn.wandersnail.internal.api.Api
import cn.wandersnail.internal.api.entity.resp.LoginVO
import cn.wandersnail.internal.api.entity.resp.Resp
import callback.ErrorCallback
import okhttp3.ResponseBody
import retrofit2.Response

abstract class NetCallback<T>(private val cls: Class<T>) : ErrorCallback<T?> {

    /**
     * Holds the most recent response and is set before any hook runs.
     */
    var response: Response<ResponseBody>? = null
    final override fun onResponse(response: Response<ResponseBody>, data: T?, errData: T?) {
        this.response = response
        onOriginResponse(response)
        if (response.isSuccessful) {
            // A successful status with a null converted body is reported as a conversion error.
            if (data == null) {
                onError(Throwable("响应数据转换错误"))
            } else {
                data?.let {
                    if (it is Resp) {
                        // Cleaning LoginVO makes SimpleApi.getRequestConfig omit the token header
                        // on later requests.
                        if (it.isTokenExpired || it.isTokenInvalid || it.isTokenIllegal || it.isTokenMissing) {
                            Api.cache().clean(LoginVO::class.java)
                        }
                    }
                }
                onSuccess(data)
            }
        } else {
            // For a non-success status, a converted error body is still delivered through
            // onSuccess.
            if (errData != null) {
                errData?.let {
                    if (it is Resp) {
                        if (it.isTokenExpired || it.isTokenInvalid || it.isTokenIllegal || it.isTokenMissing) {
                            Api.cache().clean(LoginVO::class.java)
                        }
                    }
                }
                onSuccess(errData)
            } else {
                // An error is reported only when no error body could be converted, and it carries
                // the HTTP status code.
                onError(Exception("未知错误，http status = ${response.code()}"))
            }
        }
    }

    open fun onOriginResponse(response: Response<ResponseBody>) {

    }

    abstract fun onSuccess(data: T)
}
