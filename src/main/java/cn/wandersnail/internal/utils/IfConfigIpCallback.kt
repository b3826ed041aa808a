/*
 * Treats the whole ifconfig body as the client IP, passes it through getValidIp4Address and
 * reports the result. Any failure reports null.
 */
package cn.wandersnail.internal.utils

import cn.wandersnail.commons.util.Logger
import cn.wandersnail.http.callback.RequestCallback
import okhttp3.ResponseBody
import retrofit2.Response as RetrofitResponse

/**
 * Reads the client IP from the plain-text ifconfig response.
 */
class IfConfigIpCallback(private val callback: (String?) -> Unit) : RequestCallback<String> {
    override fun onError(t: Throwable) {
        Logger.e("IPGeoUtil", "ifconfig 客户端IP获取失败：${t.message ?: t.javaClass.name}")
        callback(null)
    }

    override fun onResponse(response: RetrofitResponse<ResponseBody>, successBody: String?, errorBody: ResponseBody?) {
        if (response.isSuccessful && successBody != null) {
            // The raw body, including any whitespace, is handed over unparsed, and unlike the
            // ipinfo callback nothing is logged on success.
            callback(IPGeoUtil.getValidIp4Address(successBody))
        } else {
            Logger.e("IPGeoUtil", "ifconfig 客户端IP获取失败：${response.code()}，${response.message()}")
            callback(null)
        }
    }
}
