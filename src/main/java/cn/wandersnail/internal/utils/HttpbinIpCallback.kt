/*
 * Takes the client IP from httpbin's JSON "origin" field and passes it, after getValidIp4Address,
 * to the callback. Errors and non-success responses pass null.
 */
package cn.wandersnail.internal.utils

import cn.wandersnail.commons.util.Logger
import cn.wandersnail.http.callback.RequestCallback
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Response as RetrofitResponse

/**
 * Reads the client IP from the "origin" field of the httpbin response.
 */
class HttpbinIpCallback(private val callback: (String?) -> Unit): RequestCallback<String> {
    override fun onError(t: Throwable) {
        Logger.e("IPGeoUtil", "httpbin 客户端IP获取失败：${t.message ?: t.javaClass.name}")
        callback(null)
    }

    override fun onResponse(response: RetrofitResponse<ResponseBody>, successBody: String?, errorBody: ResponseBody?) {
        if (response.isSuccessful && successBody != null) {
            try {
                // optString returns "" when "origin" is absent, so that case still reaches
                // getValidIp4Address rather than the catch.
                val ip = JSONObject(successBody).optString("origin")
                Logger.d("IPGeoUtil", "httpbin 客户端IP获取成功：$ip")
                callback(IPGeoUtil.getValidIp4Address(ip))
            } catch (e: Throwable) {
                Logger.e("IPGeoUtil", "httpbin 客户端IP获取失败：${e.message ?: e.javaClass.name}")
                callback(null)
            }
        } else {
            Logger.e("IPGeoUtil", "httpbin 客户端IP获取失败：${response.code()}，${response.message()}")
            callback(null)
        }
    }
}
