/*
 * Exchange-rate payload mapped by Gson, where each @SerializedName binds a snake_case JSON key to
 * a camelCase property, and conversionRates is a String-to-Double map of rates.
 */
package cn.wandersnail.internal.api.entity.resp

import com.google.gson.annotations.SerializedName

class CurrencyExchangeRates {
    /** 基准币种 */
    @SerializedName("base_code")
    var baseCode: String? = null
    @SerializedName("time_last_update_unix")
    var timeLastUpdateUnix: Long? = null
    @SerializedName("time_next_update_unix")
    var timeNextUpdateUnix: Long? = null
    /** 汇率数据 */
    @SerializedName("conversion_rates")
    var conversionRates: Map<String, Double>? = null
}
