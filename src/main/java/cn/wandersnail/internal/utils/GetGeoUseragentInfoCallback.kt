/*
 * Turns the response of a UseragentInfo IP lookup into an IP, province, city and display address
 * for an IPGeoUtil.FullCallback. It reads "province" where the Pconline callback reads "pro" and
 * builds the address the same way. Unlike that callback, it reports success whenever the JSON
 * parses, even when the IP is missing or invalid.
 */
package cn.wandersnail.internal.utils

import cn.wandersnail.commons.util.Logger
import cn.wandersnail.http.callback.RequestCallback

import com.google.gson.JsonParser

import okhttp3.ResponseBody

import retrofit2.Response

internal class GetGeoUseragentInfoCallback(private val callback: IPGeoUtil.FullCallback) :
        RequestCallback<String> {
    override fun onError(t: Throwable) {
        Logger.e("IPGeoUtil", "UseragentInfo IP定位失败：${t.message ?: t.javaClass.name}")
        callback.onResult(null, null, null, null)
    }

    override fun onResponse(response: Response<ResponseBody>,
                            successBody: String?,
                            errorBody: ResponseBody?) {
        if (response.isSuccessful && successBody != null) {
            try {
                val obj = JsonParser.parseString(successBody).asJsonObject
                // May be null; nothing here rejects it, so a null ip can reach onResult alongside
                // a valid address.
                val ip = IPGeoUtil.getValidIp4Address(obj.get("ip")?.asString)
                val city = obj.get("city")?.asString ?: ""
                val province = IPGeoUtil.simplifyProvince(obj.get("province")?.asString ?: "")
                val address = StringBuilder()
                if (province.isNotEmpty()) {
                    address.append(province)
                }
                // Skip the city when it repeats the province name
                if (city.isNotEmpty() && (province.isEmpty() || province != city)) {
                    // For example, if the province and city are both 北京, the address is just 北京
                    // and no city is appended.
                    address.append(if (city.endsWith("市")) city else "${city}市")
                }
                Logger.d("IPGeoUtil", "UseragentInfo IP定位成功：IP = $ip，地址 = $address")
                // The city argument is the raw value, without the 市 suffix that the address may
                // add.
                callback.onResult(ip, province, city, address.toString())
            } catch (e: Exception) {
                // Reports four nulls when the body is not a JSON object or a field is not a
                // string.
                Logger.e("IPGeoUtil",
                        "UseragentInfo IP定位失败：${e.message ?: e.javaClass.name}")
                callback.onResult(null, null, null, null)
            }
        } else {
            Logger.e("IPGeoUtil", "UseragentInfo IP定位失败：${response.code()}，${response.message()}")
            callback.onResult(null, null, null, null)
        }
    }
}
