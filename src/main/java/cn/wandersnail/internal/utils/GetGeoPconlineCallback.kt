/*
 * Turns the response of a Pconline IP lookup into an IP, province, city and display address for an
 * IPGeoUtil.FullCallback. A successful body is parsed as a JSON object: "ip" must pass the IPv4
 * check, and "pro" and "city" are joined into the address. A transport error, a non-success or
 * empty response, a parse error or a missing or invalid IP is logged and reported as four nulls.
 */
package cn.wandersnail.internal.utils

import cn.wandersnail.commons.util.Logger
import cn.wandersnail.http.callback.RequestCallback

import com.google.gson.JsonParser

import okhttp3.ResponseBody

import retrofit2.Response

internal class GetGeoPconlineCallback(private val callback: IPGeoUtil.FullCallback) :
        RequestCallback<String> {
    override fun onError(t: Throwable) {
        Logger.e("IPGeoUtil",
                "Pconline IP定位失败：${t.message ?: t.javaClass.name}")
        callback.onResult(null, null, null, null)
    }

    override fun onResponse(response: Response<ResponseBody>,
                            successBody: String?,
                            errorBody: ResponseBody?) {
        if (response.isSuccessful && successBody != null) {
            try {
                val obj = JsonParser.parseString(successBody).asJsonObject
                // A null result from the IPv4 check becomes an empty string, so the next check
                // treats it as a failure.
                val ip = IPGeoUtil.getValidIp4Address(obj.get("ip")?.asString) ?: ""
                if (ip.isNotEmpty()) {
                    val city = obj.get("city")?.asString ?: ""
                    val province = IPGeoUtil.simplifyProvince(obj.get("pro")?.asString
                            ?: "")
                    val address = StringBuilder()
                    if (province.isNotEmpty()) {
                        address.append(province)
                    }
                    // Skip the city when it repeats the province name
                    if (city.isNotEmpty() && (province.isEmpty() || province != city)) {
                        // For example, a province of 广东 and a city of 广州 give 广东广州市. A city that
                        // already ends in 市 is appended unchanged.
                        address.append(if (city.endsWith("市")) city else "${city}市")
                    }
                    Logger.d("IPGeoUtil", "Pconline IP定位成功：IP = $ip，地址 = $address")
                    // The city argument is the raw value; the 市 suffix appears only in the
                    // address.
                    callback.onResult(ip, province, city, address.toString())
                } else {
                    Logger.e("IPGeoUtil", "Pconline IP定位失败")
                    callback.onResult(null, null, null, null)
                }
            } catch (e: Exception) {
                // Catches a body that is not a JSON object, or a field that is not a string,
                // before any result is reported.
                Logger.e("IPGeoUtil",
                        "Pconline IP定位失败：${e.message ?: e.javaClass.name}")
                callback.onResult(null, null, null, null)
            }
        } else {
            // Reached for a non-success status or a null body.
            Logger.e("IPGeoUtil", "Pconline IP定位失败：${response.code()}，${response.message()}")
            callback.onResult(null, null, null, null)
        }
    }
}
