/*
 * Turns a douyacun response into province, city and a combined location, and reports all four
 * values to the FullCallback. Every failure path reports four nulls. Success depends only on the
 * JSON "code" being 0; empty fields still count as success.
 */
package cn.wandersnail.internal.utils

import cn.wandersnail.commons.util.Logger
import cn.wandersnail.http.callback.RequestCallback
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Response as RetrofitResponse

/**
 * Reads province and city from the douyacun response and joins them into a location.
 */
class DouyacunGeoCallback(
    private val callback: IPGeoUtil.FullCallback,
    private val ip: String
) : RequestCallback<String> {
    override fun onError(t: Throwable) {
        Logger.e("IPGeoUtil", "douyacun IP定位失败：${t.message ?: t.javaClass.name}")
        callback.onResult(null, null, null, null)
    }

    /**
     * Unlike the other callbacks, failures here report a null ip as well; a body that is not JSON
     * is reported as a failure.
     */
    override fun onResponse(response: RetrofitResponse<ResponseBody>, successBody: String?, errorBody: ResponseBody?) {
        if (response.isSuccessful && successBody != null) {
            val json = try {
                JSONObject(successBody)
            } catch (e: JSONException) {
                Logger.e("IPGeoUtil", "douyacun IP定位失败：${e.message ?: e.javaClass.name}")
                callback.onResult(null, null, null, null)
                return
            }
            // A missing "code" defaults to -1, so it counts as a failure.
            if (json.optInt("code", -1) == 0) {
                val data = json.optJSONObject("data")
                // optString yields "" for a missing key, and a missing "data" also gives "", so
                // the province may end up empty.
                var province = (data?.optString("province") ?: "").let {
                    IPGeoUtil.simplifyProvince(it)
                }
                val city = data?.optString("city") ?: ""
                var location = ""
                if (province.isNotEmpty()) {
                    location = province
                }
                // The city is appended unless it equals the simplified province, and "市" is added
                // when absent. For example, province "P" with city "C" gives "PC市", and a city
                // "X市" is kept as it is. A province and city both equal to "X" give just "X".
                if (city.isNotEmpty() && (province.isEmpty() || province != city)) {
                    location += if (city.endsWith("市")) city else city + "市"
                }
                Logger.d("IPGeoUtil", "douyacun IP定位成功：$location")
                // This reports success even when the location is empty, which happens when both
                // province and city are missing.
                callback.onResult(ip, province, city, location)
            } else {
                Logger.e("IPGeoUtil", "douyacun IP定位失败：${json.optInt("code")}")
                callback.onResult(null, null, null, null)
            }
        } else {
            Logger.e("IPGeoUtil", "douyacun IP定位失败：${response.code()}，${response.message()}")
            callback.onResult(null, null, null, null)
        }
    }
}
