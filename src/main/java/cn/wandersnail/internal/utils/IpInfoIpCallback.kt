/*
 * Treats the plain-text ipinfo body as the client IP, validates it through getValidIp4Address and
 * reports the result. Any failure reports null.
 */
package cn.wandersnail.internal.utils

import cn.wandersnail.commons.util.Logger
import cn.wandersnail.http.callback.RequestCallback
import okhttp3.ResponseBody
import retrofit2.Response as RetrofitResponse

/**
 * Reads the client IP from the plain-text ipinfo response.
 */
class IpInfoIpCallback(private val callback: (String?) -> Unit) : RequestCallback<String> {
    override fun onError(t: Throwable) {
        Logger.e("IPGeoUtil", "ipinfo 客户端IP获取失败：${t.message ?: t.javaClass.name}")
        callback(null)
    }

    override fun onResponse(response: RetrofitResponse<ResponseBody>, successBody: String?, errorBody: ResponseBody?) {
        if (response.isSuccessful && successBody != null) {
            // The log shows the raw body before validation, so a logged value may still be
            // rejected.
            Logger.d("IPGeoUtil", "ipinfo 客户端IP获取成功：$successBody")
            callback(IPGeoUtil.getValidIp4Address(successBody))
        } else {
            Logger.e("IPGeoUtil", "ipinfo 客户端IP获取失败：${response.code()}，${response.message()}")
            callback(null)
        }
    }
}
