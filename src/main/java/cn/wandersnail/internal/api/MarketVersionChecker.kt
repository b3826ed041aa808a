/*
 * Fetches this app's listing page from the app store matching its build channel, then either
 * reports the page to the backend or has the backend parse it into an AppVersion for the caller.
 * check throttles runs to one per minute using a timestamp in API.inst().mmkv and honours a flag
 * in AppUniversal unless ignoreRequired is set, then asks the backend for a detail URL and a
 * notifyServerRequired flag. The blocking fetch runs on a thread pool through a per-channel helper
 * that returns the page's full HTML. For the "qihu360" channel, the helper can also fetch a JSON
 * detail record using the id taken from the detail URL's query and report that JSON.
 */
package cn.wandersnail.internal.api

import cn.wandersnail.internal.api.callback.RespDataCallback
import cn.wandersnail.internal.api.callback.SimpleRespCallback
import cn.wandersnail.internal.api.entity.resp.AppUniversal
import cn.wandersnail.internal.api.entity.resp.AppVersion
import cn.wandersnail.internal.api.entity.resp.QueryVersionOnMarketParams
import cn.wandersnail.commons.util.Logger
import cn.wandersnail.internal.uicommon.utils.ExecutorUtil
import cn.wandersnail.internal.utils.AppInfoUtil
import java.net.URI
import java.net.URLDecoder
import org.json.JSONObject
import org.jsoup.Jsoup

/**
 * 应用市场版本信息检测器
 */
class MarketVersionChecker {
    companion object {
        /**
         * Holds the millisecond time of the last fetch; it is written only when the store fetch
         * returns without throwing.
         */
        private const val KEY_LAST_CHECK_TIME = "VerChecker_last_check_time"
    }

    /**
     * 通过URL检测版本
     */
    private fun checkVersionByUrl(detailUrl: String?): String? {
        // A null URL yields null, which check treats as nothing to parse or report.
        detailUrl ?: return null
        // Blocking fetch with a 15-second timeout; toString returns the whole document as HTML.
        return Jsoup.connect(detailUrl).timeout(15000).userAgent("Mozilla").get().toString()
    }

    /**
     * 通过360应用市场检测版本
     */
    private fun checkVersionOn360(notifyServerRequired: Boolean, packageName: String, detailUrl: String?): String? {
        detailUrl ?: return null
        if (notifyServerRequired) {
            // runCatching swallows any failure here (blank id, network error, non-JSON reply), so
            // the detail page below is fetched either way.
            runCatching {
                val uri = URI(detailUrl)
                val params = extractParameters(uri.query)
                // For example, a detail URL ending in "?id=123&x=1" gives sid "123".
                val sid = params["id"]
                if (sid.isNullOrBlank()) {
                    throw Throwable("id为空")
                }
                val url = "https://zhushou.360.cn/api/PcHome/detail?sid=$sid&apkid=${packageName}&src=zs&from_page=website_detail&prepage=website_detail&ch=200000"
                val json = Jsoup.connect(url).timeout(15000).userAgent("Mozilla").get().body().text()
                // The parsed object is discarded; construction only checks that the body text is a
                // JSON object, and it throws before the report otherwise.
                JSONObject(json)
                notifyMarketVersionToServer(json)
            }
        }
        // The HTML is returned either way; with notifyServerRequired true and ignoreRequired
        // false, check then reports it too, so the server receives both the JSON and this page.
        return Jsoup.connect(detailUrl).timeout(15000).userAgent("Mozilla").get().toString()
    }

    /**
     * 通过联想应用市场检测版本
     */
    private fun checkVersionOnLenovo(packageName: String): String {
        return Jsoup.connect("https://3g.lenovomm.com/redsea/${packageName}").timeout(15000).userAgent("Mozilla").get().toString()
    }

    /**
     * 通过腾讯应用市场检测版本
     */
    private fun checkVersionOnTencent(packageName: String): String {
        return Jsoup.connect("https://sj.qq.com/appdetail/${packageName}").timeout(15000).userAgent("Mozilla").get().toString()
    }

    /**
     * Splits the query on "&" and each piece at its first "=". For example, "id=12&a=&b" gives id
     * to "12", a to null and b to null; a repeated name keeps its last value.
     */
    private fun extractParameters(query: String): Map<String, String?> {
        return buildMap {
            val strs = query.split("&".toRegex())
            for (i in strs.indices) {
                val st = strs[i]
                var name: String
                var value: String?
                var j = st.indexOf("=")
                // Only a name before a non-leading "=" is URL-decoded; a piece with no "=" or
                // starting with "=" is stored whole as the name with a null value.
                if (j > 0) {
                    name = st.substring(0, j)
                    name = URLDecoder.decode(name, "utf-8")
                    // ++j steps past "="; a value exists only when characters follow it.
                    if (st.length > ++j) {
                        value = st.substring(j)
                        value = URLDecoder.decode(value, "utf-8")
                    } else {
                        value = null
                    }
                } else {
                    name = st
                    value = null
                }
                put(name, value)
            }
        }
    }

    /**
     * 上报应用市场版本信息到服务器
     */
    private fun notifyMarketVersionToServer(versionInfo: String) {
        // The report's outcome is only logged; nothing is retried or returned.
        API.inst().notifyMarketVersion(versionInfo, object : SimpleRespCallback {
            override fun onResponse(success: Boolean, code: Int, msg: String) {
                Logger.debug("MarketVersionChecker", "上报应用市场版本信息结果：$msg")
            }
        })
    }

    /**
     * 检查版本
     * @param universal 通用配置
     * @param ignoreRequired 是否忽略通用配置中是否要求的配置，true，代表不判断通用配置中的相关配置，忽略这些配置，忽略的话就一定会查询应用市场上的版本号
     * @param callback 查询结果回调
     */
    fun check(universal: AppUniversal, ignoreRequired: Boolean, callback: ((AppVersion) -> Unit)? = null) {
        // A default of 0 means the first call is never throttled.
        val lastCheckTime = API.inst().mmkv.decodeLong(KEY_LAST_CHECK_TIME, 0)
        //和上次查询间隔时间小于1分钟
        if (!ignoreRequired && System.currentTimeMillis() - lastCheckTime < 60 * 1000) {
            return
        }
        //通用配置中不要求查询应用市场中的版本号
        if (!ignoreRequired && universal.versionOnMarketQueryRequired != true) {
            return
        }
        // The backend reply supplies detailUrl and notifyServerRequired, which the channel helpers
        // below need.
        API.inst().getQueryVersionOnMarketParams(object : RespDataCallback<QueryVersionOnMarketParams> {
            override fun onResponse(success: Boolean, code: Int, msg: String, data: QueryVersionOnMarketParams?) {
                Logger.debug("MarketVersionChecker", "获取查询应用市场上应用版本所需的参数信息结果：detailUrl = ${data?.detailUrl}，notifyServerRequired = ${data?.notifyServerRequired}")
                //不用查询或者不用上报到服务器
                if (data?.notifyServerRequired != true && !ignoreRequired) {
                    // With ignoreRequired false, work continues only when notifyServerRequired is
                    // true; with it true, work continues even when data is null, and then only the
                    // tencent and lenovo channels, which need no URL, return a page.
                    return
                }
                // Jsoup calls block on the network, so the fetch runs off the callback thread.
                ExecutorUtil.cachedThreadPool.execute {
                    try {
                        var versionInfo: String? = null
                        val packageName = AppInfoUtil.getPackageName()
                        // Any other channel leaves versionInfo null: nothing is parsed or
                        // reported, though the check time is still saved.
                        when (AppInfoUtil.getChannel()) {
                            "tencent" -> versionInfo = checkVersionOnTencent(packageName)
                            "lenovo" -> versionInfo = checkVersionOnLenovo(packageName)
                            "qihu360" -> versionInfo = checkVersionOn360(data?.notifyServerRequired == true, packageName, data?.detailUrl)
                            "baidu", "aliapp" -> versionInfo = checkVersionByUrl(data?.detailUrl)
                        }
                        //保存查询时间
                        API.inst().mmkv.encode(KEY_LAST_CHECK_TIME, System.currentTimeMillis())
                        // ignoreRequired wins: when true, the page is sent for parsing and not
                        // reported, even if notifyServerRequired is true.
                        if (!versionInfo.isNullOrBlank()) {
                            if (ignoreRequired) { //请求版本信息
                                API.inst().parseMarketVersion(versionInfo, object : RespDataCallback<AppVersion> {
                                    override fun onResponse(success: Boolean, code: Int, msg: String, data: AppVersion?) {
                                        val versionCode = data?.versionCode
                                        val versionName = data?.versionName
                                        val updateTime = data?.updateTime
                                        Logger.debug("MarketVersionChecker", "应用市场版本信息查询结果：版本号 = $versionCode, 版本名 = $versionName，更新时间 = $updateTime")
                                        data?.let {
                                            // The callback runs only when parsing yields data; on
                                            // failure the caller hears nothing.
                                            callback?.invoke(it)
                                        }
                                    }
                                })
                            } else if (data?.notifyServerRequired == true) { //上传版本信息给服务器
                                notifyMarketVersionToServer(versionInfo)
                            }
                        }
                    } catch (e: Exception) {
                        // A failed fetch ends here, so the check time is not updated and the
                        // callback is not invoked.
                        Logger.warn("MarketVersionChecker", "应用市场版本信息查询异常：${e.message}")
                    }
                }
            }
        })
    }
}
