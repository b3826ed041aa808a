/*
 * Builds a location from the ip.cn "address" field by splitting it on spaces, dropping "中国" and
 * "省", and skipping repeated parts. It then simplifies the result and reports it with the queried
 * ip. Every failure reports a null location.
 */
package cn.wandersnail.internal.utils

import cn.wandersnail.commons.util.Logger
import cn.wandersnail.http.callback.RequestCallback
import com.google.gson.JsonParser
import okhttp3.ResponseBody
import retrofit2.Response as RetrofitResponse

/**
 * Builds the location from the space-separated "address" of the ip.cn response.
 */
class IpCnGeoCallback(
    private val callback: IPGeoUtil.SimpleCallback,
    private val ip: String
) : RequestCallback<String> {
    override fun onError(t: Throwable) {
        Logger.e("IPGeoUtil", "ip.cn IP定位失败：${t.message ?: t.javaClass.name}")
        callback.onResult(ip, null)
    }

    override fun onResponse(response: RetrofitResponse<ResponseBody>, successBody: String?, errorBody: ResponseBody?) {
        if (response.isSuccessful && successBody != null) {
            try {
                val jsonObject = JsonParser.parseString(successBody).asJsonObject
                // A missing "rs" defaults to 0, so only rs == 1 is accepted.
                if ((jsonObject.get("rs")?.asInt ?: 0) == 1) {
                    val address = jsonObject.get("address")?.asString
                    if (address.isNullOrBlank()) {
                        Logger.e("IPGeoUtil", "ip.cn IP定位失败：$jsonObject")
                        callback.onResult(ip, null)
                    } else {
                        var province = ""
                        // Tokens that become empty are always skipped, since any string contains
                        // "". For example, "中国 广东省 广州市" gives "" (skipped), then "广东", then "广州市",
                        // producing "广东广州市".
                        address.split(" ").forEach {
                            var str = it.replace(" ", "")
                            str = str.replace("中国", "")
                            str = str.replace("省", "")
                            // This de-duplicates parts: "北京市 北京市" adds "北京市" once. A "市" token is
                            // also dropped when its name without "市" is already present.
                            if (!province.contains(str)) {
                                if (str.endsWith("市")) {
                                    if (!province.contains(str.replace("市", ""))) {
                                        province += str
                                    }
                                } else {
                                    province += str
                                }
                            }
                        }
                        province = IPGeoUtil.simplifyProvince(province)
                        Logger.d("IPGeoUtil", "ip.cn IP定位成功：$province")
                        callback.onResult(ip, province)
                    }
                } else {
                    Logger.e("IPGeoUtil", "ip.cn IP定位失败")
                    callback.onResult(ip, null)
                }
            } catch (e: Exception) {
                Logger.e("IPGeoUtil", "ip.cn IP定位失败：${e.message ?: e.javaClass.name}")
                callback.onResult(ip, null)
            }
        } else {
            Logger.e("IPGeoUtil", "ip.cn IP定位失败：${response.code()}，${response.message()}")
            callback.onResult(ip, null)
        }
    }
}
