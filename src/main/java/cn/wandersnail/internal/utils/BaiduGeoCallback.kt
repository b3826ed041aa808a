/*
 * Turns a baidu IP-location response into one location string and hands it, with the queried ip,
 * to the SimpleCallback. It makes exactly one onResult call on every path: transport error, HTTP
 * failure, malformed JSON and an empty result all report a null location, and only a non-empty
 * location counts as success.
 */
package cn.wandersnail.internal.utils

import cn.wandersnail.commons.util.Logger
import cn.wandersnail.http.callback.RequestCallback
import com.google.gson.JsonParser
import okhttp3.ResponseBody
import retrofit2.Response as RetrofitResponse

/**
 * Builds the location from the "location" entries of the baidu response.
 */
class BaiduGeoCallback(
    private val callback: IPGeoUtil.SimpleCallback,
    private val ip: String
) : RequestCallback<String> {
    override fun onError(t: Throwable) {
        Logger.e("IPGeoUtil", "baidu IP定位失败：${t.message ?: t.javaClass.name}")
        callback.onResult(ip, null)
    }

    override fun onResponse(response: RetrofitResponse<ResponseBody>, successBody: String?, errorBody: ResponseBody?) {
        if (response.isSuccessful && successBody != null) {
            try {
                val jsonObject = JsonParser.parseString(successBody).asJsonObject
                var province = ""
                // A missing "status" becomes "", so only an explicit string "0" is treated as
                // success.
                if ((jsonObject.get("status")?.asString ?: "") == "0") {
                    val array = jsonObject.get("data")?.asJsonArray
                    if (array != null && !array.isEmpty) {
                        var location = ""
                        // Each entry's "location" is appended in order; for example, entries "A"
                        // and "B" give "AB". An entry without "location" throws, which lands in
                        // the catch below and reports null.
                        array.forEach {
                            (it.asJsonObject.get("location").asString)?.let { str ->
                                if (str.isNotEmpty()) {
                                    location += str
                                }
                            }
                        }
                        // Spaces are stripped before the text is simplified.
                        province = IPGeoUtil.simplifyProvince(location.replace(" ", ""))
                    }
                }
                // This is reached with "" when status is not "0", "data" is missing or empty, or
                // the simplified text is empty, so each of those cases reports null.
                if (province.isEmpty()) {
                    Logger.e("IPGeoUtil", "baidu IP定位失败")
                    callback.onResult(ip, null)
                } else {
                    Logger.d("IPGeoUtil", "baidu IP定位成功：$province")
                    callback.onResult(ip, province)
                }
            } catch (e: Exception) {
                Logger.e("IPGeoUtil", "baidu IP定位失败：${e.message ?: e.javaClass.name}")
                callback.onResult(ip, null)
            }
        } else {
            Logger.e("IPGeoUtil", "baidu IP定位失败：${response.code()}，${response.message()}")
            callback.onResult(ip, null)
        }
    }
}
