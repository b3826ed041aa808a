/*
 * Keeps one app configuration, made of ad accounts plus general settings, in memory and persists
 * it as JSON in MMKV. It also builds the app's ad provider from that configuration. load() first
 * restores the cached config and fills any missing part from the separate ad and settings caches,
 * then queues provider creation on the executor. After that it requests fresh data, and each
 * callback writes its part into appConfig and re-saves the whole JSON. The query methods read
 * appConfig and fall back to false, 0 or null while it, or its universal part, is absent.
 */
package cn.galrarex.netdebugger.helper

import cn.wandersnail.ad.core.AdData
import cn.wandersnail.ad.core.AdPlatform
import cn.wandersnail.ad.core.AdProvider
import cn.wandersnail.ad.core.AdUtil
import cn.wandersnail.commons.util.Logger
import cn.wandersnail.internal.api.Api
import cn.wandersnail.internal.api.callback.RespDataCallback
import cn.wandersnail.internal.api.entity.resp.AppUniversal
import cn.wandersnail.internal.api.entity.resp.VersionInfo
import cn.wandersnail.internal.entity.AppConfig
import cn.wandersnail.internal.uicommon.privacy.PrivacyMgr
import cn.wandersnail.internal.utils.AppInfoUtil
import cn.galrarex.netdebugger.XieNetMyApp
import cn.galrarex.netdebugger.util.XieNetUtils
import com.google.gson.Gson

object XieNetAppConfigHelper {
    private const val MMKV_KEY_AD_DATA = "app_config::ad_data"
    private const val MMKV_KEY_APP_CONFIG = "app_config::config"
    private const val MMKV_KEY_LAST_CHANNEL = "app_config::last_channel"

    /**
     * Null until load() runs, which sets it to a parsed or empty AppConfig; the load callbacks
     * later replace its ad and universal fields.
     */
    var appConfig: AppConfig? = null

    /**
     * Locks on this object so that concurrent executor tasks cannot both see no provider and each
     * build one.
     */
    @Synchronized
    private fun doCreateAdProvider() {
        // A provider is built only once, and only when none exists yet, the policy is agreed, ad
        // data is present and the app's canAdShow() returns true.
        if (XieNetMyApp.instance.adProvider == null && XieNetMyApp.instance.policyAgreed && !(appConfig?.ad == null || !XieNetMyApp.instance.canAdShow())) {
            appConfig?.ad?.accounts?.forEach {
                // In debug builds on the huawei channel, only Huawei accounts stay enabled and
                // every other platform is switched off.
                if (XieNetMyApp.instance.isDebugMode && AppInfoUtil.getChannel(XieNetMyApp.instance) == "huawei") {
                    it.enabled = it.platform == AdPlatform.HUAWEI.value
                } else {
                    if (it.platform == AdPlatform.HUAWEI.value && !AdUtil.isSupportHuaweiAd(XieNetMyApp.instance)) {
                        it.enabled = false
                        return@forEach
                    }
                    // Example: with installed version 12 and market version 10, accounts whose
                    // platform is missing from availableAdPlatforms are disabled; with installed
                    // version 9 no filtering happens. A missing market version counts as 0, so the
                    // filter then applies.
                    if (AppInfoUtil.getVersionCode(XieNetMyApp.instance) >= (appConfig!!.universal?.versionOnMarket ?: 0) && !isAdPlatformAvailable(
                            it.platform
                        )
                    ) {
                        it.enabled = false
                    }
                }
            }
            XieNetMyApp.instance.adProvider = AdProvider(
                XieNetMyApp.instance,
                XieNetMyApp.mmkv(),
                XieNetMyApp.instance,
                appConfig?.ad!!,
                AppInfoUtil.getChannel()
            )
        }
    }

    private fun isAdPlatformAvailable(platform: String?): Boolean {
        if (platform == null) {
            return false
        }
        // Matching is exact with no trimming, so a list like "a, b" does not match platform "b"
        // because of the leading space.
        appConfig?.universal?.availableAdPlatforms?.split(",")?.forEach {
            if (it == platform) {
                return true
            }
        }
        return false
    }

    private fun loadAdData(readCacheOnly: Boolean, callback: (adData: AdData) -> Unit) {
        // MMKV returns 0 for a key never written, so on the first run the elapsed time is large
        // and a fetch happens.
        val lastGetMillis = XieNetMyApp.mmkv().decodeLong("last_get_ad_data_millis")
        // 30分钟内或只读缓存时使用本地缓存
        if ((System.currentTimeMillis() - lastGetMillis < 1800000L || readCacheOnly) && !XieNetMyApp.instance.isDebugMode) {
            parseAdData(XieNetMyApp.mmkv().decodeString(MMKV_KEY_AD_DATA, "")!!)?.let(callback)
        } else {
            Api.instance().getAdData(object : RespDataCallback<Map<String, Any?>> {
                override fun onResponse(
                    success: Boolean,
                    code: Int,
                    msg: String,
                    data: Map<String, Any?>?
                ) {
                    // The timestamp is written before success is checked, so a failed request also
                    // starts the 30-minute window.
                    XieNetMyApp.mmkv().encode(
                        "last_get_ad_data_millis",
                        System.currentTimeMillis()
                    )
                    // The map payload is serialized to JSON, cached under the ad key, and parsed
                    // back into AdData.
                    if (success && !data.isNullOrEmpty()) {
                        val str = XieNetMyApp.gson.toJson(data)
                        Logger.d("AppConfig", "服务器广告数据 = $str")
                        XieNetMyApp.mmkv().encode(MMKV_KEY_AD_DATA, str)
                        parseAdData(str)?.let(callback)
                    } else {
                        Logger.e("AppConfig", "服务器广告数据获取失败：$msg")
                    }
                }
            })
        }
    }

    private fun loadAppUniversal(readCacheOnly: Boolean, callback: (AppUniversal) -> Unit) {
        val lastGetMillis = XieNetMyApp.mmkv().decodeLong("last_get_app_universal_millis")
        val fromCache =
            (System.currentTimeMillis() - lastGetMillis < 1800000L || readCacheOnly) && !XieNetMyApp.instance.isDebugMode
        // Unlike ad data, this always calls the API and passes the negation of fromCache as its
        // first argument.
        Api.instance().queryInitData(!fromCache, object : RespDataCallback<AppUniversal> {
            override fun onResponse(success: Boolean, code: Int, msg: String, data: AppUniversal?) {
                // The throttle timestamp is stored only when a remote query was requested,
                // whatever its outcome.
                if (!fromCache) {
                    XieNetMyApp.mmkv().encode(
                        "last_get_app_universal_millis",
                        System.currentTimeMillis()
                    )
                }
                if (data != null) {
                    callback(data)
                    Logger.d("AppConfig", "服务器App配置 = ${XieNetMyApp.gson.toJson(data)}")
                } else {
                    Logger.e("AppConfig", "服务器App配置获取失败：$msg")
                }
            }
        })
    }

    /**
     * 解析服务器广告数据json字符串
     *
     * @param data JSON字符串
     * @return AdData
     */
    private fun parseAdData(data: String): AdData? {
        // Any parse error is logged and turned into a null result, so callers skip their callback.
        try {
            val adData = XieNetMyApp.gson.fromJson(data, AdData::class.java)
            Logger.d("AppConfig", "解析服务器广告数据 = ${XieNetMyApp.gson.toJson(adData)}")
            return adData
        } catch (e: Throwable) {
            Logger.e("AppConfig", "服务器广告数据解析失败：${e.message ?: e.javaClass.simpleName}")
        }
        return null
    }

    /**
     * 判断是否能显示广告
     *
     * @return true：允许显示广告
     */
    fun canAdShow(): Boolean {
        // Parsed as !isVip && (canShowAd ?: false). Example: a non-VIP user with no universal data
        // gets false.
        return !XieNetUtils.isVip && appConfig?.universal?.canShowAd ?: false
    }

    fun createAdProvider() {
        // Runs off the caller's thread; the synchronized doCreateAdProvider keeps repeated calls
        // from racing.
        XieNetMyApp.instance.executor.execute {
            doCreateAdProvider()
        }
    }

    fun getNewestApkInfo(): VersionInfo? {
        return appConfig?.universal?.updateInfo
    }

    fun getPolicyUrl(): String? {
        return appConfig?.universal?.policyUrl
    }

    fun getUserAgreementUrl(): String? {
        return appConfig?.universal?.agreementUrl
    }

    fun isReady(): Boolean {
        return appConfig?.universal != null
    }

    fun load() {
        // 渠道变更后重新获取App配置
        if (XieNetMyApp.mmkv().decodeString(MMKV_KEY_LAST_CHANNEL, "")!! != AppInfoUtil.getChannel()) {
            XieNetMyApp.mmkv().remove("last_get_app_universal_millis")
        }
        XieNetMyApp.mmkv().encode(MMKV_KEY_LAST_CHANNEL, AppInfoUtil.getChannel())
        val str = XieNetMyApp.mmkv().decodeString(MMKV_KEY_APP_CONFIG)
        if (str != null) {
            try {
                appConfig = Gson().fromJson(str, AppConfig::class.java)
                // Missing parts are filled only from their own caches here; fresh data comes from
                // the calls at the end of load().
                if (appConfig!!.ad == null) {
                    loadAdData(true) {
                        appConfig?.ad = it
                    }
                }
                if (appConfig!!.universal == null) {
                    loadAppUniversal(true) {
                        appConfig?.universal = it
                    }
                }
                createAdProvider()
            } catch (e: Throwable) {
                createAdProvider()
                XieNetMyApp.mmkv().removeValueForKey(MMKV_KEY_APP_CONFIG)
                Logger.e("AppConfig", "配置加载失败：${e.message ?: e.javaClass.name}")
            }
            // These URLs may be null until the universal data arrives; the callback below sets
            // them again.
            PrivacyMgr.userAgreementUrl = getUserAgreementUrl()
            PrivacyMgr.policyUrl = getPolicyUrl()
        } else {
            // With no cache, an empty AppConfig gives the network callbacks below an object to
            // fill.
            appConfig = AppConfig()
            createAdProvider()
        }
        // Both requests run on every load(). Each callback saves the whole config, so whichever
        // finishes second writes both parts.
        loadAdData(false) {
            appConfig?.ad = it
            appConfig?.let { mark ->
                XieNetMyApp.mmkv().encode(MMKV_KEY_APP_CONFIG, XieNetMyApp.gson.toJson(mark))
            }
        }
        loadAppUniversal(false) {
            appConfig?.universal = it
            appConfig?.let { mark ->
                PrivacyMgr.userAgreementUrl = getUserAgreementUrl()
                PrivacyMgr.policyUrl = getPolicyUrl()
                XieNetMyApp.mmkv().encode(MMKV_KEY_APP_CONFIG, XieNetMyApp.gson.toJson(mark))
            }
        }
    }

    /**
     * 判断应用商店是否有更新
     *
     * @return true:应用商店有更新
     */
    fun marketHasNew(): Boolean {
        // Example: market version 15 with installed 14 gives true; a missing market version counts
        // as 0 and gives false.
        return (appConfig?.universal?.versionOnMarket ?: 0) > AppInfoUtil.getVersionCode(XieNetMyApp.instance)
    }

    /**
     * 判断是否需要强制更新APP
     *
     * @return true:强制更新APP
     */
    fun needForceUpdateApp(): Boolean {
        val minVersion = appConfig?.universal?.minVersion ?: 0
        val marketVersion = appConfig?.universal?.versionOnMarket ?: 0
        val updateVersion = getNewestApkInfo()?.versionCode ?: 0
        val currentVersion = AppInfoUtil.getVersionCode(XieNetMyApp.instance)
        // Forced when the direct update is newer and flagged force, or when the installed version
        // is below minVersion and the market has a newer one. Example: min 10, market 12,
        // installed 9 gives true; with market 9 it gives false.
        return (updateVersion > currentVersion && (getNewestApkInfo()?.force
            ?: false)) || (minVersion > currentVersion && marketVersion > currentVersion)
    }
}
