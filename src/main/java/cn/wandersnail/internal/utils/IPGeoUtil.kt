/*
 * Finds the client's public IP through one of two plain-text IP services and tidies location text.
 * getText sends a GET with a string converter, and the answer goes to a per-service callback
 * wrapped around the caller's lambda. getValidIp4Address pulls an address out of such text, and
 * simplifyProvince shortens province names.
 */
package cn.wandersnail.internal.utils

import cn.wandersnail.http.HttpRequestBuilder
import cn.wandersnail.http.RequestOptions
import converter.StringResponseConverter

/**
 * Client IP and IP location helpers behind the IP and geo callbacks of this package.
 */
object IPGeoUtil {
    /** A location as one text, e.g. "广东深圳市"; null when none was found. */
    interface SimpleCallback {
        fun onResult(ip: String, province: String?)
    }

    /** A location in parts; all null when none was found. */
    interface FullCallback {
        fun onResult(ip: String?, province: String?, city: String?, address: String?)
    }

    /**
     * Each octet is 0 to 255 without a leading zero, and \b keeps a match from starting or ending
     * inside a longer number.
     */
    private val IP4 = Regex("""\b((25[0-5]|2[0-4]\d|1\d\d|[1-9]?\d)\.){3}(25[0-5]|2[0-4]\d|1\d\d|[1-9]?\d)\b""")
    private val MUNICIPALITIES = listOf("北京市", "上海市", "天津市", "重庆市")
    /**
     * Longer suffixes come before "自治区": "广西壮族自治区" loses "壮族自治区" whole, whereas checking "自治区"
     * first would leave "广西壮族".
     */
    private val REGION_SUFFIXES = listOf("壮族自治区", "回族自治区", "维吾尔自治区", "自治区", "特别行政区", "省")

    /** The first IPv4 address in the text (an answer may list several, or carry spaces), or null. */
    fun getValidIp4Address(text: String?): String? = text?.let { IP4.find(it)?.value }

    /** The short name of a province: "广东省" gives "广东", "广西壮族自治区" "广西", "北京市" "北京". */
    fun simplifyProvince(province: String): String {
        // Only the four listed cities drop "市"; any other name ending in "市" keeps it.
        if (province in MUNICIPALITIES) return province.removeSuffix("市")
        var name = province
        // replace removes each suffix wherever it appears, e.g. "内蒙古自治区" becomes "内蒙古".
        REGION_SUFFIXES.forEach { name = name.replace(it, "") }
        return name
    }

    fun getClientIpByIfConfig(callback: (String?) -> Unit) {
        getText("https://ifconfig.me/ip", IfConfigIpCallback(callback))
    }

    fun getClientIpByHttpbin(callback: (String?) -> Unit) {
        getText("https://httpbin.org/ip", HttpbinIpCallback(callback))
    }

    private fun getText(url: String, callback: cn.wandersnail.http.callback.RequestCallback<String>) {
        HttpRequestBuilder.get().options(RequestOptions().apply { timeout = 10 }).url(url)
            .converter(StringResponseConverter()).execute(callback)
    }
}
