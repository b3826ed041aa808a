/*
 * Keeps the app's remote configuration, ad data, universal app settings and recommended-app list
 * in MMKV, and rebuilds the in-memory AppConfig from that stored text before any network call, so
 * an AdProvider can still be created when fetching fails. load parses the stored config, applies
 * its base URL, fills universal, ad and recommendApps from caches, and then creates the AdProvider
 * on the main thread. When immediately is true, load then calls pull, which fetches fresh copies
 * in the background. Policy and agreement URLs are chosen per channel from the config, and the
 * update and ad checks read the cached universal data.
 */
package cn.melbevel.netdebugger.helper

import android.os.Looper
import cn.wandersnail.ad.core.AdData
import cn.wandersnail.ad.core.AdProvider
import cn.wandersnail.commons.util.Logger
import cn.wandersnail.commons.util.SystemUtils
import cn.wandersnail.http.Configuration
import cn.wandersnail.http.EasyHttp
import cn.wandersnail.http.callback.RequestCallback
import cn.wandersnail.http.converter.StringResponseConverter
import cn.wandersnail.internal.api.Api
import cn.wandersnail.internal.api.callback.RespDataCallback
import cn.wandersnail.internal.api.entity.resp.AppUniversal
import cn.wandersnail.internal.api.entity.resp.UserDetailInfo
import cn.wandersnail.internal.entity.RecommendApp
import cn.wandersnail.internal.uicommon.privacy.PrivacyMgr
import cn.wandersnail.internal.utils.AppInfoUtil
import cn.melbevel.netdebugger.MyApplication
import cn.melbevel.netdebugger.MyApplication.Companion.gson
import cn.melbevel.netdebugger.entity.AppConfig
import com.google.gson.Gson
import com.tencent.mmkv.MMKV.defaultMMKV
import io.reactivex.android.schedulers.AndroidSchedulers
import java.net.URLEncoder
import okhttp3.ResponseBody
import retrofit2.Response

object AppConfigHelper {
    private const val MMKV_KEY_LAST_CHANNEL = "app_config::last_channel"
    private const val MMKV_KEY_APP_CONFIG = "app_config::config"
    private const val MMKV_KEY_RECOMMEND_APPS = "app_config::recommend_apps"
    private const val MMKV_KEY_AD_DATA = "app_config::ad_data"
    private const val CONFIG_URL =
        "https://config.example/app-config/raw/master/netdebug/config2.json"
    private const val RECOMMEND_APPS_URL =
        "https://config.example/app-config/raw/master/ads/recommend_apps.json"
    /**
     * Stays null until load parses a stored config, so every reader uses safe calls and falls back
     * to defaults.
     */
    var appConfig: AppConfig? = null

    /**
     * The callback runs only for a successful response with a non-empty body. Errors, failed
     * responses and empty bodies are dropped without notice, so callers keep whatever value they
     * already had.
     */
    private fun enqueueGetRequest(url: String, callback: (content: String) -> Unit) {
        val cfg = Configuration()
        cfg.callTimeout = 5
        EasyHttp.getRequester().setConfiguration(cfg).setUrl(url).setConverter(
            StringResponseConverter()
        ).enqueue(object : RequestCallback<String> {
            override fun onError(t: Throwable) {
            }

            override fun onResponse(
                response: Response<ResponseBody>,
                body: String?,
                errorBody: ResponseBody?
            ) {
                if (response.isSuccessful && !body.isNullOrEmpty()) {
                    callback(body)
                }
            }
        })
    }

    /**
     * The network is used only when immediately is false and at least 30 minutes (1,800,000 ms)
     * have passed since the last fetch. For example, a fetch 10 minutes ago sends the call to the
     * cached JSON branch. A missing timestamp decodes as 0, so the first non-immediate call always
     * fetches.
     */
    private fun loadAdData(immediately: Boolean, callback: (adData: AdData) -> Unit) {
        val lastTime = defaultMMKV().decodeLong("last_get_ad_data_millis")
        if (System.currentTimeMillis() - lastTime >= 1000 * 60 * 30 && !immediately) {
            Api.instance().getAdData(object : RespDataCallback<Map<String, Any?>?> {
                override fun onResponse(
                    success: Boolean,
                    code: Int,
                    msg: String,
                    data: Map<String, Any?>?
                ) {
                    // The timestamp is written before success is checked, so a failed fetch also
                    // blocks a retry for 30 minutes.
                    defaultMMKV().encode("last_get_ad_data_millis", System.currentTimeMillis())
                    if (success && !data.isNullOrEmpty()) {
                        val json = gson.toJson(data)
                        Logger.d("AppConfig", "服务器广告数据 = $json")
                        defaultMMKV().encode(MMKV_KEY_AD_DATA, json)
                        parseAdData(json)?.let {
                            callback(it)
                        }
                    } else {
                        Logger.e("AppConfig", "服务器广告数据获取失败：$msg")
                    }
                }
            })
        } else {
            val content = defaultMMKV().decodeString(MMKV_KEY_AD_DATA, "")!!
            // If parseAdData returns null, the callback is not called and the existing ad data
            // stays in place.
            parseAdData(content)?.let {
                callback(it)
            }
        }
    }

    /**
     * Unlike loadAdData, this always calls getAppConfig. Its first argument is true only when
     * immediately is false and 30 minutes have passed.
     */
    private fun loadAppUniversal(immediately: Boolean, callback: (AppUniversal) -> Unit) {
        val lastTime = defaultMMKV().decodeLong("last_get_app_universal_millis")
        val useCache = System.currentTimeMillis() - lastTime < 1000 * 60 * 30 || immediately
        Api.instance().getAppConfig(!useCache, object : RespDataCallback<AppUniversal?> {
            override fun onResponse(
                success: Boolean,
                code: Int,
                msg: String,
                data: AppUniversal?
            ) {
                // The timestamp moves only when a refresh was requested, so cached reads do not
                // extend the 30-minute window.
                if (!useCache) {
                    defaultMMKV().encode("last_get_app_universal_millis", System.currentTimeMillis())
                }
                // Any non-null data reaches the callback, even when success is false.
                if (data != null) {
                    callback(data)
                    Logger.d("AppConfig", "服务器App配置 = ${gson.toJson(data)}")
                } else {
                    Logger.e("AppConfig", "服务器App配置获取失败：$msg")
                }
            }
        })
    }

    fun load(immediately: Boolean = true) {
        // 先读取旧渠道，与当前渠道进行对比，不同的话，清空AppUniversal缓存
        val oldChannel = defaultMMKV().decodeString(MMKV_KEY_LAST_CHANNEL, "")!!
        // A changed channel clears the universal timestamp, so the next non-immediate
        // loadAppUniversal sees it as stale and requests a refresh.
        if (oldChannel != AppInfoUtil.getChannel()) {
            defaultMMKV().remove("last_get_app_universal_millis")
        }
        defaultMMKV().encode(MMKV_KEY_LAST_CHANNEL, AppInfoUtil.getChannel())
        // 先读取保存的文本，避免出问题时不能初始化AdProvider
        val content = defaultMMKV().decodeString(MMKV_KEY_APP_CONFIG)
        if (content != null) {
            try {
                appConfig = Gson().fromJson(content, AppConfig::class.java)
                appConfig?.apply {
                    if (!baseUrl.isNullOrEmpty()) {
                        Api.instance().setBaseUrl(baseUrl!!)
                    }
                }
                // Passing true selects the cached branches, so this startup step never waits on
                // the 30-minute check.
                loadAppUniversal(true) { appUniversal ->
                    appConfig?.universal = appUniversal
                }
                loadAdData(true) { adData ->
                    appConfig?.ad = adData
                }
                // This runs after appConfig is parsed, so loadRecommendApps can fall back to the
                // list embedded in the config.
                appConfig?.recommendApps = loadRecommendApps()
                // AdProvider需在主线程创建
                if (Looper.getMainLooper() != Looper.myLooper()) {
                    AndroidSchedulers.mainThread().scheduleDirect {
                        createAdProvider()
                    }
                } else {
                    createAdProvider()
                }
            } catch (t: Throwable) {
                // Even after a parse or setup failure the provider is still attempted, and the
                // stored text is removed so the next load does not parse the same bad JSON again.
                createAdProvider()
                defaultMMKV().removeValueForKey(MMKV_KEY_APP_CONFIG)
                Logger.e("AppConfig", "配置加载失败：${t.message ?: t.javaClass.name}")
            }
            // This runs after the try, so the privacy URLs are set even if config loading failed.
            PrivacyMgr.setUserAgreementUrl(getUserAgreementUrl())
            PrivacyMgr.setPolicyUrl(getPolicyUrl())
        } else {
            createAdProvider()
        }
        if (immediately) {
            pull()
        }
    }

    private fun pull() {
        // A new config is stored, but it is only applied right away, through load(false), when no
        // AdProvider exists yet. Otherwise it takes effect on the next load.
        enqueueGetRequest(CONFIG_URL) { saveConfig(it) }
        loadAppUniversal(false) { appConfig?.universal = it }
        loadAdData(false) { appConfig?.ad = it }
        // The raw text is stored first and then re-read through loadRecommendApps, so the same
        // filtering and sorting apply to fresh data.
        enqueueGetRequest(RECOMMEND_APPS_URL) {
            defaultMMKV().encode(MMKV_KEY_RECOMMEND_APPS, it)
            appConfig?.recommendApps = loadRecommendApps()
        }
    }

    /**
     * Lookup order is the config entry for the current channel, then its "default" entry, then
     * this built-in URL, which depends on the channel group. The app name is URL-encoded into the
     * query.
     */
    fun getPolicyUrl(): String {
        var defaultPolicyUrl = when (AppInfoUtil.getChannel()) {
            "huawei", "aliapp", "tencent" ->
                "https://www.policy-a.example/policy/netdebug/index.html?n=${
                    URLEncoder.encode(
                        AppInfoUtil.getAppName().toString(), "UTF-8"
                    )
                }"

            else -> {
                "https://www.policy-b.example/policy/netdebug/index.html?n=${
                    URLEncoder.encode(
                        AppInfoUtil.getAppName().toString(), "UTF-8"
                    )
                }"
            }
        }
        val url = appConfig?.policyUrl
        if (url != null) {
            val channelUrl = url[AppInfoUtil.getChannel()]
            return channelUrl ?: url["default"] ?: defaultPolicyUrl
        }
        return defaultPolicyUrl
    }

    /**
     * Unlike getPolicyUrl there is no built-in fallback. It returns null when no config is loaded
     * or when neither the channel key nor "default" is present.
     */
    fun getUserAgreementUrl(): String? {
        val map = appConfig?.agreementUrl
        return map?.let {
            val url = it[AppInfoUtil.getChannel()]
            url ?: it["default"]
        }
    }

    /**
     * Any parse error is logged and turned into null, so callers only need a null check.
     */
    internal fun parseAdData(json: String) = try {
        gson.fromJson(json, AdData::class.java).apply {
            Logger.d("AppConfig", "解析服务器广告数据 = ${gson.toJson(this@apply)}")
        }
    } catch (t: Throwable) {
        Logger.e("AppConfig", "服务器广告数据解析失败：${t.message ?: t.javaClass.simpleName}")
        null
    }

    internal fun saveConfig(json: String) {
        defaultMMKV().encode(MMKV_KEY_APP_CONFIG, json)
        if (MyApplication.instance.adProvider == null) {
            load(false)
        }
    }

    /**
     * The stored list wins. If it is missing, unparseable or empty, the list from appConfig is
     * used. Entries with a blank package, this app's own package, or a package in notRecommendApps
     * are dropped, and the rest are sorted by ascending sort value, so sorts 3, 1, 2 come out as
     * 1, 2, 3.
     */
    internal fun loadRecommendApps(): List<RecommendApp> {
        var list: List<RecommendApp>? = null
        defaultMMKV().decodeString(MMKV_KEY_RECOMMEND_APPS)?.let {
            try {
                list = Gson().fromJson(
                    it,
                    object : com.google.gson.reflect.TypeToken<List<RecommendApp>>() {}.type,
                )
                Logger.d("AppConfig", "RecommendApp配置加载成功")
            } catch (e: Exception) {
                Logger.e("AppConfig", "RecommendApp配置加载失败：${e.message ?: e.javaClass.name}")
            }
        }
        if (list.isNullOrEmpty()) {
            list = appConfig?.recommendApps
        }
        val recommendApps = ArrayList<RecommendApp>()
        if (!list.isNullOrEmpty()) {
            list.forEach {
                if (!it.packageName.isNullOrEmpty() && it.packageName != MyApplication.instance.packageName) {
                    if (appConfig?.notRecommendApps?.contains(it.packageName) != true) {
                        recommendApps.add(it)
                    }
                }
            }
        }
        return recommendApps.sortedBy { it.sort }
    }

    /**
     * 创建可用的[AdProvider]
     */
    fun createAdProvider() {
        val application = MyApplication.instance
        // The provider is created at most once, only after the policy is agreed, and only when ad
        // data exists. Otherwise nothing happens, and a later call such as the one in saveConfig
        // can try again.
        if (application.adProvider == null && application.policyAgreed) {
            val adData = appConfig?.ad
            if (adData != null) {
                application.adProvider = AdProvider(
                    application,
                    application,
                    adData,
                    AppInfoUtil.getChannel(),
                    SystemUtils.isRunInDebug(application)
                )
            }
        }
    }

    fun getNewestApkInfo() = appConfig?.universal?.updateInfo

    /**
     * Returns true only when versionCode is present, is above the installed version, and force is
     * exactly true. Installed 10 with server 12 and force true gives true. The same case with
     * force null gives false.
     */
    fun needForceUpdateApp(): Boolean {
        val needUpdate = getNewestApkInfo()?.run {
            val code = versionCode
            code != null && AppInfoUtil.getVersionCode() < code
                    && force == true
        } == true
        return needUpdate
    }

    /**
     * vip过期且服务器端开关为打开状态
     */
    fun canAdShow(): Boolean {
        // A missing user, VIP info or expiration time counts as 0, which reads as expired, and an
        // expiration equal to now also counts as expired.
        val vipExpired = (Api.cache().get(UserDetailInfo::class.java)?.vipInfo?.expirationTime?.time ?: 0L) - System.currentTimeMillis() <= 0
        return vipExpired && appConfig?.universal?.canShowAd == true
    }
}
