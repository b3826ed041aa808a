/*
 * Keeps the app's remote configuration, made of ad data and general app settings, in memory in
 * appConfig and saved in MMKV as one JSON AppConfig. load() restores the saved copy and drops it
 * when its channel differs from the current app channel. It then sets up EasyAds and asks for
 * fresh ad data and settings; each reply updates appConfig and saves the whole config again. The
 * query methods read appConfig and fall back to false or defaults until a reply arrives. The file
 * also stores a device-bound offline-use license with a clock-rollback check, and builds and reads
 * a personal QR code JSON.
 */
package cn.galrarex.netdebugger.helper

import android.os.SystemClock
import android.provider.Settings
import cn.wandersnail.commons.util.Logger
import cn.wandersnail.internal.api.Api
import cn.wandersnail.internal.api.callback.RespDataCallback
import cn.wandersnail.internal.api.entity.resp.AdData2
import cn.wandersnail.internal.api.entity.resp.AppUniversal
import cn.wandersnail.internal.api.entity.resp.OfflineUseLicense
import cn.wandersnail.internal.api.entity.resp.VersionInfo
import cn.wandersnail.internal.uicommon.privacy.PrivacyMgr
import cn.wandersnail.internal.utils.AppInfoUtil
import cn.galrarex.netdebugger.MyApp
import cn.galrarex.netdebugger.entity.AppConfig
import cn.galrarex.netdebugger.entity.LocalOfflineUseLicense
import cn.galrarex.netdebugger.util.AdUtil
import cn.galrarex.netdebugger.util.Utils
import org.nordaren.easyads.EasyAds
import org.json.JSONObject
import java.net.URLEncoder

/**
 * App配置辅助类，缓存App配置
 * 用于缓存App配置、存放单例数据
 */
object AppConfigHelper {
    //MMKV中缓存广告数据和App配置的键名
    private const val MMKV_KEY_AD_DATA = "app_config::ad_data"
    private const val MMKV_KEY_APP_CONFIG = "app_config::config"
    private const val MMKV_KEY_OFFLINE_USE_LICENSE = "app_config::offline_use_license"
    private const val MMKV_KEY_OFFLINE_MODE = "app_config::offline_mode"
    /**
     * Stays null until load() runs; the query methods below treat null as "no config".
     */
    var appConfig: AppConfig? = null

    /**
     * Uses the cached JSON when fromCache is set or the last server reply was under 30 minutes
     * ago, except in debug mode. Example: a reply 10 minutes ago gives 600000 < 1800000, so the
     * cache is used. An empty or unparsable cache falls through to the server. If the server call
     * fails, function is never invoked.
     */
    private fun loadAdData(fromCache: Boolean, function: ((AdData2) -> Unit)): Unit {
        val lastFetchTimestamp = MyApp.mmkv().decodeLong("last_get_ad_data_millis")
        val tooEarlyToFetch = System.currentTimeMillis() - lastFetchTimestamp < 30 * 60 * 1000
        var needFetchFromServer = true
        if ((tooEarlyToFetch || fromCache) && !MyApp.instance.isDebugMode) {
            MyApp.mmkv().decodeString(MMKV_KEY_AD_DATA, "")?.let {
                if (it.isNotEmpty()) {
                    parseAdData(it)?.let { adData ->
                        function.invoke(adData)
                        needFetchFromServer = false
                    }
                }
            }
        }
        if (needFetchFromServer)
            Api.instance().getAdData2("EasyAds", RespDataCallback<AdData2> { success: Boolean, code: Int, msg: String, data: AdData2? ->
                MyApp.mmkv().encode("last_get_ad_data_millis", System.currentTimeMillis())
                if (success && data != null) {
                    val json = MyApp.gson.toJson(data)
                    Logger.d("NET-API", "服务器广告数据 = $json")
                    MyApp.mmkv().encode(MMKV_KEY_AD_DATA, json)
                    function.invoke(data)
                } else {
                    Logger.f("NET-API", "服务器广告数据获取失败：$msg")
                }
            })
    }

    private fun loadAppUniversal(fromCache: Boolean, function: ((AppUniversal) -> Unit)): Unit {
        val lastFetchTimestamp = MyApp.mmkv().decodeLong("last_get_app_universal_millis")
        // Only true after 30 minutes with fromCache unset, or in debug mode; otherwise
        // queryInitData is asked with fromServer false.
        val fromServer = (System.currentTimeMillis() - lastFetchTimestamp >= 30 * 60 * 1000 && !fromCache) || MyApp.instance.isDebugMode
        Api.instance().queryInitData(fromServer, true, RespDataCallback<AppUniversal> { _: Boolean, _: Int, msg: String, data: AppUniversal? ->
            if (data != null) {
                if (fromServer) {
                    MyApp.mmkv().encode("last_get_app_universal_millis", System.currentTimeMillis())
                }
                function.invoke(data)
                Logger.d("NET-API", "服务器App配置 = ${MyApp.gson.toJson(data)}")
            } else {
                Logger.f("NET-API", "服务器App配置获取失败：$msg")
            }
        })
    }

    /**
     * Returns null instead of throwing on any parse error, so callers fall back to a server fetch.
     */
    private fun parseAdData(json: String): AdData2? {
        try {
            val adData = MyApp.gson.fromJson<AdData2>(json, AdData2::class.java)
            Logger.d("NET-API", "解析服务器广告数据 = ${MyApp.gson.toJson(adData)}")
            return adData
        } catch (err: Throwable) {
            Logger.f("NET-API", "服务器广告数据解析失败：${err.message ?: err.javaClass.simpleName}")
        }

        return null
    }

    /**
     * Restores the saved config first, so initEasyAds below sees the cached ad data. The fresh ad
     * data fetched afterwards is stored but not passed to EasyAds here. Each fetch callback
     * re-saves the whole config, so the two replies can arrive in either order.
     */
    fun load() {
        val storage = MyApp.mmkv()
        storage.decodeString(MMKV_KEY_APP_CONFIG)?.let {
            try {
                appConfig = MyApp.gson.fromJson(it, AppConfig::class.java)
                // A saved config with no universal part has a null channel, so it fails this check
                // whenever the current channel is non-null.
                if (appConfig!!.universal?.channel == AppInfoUtil.getChannel()) {
                    if (appConfig!!.adData == null) {
                        loadAdData(true) { data -> appConfig?.adData = data }
                    }
                    if (appConfig!!.universal == null) {
                        loadAppUniversal(true) { data -> appConfig?.universal = data }
                    }
                    PrivacyMgr.userAgreementUrl = getUserAgreementUrl()
                    PrivacyMgr.policyUrl = getPolicyUrl()
                } else {
                    //渠道与当前app渠道不一致的视为无效配置
                    storage.remove("last_get_app_universal_millis")
                    storage.removeValueForKey(MMKV_KEY_APP_CONFIG)
                    Logger.f("AppConfig", "配置加载失败：已保存配置与当前APP渠道不一致")
                }
            } catch (err: Exception) {
                // A corrupt or null parse, for example a null that makes the !! above throw, ends
                // here. It leaves an empty AppConfig and removes the bad JSON.
                if (appConfig == null) {
                    appConfig = AppConfig()
                }
                storage.removeValueForKey(MMKV_KEY_APP_CONFIG)
                Logger.f("AppConfig", "配置加载失败：${err.message ?: err.javaClass.name}")
            }
        } ?: run { appConfig = AppConfig() }
        initEasyAds()
        loadAdData(false) {
            appConfig?.adData = it
            appConfig?.let { config ->
                storage.encode(MMKV_KEY_APP_CONFIG, MyApp.gson.toJson(config))
            }
        }
        loadAppUniversal(false) {
            appConfig?.universal = it
            appConfig?.let { config ->
                PrivacyMgr.userAgreementUrl = getUserAgreementUrl()
                PrivacyMgr.policyUrl = getPolicyUrl()
                storage.encode(MMKV_KEY_APP_CONFIG, MyApp.gson.toJson(config))
            }
        }
        // User info is requested only when the Api reports that login is not required.
        if (!Api.instance().isLoginRequired) {
            Api.instance().getUserInfo(true, null)
        }
    }

    fun marketHasNew(): Boolean {
        val marketVer = appConfig?.universal?.versionOnMarket ?: return false
        return AppInfoUtil.getVersionCode(MyApp.instance) < marketVer
    }

    /**
     * True when a newer forced version exists, or when the local version is below the minimum and
     * the market offers something newer. Example: local 10, minVersion 11, market 12 gives true;
     * with market 9 the result is false, because there is no newer version to install.
     */
    fun needForceUpdateApp(): Boolean {
        val universal = appConfig?.universal ?: return false
        val workingMinAppVer = universal.minVersion ?: 0
        val marketVer = universal.versionOnMarket ?: 0
        val newestVerInfo = universal.latestVerInfo
        val newestVerCode = newestVerInfo?.versionCode ?: 0L
        val localAppVer = AppInfoUtil.getVersionCode(MyApp.instance)
        return (localAppVer < newestVerCode && newestVerInfo?.force == true) //版本过旧且强制更新
                || (workingMinAppVer > localAppVer && marketVer > localAppVer)
    }

    fun getNewestApkInfo(): VersionInfo? {
        return appConfig?.universal?.latestVerInfo
    }

    /**
     * Falls back to a fixed page carrying the URL-encoded app name when the config has no policy
     * URL.
     */
    fun getPolicyUrl(): String {
        return appConfig?.universal?.policyUrl ?: (
                "https://www.policy-site.example/policy/netdebug/index.html?n=" + URLEncoder.encode(AppInfoUtil.getAppName().toString(), "UTF-8")
                )
    }

    fun getUserAgreementUrl(): String? {
        return appConfig?.universal?.agreementUrl
    }

    /**
     * Both the config and the Api must allow payment; a missing config gives false.
     */
    fun canPay(): Boolean {
        return (appConfig?.universal?.canPay() ?: false) && Api.instance().canPay(MyApp.instance.isDebugMode)
    }

    fun isReady(): Boolean {
        return appConfig?.universal != null
    }

    /**
     * VIP users never get ads, whatever the config says.
     */
    fun canAdShow(): Boolean {
        val canAd = !Utils.isVip() && (appConfig?.universal?.canShowAd ?: false)
        return canAd && Api.instance().canShowAd(MyApp.instance.isDebugMode)
    }

    fun initEasyAds() {
        val app = MyApp.instance
        val adData = appConfig?.adData
        // EasyAds is set up only after the privacy policy is agreed and ad data exists; otherwise
        // nothing happens.
        if (adData != null && app.policyAgreed) {
            val easyAdsData = AdUtil.toEasyAdsData(adData)
            if (easyAdsData != null) {
                EasyAds.init(app, MyApp.mmkv(), app, easyAdsData)
            }
        }
    }

    /**
     * 判断当前用户是否在黑名单中
     */
    fun isBlacklist() = isBlacklistUser() || isBlacklistClient()

    fun isBlacklistUser() = Utils.getLoginVO()?.blacklistUser == true

    fun isBlacklistClient() = appConfig?.universal?.blacklistClient == true

    /**
     * 本机的设备标识（客户端ID、ANDROID_ID），逗号分隔；离线使用许可绑定这些设备
     */
    fun getDevIds(): String {
        // Null or empty IDs are dropped. The order (client ID, then ANDROID_ID) matters because
        // the license check compares the joined string exactly.
        val androidId = Settings.Secure.getString(MyApp.instance.contentResolver, Settings.Secure.ANDROID_ID)
        return listOfNotNull(Api.instance().getClientId(), androidId).filter { it.isNotEmpty() }.joinToString(",")
    }

    /**
     * 保存服务器发放的离线使用许可，记下生效时的时间和开机时长
     */
    fun saveLocalOfflineUseLicense(license: OfflineUseLicense) {
        val local = LocalOfflineUseLicense()
        // Boot time and wall time are saved together so the validity check can measure real
        // elapsed time.
        local.elapsedRealtime = SystemClock.elapsedRealtime()
        local.startTime = System.currentTimeMillis()
        // A missing expiry is stored as 0, which the check below reads as no expiry.
        local.expireTime = license.expireTime?.time ?: 0
        local.devIds = license.devIds ?: ""
        MyApp.mmkv().encode(MMKV_KEY_OFFLINE_USE_LICENSE, MyApp.gson.toJson(local))
    }

    /**
     * 许可属于本机且未到期。同一次开机内，以开机时长推算的时间为准，调回系统时间不能延长许可
     */
    fun isOfflineUseLicenseValid(): Boolean {
        val json = MyApp.mmkv().decodeString(MMKV_KEY_OFFLINE_USE_LICENSE) ?: return false
        val local = MyApp.gson.fromJson(json, LocalOfflineUseLicense::class.java) ?: return false
        // An empty ID list never matches, so a license saved without devIds is always invalid.
        if (local.devIds.isEmpty() || local.devIds != getDevIds()) return false
        if (local.expireTime == 0L) return true
        // elapsedRealtime restarts at boot, so a negative difference can only follow a reboot; in
        // that case only the wall clock is used. Example: saved at startTime 1000000 with elapsed
        // 5000, now elapsed 65000. If the wall clock is set back to 900000, now = max(900000,
        // 1060000) = 1060000.
        val elapsed = SystemClock.elapsedRealtime() - local.elapsedRealtime
        val now = if (elapsed >= 0) maxOf(System.currentTimeMillis(), local.startTime + elapsed) else System.currentTimeMillis()
        return now < local.expireTime
    }

    /**
     * The saved flag alone is not enough; an expired or foreign license turns offline mode off.
     */
    fun isOfflineMode() = MyApp.mmkv().decodeBool(MMKV_KEY_OFFLINE_MODE, false) && isOfflineUseLicenseValid()

    fun setOfflineMode(offline: Boolean) {
        MyApp.mmkv().encode(MMKV_KEY_OFFLINE_MODE, offline)
    }

    /**
     * 我的二维码内容：当前用户的id（uid）、昵称（nn）和头像（fu），未登录时为null
     */
    fun generatePersonalQrCode(): String? {
        // Returns null when not logged in or the user has no id; a missing nickname or avatar
        // becomes an empty string.
        val user = Utils.getLoginVO()?.userInfo ?: return null
        val id = user.id ?: return null
        return JSONObject().put("uid", id).put("nn", user.nickname ?: "").put("fu", user.figureUrl ?: "").toString()
    }

    /**
     * 解析我的二维码，不是我的二维码时返回null
     */
    fun parsePersonalQrCode(text: String): JSONObject? {
        return try {
            // Any JSON object with a "uid" key is accepted. Non-JSON text or a JSON array throws
            // and yields null.
            JSONObject(text).takeIf { it.has("uid") }
        } catch (e: Exception) {
            null
        }
    }
}
