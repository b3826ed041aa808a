/*
 * Starts a mediation ad setup built on the Pangle SDK (TTAdSdk), starts several other network SDKs
 * next to it, and then checks and launches each ad format. initialize stores the application,
 * config and data, and fails fast with a false callback if a precondition is not met. Otherwise it
 * builds the mediation and privacy settings and starts TTAdSdk inside TaskRunner, which also
 * starts the other networks. Each network writes -1, 0 or 1 into the shared initResultMap, and
 * checkInitResult reports the overall result once no entry is -1. Each show method builds a limit
 * key, passes it through canShow, and only then creates and loads the matching GM ad object.
 */
package org.nordaren.easyads.gm

import android.app.Application
import android.location.Location
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import com.baidu.mobads.sdk.api.AdSettings
import com.baidu.mobads.sdk.api.BDAdConfig
import com.baidu.mobads.sdk.api.BDDialogParams
import com.baidu.mobads.sdk.api.MobadsPermissionSettings
import com.beizi.fusion.BeiZiCustomController
import com.beizi.fusion.BeiZis
import com.bytedance.sdk.openadsdk.LocationProvider
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTCustomController
import com.bytedance.sdk.openadsdk.mediation.init.IMediationPrivacyConfig
import com.bytedance.sdk.openadsdk.mediation.init.MediationConfig
import com.bytedance.sdk.openadsdk.mediation.init.MediationPrivacyConfig
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsCustomController
import com.kwad.sdk.api.KsInitCallback
import com.kwad.sdk.api.SdkConfig
import com.mbridge.msdk.out.MBridgeSDKFactory
import com.mbridge.msdk.out.SDKInitStatusListener
import com.qq.e.comm.managers.GDTAdSdk
import com.qq.e.comm.managers.setting.GlobalSetting
import com.qq.e.comm.managers.status.SDKStatus
import java.text.SimpleDateFormat
import java.util.Locale
import org.nordaren.easyads.EasyAds.executor
import org.nordaren.easyads.EasyAds.getBuildFieldValue
import org.nordaren.easyads.EasyAds.getDailyMaxTimes
import org.nordaren.easyads.EasyAds.getShowInterval
import org.nordaren.easyads.EasyAds.isSdkExists
import org.nordaren.easyads.EasyAds.logger
import org.nordaren.easyads.EasyAdsConfig
import org.nordaren.easyads.InitCallback
import org.nordaren.easyads.ShowHistory
import org.nordaren.easyads.base.BaseAdProvider
import org.nordaren.easyads.bean.EasyAdsData
import org.nordaren.easyads.option.AdOption
import org.nordaren.easyads.option.BannerAdOption
import org.nordaren.easyads.option.FeedAdOption
import org.nordaren.easyads.option.FullVideoAdOption
import org.nordaren.easyads.option.InterstitialAdOption
import org.nordaren.easyads.option.RewardAdOption
import org.nordaren.easyads.option.SplashAdOption
import org.nordaren.easyads.utils.TaskRunner
import org.json.JSONObject

/**
 * Provider that wires the shared initResultMap to the init callback and keeps display limits under
 * the "GroMore" key in ShowHistory, both in canShow and in saveDisplayTime.
 */
class GroMoreAdProvider : BaseAdProvider() {

    /**
     * The three lateinit fields are assigned at the start of initialize, before any guard returns.
     * Reading them earlier throws UninitializedPropertyAccessException. canShow reads config only
     * after the isInitSuccess check has passed.
     */
    lateinit var application: Application
    lateinit var config: EasyAdsConfig
    lateinit var data: EasyAdsData

    // 初始化相关
    private var initCallback: InitCallback? = null

    /**
     * Checks run in a fixed order: initialization state, then the config switch, then frequency
     * limits. Every rejection calls onLoadFail(null) and returns false, so callers only need to
     * return.
     */
    private fun canShow(adType: String, option: AdOption<*>): Boolean {
        if (!isInitSuccess) {
            logger.w("未初始化或初始化失败，无法请求广告")
            option.listener?.onLoadFail(null)
            return false
        }
        // forceShow skips only this switch check. The frequency limits below are skipped only by
        // ignoreLimit.
        if (!config.canShowAd() && !option.forceShow) {
            logger.w("[${adType}]广告未请求，不支持显示")
            option.listener?.onLoadFail(null)
            return false
        }
        // Both the last display time and the daily count are read per adType. The vertical and
        // landscape variants of a format therefore keep separate limits.
        val lastShowTime = ShowHistory.getDisplayTime("GroMore", adType)
        val interval = getShowInterval(adType)
        val dailyMaxTimes = getDailyMaxTimes(adType)
        val dailyShowTimes = ShowHistory.getDailyDisplayTimes("GroMore", adType)
        // dailyMaxTimes in 0..dailyShowTimes is true only when a non-negative maximum is at or
        // below the shown count. With max 3, a fourth show is blocked at 3 shown. A negative max
        // never blocks. A negative interval always blocks. With
        // interval 30000 and the last show 10 s ago, the request is rejected.
        if (!option.ignoreLimit && ((dailyMaxTimes in 0..dailyShowTimes) || (System.currentTimeMillis() - lastShowTime < interval) || interval < 0)) {
            // The formatted time is built only when logging is enabled, so a disabled logger
            // creates no SimpleDateFormat. The interval is logged in whole seconds: 30000 ms logs
            // as 30.
            if (logger.enabled) {
                val formatLastTime =
                    SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(lastShowTime)
                logger.i(
                    "[${adType}]未达显示要求。" +
                            "今日已展示：${dailyShowTimes}，最大展示：${dailyMaxTimes}，" +
                            "上次展示：${formatLastTime}，最小间隔：${interval / 1000}秒"
                )
            }
            option.listener?.onLoadFail(null)
            return false
        }
        if (logger.enabled) {
            val formatLastTime =
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(lastShowTime)
            logger.i(
                "今日已展示：${dailyShowTimes}，最大展示：${dailyMaxTimes}，上次展示：${formatLastTime}，最小间隔：${interval / 1000}秒"
            )
        }
        return true
    }

    /**
     * Works out the combined result from initResultMap, where each value is -1 (pending), 0
     * (failed) or 1 (succeeded). Nothing is reported while any entry is still -1. Once all entries
     * are settled, only the "pangle" entry decides success. Example: {pangle:1, baidu:-1} waits.
     * When baidu later becomes 0, the map is complete and success is true, so finalInitState
     * becomes 1 and onInitComplete(true) runs. {pangle:0, gdt:1} gives finalInitState 0 and
     * onInitComplete(false).
     */
    fun checkInitResult() {
        // Returns at once whenever isInitialized is true, so late network callbacks after that
        // point report nothing.
        if (isInitialized) return
        var isComplete = true
        var isSuccess = false
        initResultMap.entries.forEach { entry ->
            if (entry.value == -1) {
                isComplete = false
            }
            if (entry.value == 1 && entry.key == "pangle") {
                // 仅依赖穿山甲的初始化结果
                isSuccess = true
            }
        }
        // Only networks that already have an entry are waited for. Each init function writes its
        // -1 synchronously when it is called, before its background work starts.
        if (isComplete) {
            finalInitState = if (isSuccess) 1 else 0
            initCallback?.onInitComplete(isSuccess)
        }
    }

    /**
     * The -1 entry is written on the calling thread before work moves to executor. That way
     * checkInitResult waits for Baidu even while the executor task has not started yet.
     */
    private fun initBdSdk() {
        initResultMap["baidu"] = -1
        executor.execute {
            // Every early exit in this task writes its result and calls checkInitResult, so Baidu
            // never stays at -1 once the task has run.
            if (!isSdkExists("baidu")) {
                logger.w("百度联盟SDK未接入，判定为初始化失败")
                initResultMap["baidu"] = 0
                checkInitResult()
                return@execute
            }
            val version = getBuildFieldValue("BAIDU_SDK_VERSION")
            val sdkVersion = AdSettings.getSDKVersion()
            // A version mismatch is only logged. Initialization continues either way.
            if (sdkVersion != version) {
                logger.w("百度联盟SDK当前版本与编译版本不一致，当前 = $sdkVersion，编译 = $version")
            } else {
                logger.d("百度联盟SDK版本：$sdkVersion")
            }
            // When the mediation adapter class is on the classpath, the direct Baidu init is
            // skipped and counted as a success.
            if (isBdAdapterExists()) {
                logger.d("存在百度Adapter，忽略初始化，判定为初始化成功")
                initResultMap["baidu"] = 1
                checkInitResult()
                return@execute
            }
            // A null media would throw here. initialize returns before reaching these init
            // functions when media is null. Only an entry that is both named "baidu" and enabled
            // is used.
            val adnInfo = data.media!!.adnList.find { it.name == "baidu" && it.enabled }
            if (adnInfo == null) {
                logger.w("百度ADN未配置或未启用，判定为初始化失败")
                initResultMap["baidu"] = 0
                checkInitResult()
                return@execute
            }
            // The result arrives through BDAdInitListener, which writes 1 or 0 and calls
            // checkInitResult.
            BDAdConfig.Builder()
                .setAppsid(adnInfo.appId)
                .setDialogParams(
                    BDDialogParams.Builder()
                        .setDlDialogType(0)
                        .setDlDialogAnimStyle(0)
                        .build()
                )
                // 是否开启调试模式，建议开发阶段开启
                .setDebug(config.isDebugMode)
                // 是否需要多进程适配
                .setLpMultiProcess(config.supportMultiProcess())
                // 是否关闭摇一摇
                .setCloseShake(!config.shakable())
                // 微信DeepLink请传入微信申请的AppId
                .setWXAppid(config.wxAppId)
                .setBDAdInitListener(object : BDAdConfig.BDAdInitListener {
                    override fun fail() {
                        logger.e("百度联盟初始化失败")
                        initResultMap["baidu"] = 0
                        checkInitResult()
                    }

                    override fun success() {
                        logger.d("百度联盟初始化成功，appsid = ${adnInfo.appId}")
                        initResultMap["baidu"] = 1
                        checkInitResult()
                    }
                })
                .build(application)
                .init()
            // 配置权限授权
            MobadsPermissionSettings.setPermissionAppList(config.canReadAppList())
            // These permission settings are applied right after init() returns, in the same
            // executor task.
            MobadsPermissionSettings.setPermissionLocation(config.canReadLocation())
            MobadsPermissionSettings.setPermissionReadDeviceID(config.canReadPhoneState())
            MobadsPermissionSettings.setPermissionStorage(config.canUseStorage())
            MobadsPermissionSettings.setLimitPersonalAds(!config.isPersonalAdsEnabled)
        }
    }

    /**
     * Follows the same -1, then 0 or 1 pattern as the other networks. Unlike them, it does not
     * check for a mediation adapter, and it needs an OAID before it can start.
     */
    private fun initBeiZiSdk() {
        initResultMap["beizi"] = -1
        executor.execute {
            if (!isSdkExists("beizi")) {
                logger.w("倍孜SDK未接入，判定为初始化失败")
                initResultMap["beizi"] = 0
                checkInitResult()
                return@execute
            }
            val version = getBuildFieldValue("BEIZI_FUSION_SDK_VERSION")
            val sdkVersion = BeiZis.getSdkVersion()
            if (sdkVersion != version) {
                logger.w("倍孜SDK当前版本与编译版本不一致，当前 = $sdkVersion，编译 = $version")
            } else {
                logger.d("倍孜SDK版本：$sdkVersion")
            }
            // Only an enabled entry named "beizi" is used. A missing one counts as a failure.
            val adnInfo = data.media!!.adnList.find { it.name == "beizi" && it.enabled }
            if (adnInfo == null) {
                logger.w("倍孜ADN未配置或未启用，判定为初始化失败")
                initResultMap["beizi"] = 0
                checkInitResult()
                return@execute
            }
            // 最多等待1秒获取OAID
            var oaid: String? = null
            // Polls config.oaid every 50 ms for up to about one second, so about 20 reads, and
            // blocks the executor thread while it waits. It stops early as soon as a non-empty
            // value appears.
            val startTime = System.currentTimeMillis()
            while (System.currentTimeMillis() - startTime < 1_000) {
                oaid = config.oaid
                if (!oaid.isNullOrEmpty()) break
                Thread.sleep(50)
            }
            // An empty or null OAID after the wait is a failure, so BeiZis.init is never called
            // without one.
            if (oaid.isNullOrEmpty()) {
                logger.e("OAID获取失败，无法初始化倍孜SDK")
                initResultMap["beizi"] = 0
                checkInitResult()
                return@execute
            }
            // The SDK call runs through TaskRunner, not on the executor thread that did the
            // waiting.
            TaskRunner.execute {
                BeiZis.init(application, adnInfo.appId, object : BeiZiCustomController() {
                    override fun isCanUseLocation(): Boolean {
                        return config.canReadLocation()
                    }

                    override fun isCanUsePhoneState(): Boolean {
                        return config.canReadPhoneState()
                    }

                    override fun isCanUseWifiState(): Boolean {
                        return config.canReadMacAddress()
                    }
                }, null, oaid)
                // 设置是否限制个性化广告
                BeiZis.setLimitPersonalAds(!config.isProgrammaticAdsEnabled)
                // 设置是否支持个性化广告
                BeiZis.setSupportPersonalized(config.isPersonalAdsEnabled)
                // Success is recorded right after BeiZis.init returns, with no callback from the
                // SDK.
                logger.d("倍孜初始化成功，appId = ${adnInfo.appId}，oaid = $oaid")
                initResultMap["beizi"] = 1
                checkInitResult()
            }
        }
    }

    /**
     * Direct GDT init, skipped as a success when the mediation adapter class exists. Otherwise the
     * result comes from the OnStartListener passed to GDTAdSdk.start.
     */
    private fun initGdtSdk() {
        initResultMap["gdt"] = -1
        executor.execute {
            if (!isSdkExists("gdt")) {
                logger.w("优量汇SDK未接入，判定为初始化失败")
                initResultMap["gdt"] = 0
                checkInitResult()
                return@execute
            }
            val version = getBuildFieldValue("GDT_SDK_VERSION")
            val sdkVersion = SDKStatus.getIntegrationSDKVersion()
            if (sdkVersion != version) {
                logger.w("优量汇SDK当前版本与编译版本不一致，当前 = $sdkVersion，编译 = $version")
            } else {
                logger.d("优量汇SDK版本：$sdkVersion")
            }
            // Adapter presence wins over the ADN config, so a disabled "gdt" entry still counts as
            // success when the adapter is bundled.
            if (isGdtAdapterExists()) {
                logger.d("存在优量汇Adapter，忽略初始化，判定为初始化成功")
                initResultMap["gdt"] = 1
                checkInitResult()
                return@execute
            }
            val adnInfo = data.media!!.adnList.find { it.name == "gdt" && it.enabled }
            if (adnInfo == null) {
                logger.w("优量汇ADN未配置或未启用，判定为初始化失败")
                initResultMap["gdt"] = 0
                checkInitResult()
                return@execute
            }
            // 设置个性化广告状态，1：关闭
            GlobalSetting.setPersonalizedState(if (config.isPersonalAdsEnabled) 0 else 1)
            // 设置是否允许收集安装列表
            GlobalSetting.setEnableCollectAppInstallStatus(config.canReadAppList())
            // Each privacy key is filled from the matching config permission getter. All of these
            // are applied before initWithoutStart and start.
            val map = hashMapOf<String, Boolean>()
            map["mac_address"] = config.canReadMacAddress()
            map["android_id"] = config.canUseAndroidId()
            map["device_id"] = config.canReadPhoneState()
            map["location"] = config.canReadLocation()
            GlobalSetting.setAgreeReadPrivacyInfo(map)
            GlobalSetting.setAgreePrivacyStrategy(true)
            // Matching is exact on the string from config.channel(). An unlisted value, including
            // a different casing such as "Huawei", falls to the default code 999.
            when (config.channel()) {
                "oppo" -> GlobalSetting.setChannel(6)
                "vivo" -> GlobalSetting.setChannel(7)
                "huawei" -> GlobalSetting.setChannel(8)
                "tencent" -> GlobalSetting.setChannel(9)
                "xiaomi" -> GlobalSetting.setChannel(10)
                "baidu" -> GlobalSetting.setChannel(12)
                "meizu" -> GlobalSetting.setChannel(13)
                else -> GlobalSetting.setChannel(999)
            }
            // initWithoutStart registers the app id, and start then triggers the listener that
            // records the result.
            GDTAdSdk.initWithoutStart(application, adnInfo.appId)
            GDTAdSdk.start(object : GDTAdSdk.OnStartListener {
                override fun onStartFailed(e: Exception?) {
                    logger.e("优量汇初始化失败")
                    initResultMap["gdt"] = 0
                    checkInitResult()
                }

                override fun onStartSuccess() {
                    logger.d("优量汇初始化成功，appId = ${adnInfo.appId}")
                    initResultMap["gdt"] = 1
                    checkInitResult()
                }
            })
        }
    }

    /**
     * Direct Kuaishou init. Its version check compares only the first three dot-separated parts
     * when both strings have at least three. Otherwise it compares the whole strings.
     */
    private fun initKsSdk() {
        initResultMap["ks"] = -1
        executor.execute {
            if (!isSdkExists("ks")) {
                logger.w("快手联盟SDK未接入，判定为初始化失败")
                initResultMap["ks"] = 0
                checkInitResult()
                return@execute
            }
            val version = getBuildFieldValue("KS_SDK_VERSION")
            val sdkVersion = KsAdSDK.getSDKVersion()
            val compiledVersionParts = version.split(".")
            val sdkVersionParts = sdkVersion.split(".")
            if (compiledVersionParts.size >= 3 && sdkVersionParts.size >= 3) {
                var isMismatch = false
                for (i in 0..2) {
                    if (compiledVersionParts[i] != sdkVersionParts[i]) {
                        isMismatch = true
                        break
                    }
                }
                if (isMismatch) {
                    logger.w("快手联盟SDK当前版本与编译版本不一致，当前 = $sdkVersion，编译 = $version")
                } else {
                    logger.d("快手联盟SDK版本：$sdkVersion")
                }
            } else {
                if (sdkVersion != version) {
                    logger.w("快手联盟SDK当前版本与编译版本不一致，当前 = $sdkVersion，编译 = $version")
                } else {
                    logger.d("快手联盟SDK版本：$sdkVersion")
                }
            }
            // An adapter on the classpath makes this count as success without calling
            // KsAdSDK.init.
            if (isKsAdapterExists()) {
                logger.d("存在快手Adapter，忽略初始化，判定为初始化成功")
                initResultMap["ks"] = 1
                checkInitResult()
                return@execute
            }
            val adnInfo = data.media!!.adnList.find { it.name == "ks" && it.enabled }
            if (adnInfo == null) {
                logger.w("快手ADN未配置或未启用，判定为初始化失败")
                initResultMap["ks"] = 0
                checkInitResult()
                return@execute
            }
            // SDK debug output follows the logger switch, not config.isDebugMode, which Baidu uses
            // instead.
            val builder = SdkConfig.Builder()
                .appId(adnInfo.appId)
                .showNotification(true)
                .debug(logger.enabled)
            // Each permission check in this controller reads config through a config getter.
            builder.customController(object : KsCustomController() {

                override fun canReadInstalledPackages(): Boolean {
                    return config.canReadAppList()
                }

                override fun canReadLocation(): Boolean {
                    return config.canReadLocation()
                }

                override fun canUseMacAddress(): Boolean {
                    return config.canReadMacAddress()
                }

                override fun canUseOaid(): Boolean {
                    return config.oaid.isNullOrEmpty()
                }

                override fun canUsePhoneState(): Boolean {
                    return config.canReadPhoneState()
                }

                override fun canUseStoragePermission(): Boolean {
                    return config.canUseStorage()
                }

                // Null values from config become empty strings, because these overrides return
                // non-null String.
                override fun getImei(): String {
                    return config.imei ?: ""
                }

                // Builds a Location with provider "gps" only when config.location is set, and
                // returns null otherwise. secondsTimestamp is converted to milliseconds, so 1500 s
                // becomes 1500000 ms.
                override fun getLocation(): Location? {
                    val location = config.location
                    return location?.let {
                        Location("gps").apply {
                            latitude = it.latitude
                            longitude = it.longitude
                            time = it.secondsTimestamp * 1000
                        }
                    }
                }

                override fun getMacAddress(): String {
                    return config.macAddress ?: ""
                }

                override fun getOaid(): String {
                    return config.oaid ?: ""
                }
            })
            // The recommendation switches are set on KsAdSDK before init and start are called.
            KsAdSDK.setPersonalRecommend(config.isPersonalAdsEnabled)
            KsAdSDK.setProgrammaticRecommend(config.isProgrammaticAdsEnabled)
            builder.setStartCallback(object : KsInitCallback {
                override fun onSuccess() {
                    logger.d("快手联盟初始化成功，appId = ${adnInfo.appId}")
                    initResultMap["ks"] = 1
                    checkInitResult()
                }

                override fun onFail(code: Int, msg: String?) {
                    logger.e("快手联盟初始化失败")
                    initResultMap["ks"] = 0
                    checkInitResult()
                }
            })
            // init takes the built config, and start then triggers the KsInitCallback that records
            // the result.
            KsAdSDK.init(application, builder.build())
            KsAdSDK.start()
        }
    }

    /**
     * Mintegral init. There is no adapter shortcut here: it always needs an enabled "mintegral"
     * entry with appId and appKey.
     */
    private fun initMintegralSdk() {
        initResultMap["mintegral"] = -1
        executor.execute {
            if (!isSdkExists("mintegral")) {
                logger.w("Mintegral SDK未接入，判定为初始化失败")
                initResultMap["mintegral"] = 0
                checkInitResult()
                return@execute
            }
            val version = getBuildFieldValue("MINTEGRAL_SDK_VERSION")
            val sdkVersion = "MAL_16.8.91".replace("MAL_", "")
            if (sdkVersion != version) {
                logger.w("Mintegral SDK当前版本与编译版本不一致，当前 = $sdkVersion，编译 = $version")
            } else {
                logger.d("Mintegral SDK版本：$sdkVersion")
            }
            val adnInfo = data.media!!.adnList.find { it.name == "mintegral" && it.enabled }
            if (adnInfo == null) {
                logger.w("Mintegral ADN未配置或未启用，判定为初始化失败")
                initResultMap["mintegral"] = 0
                checkInitResult()
                return@execute
            }
            // The configuration map is built from appId and appKey, consent is set, and then init
            // is called with a listener that records the result.
            TaskRunner.execute {
                val sdk = MBridgeSDKFactory.getMBridgeSDK()
                val map = sdk.getMBConfigurationMap(adnInfo.appId, adnInfo.appKey)
                sdk.setConsentStatus(application, 1)
                sdk.init(map, application, object : SDKInitStatusListener {
                    override fun onInitFail(errorMsg: String?) {
                        logger.e("Mintegral初始化失败")
                        initResultMap["mintegral"] = 0
                        checkInitResult()
                    }

                    // The result is stored as 1 before do-not-track is applied. Do-not-track is
                    // the inverse of isPersonalAdsEnabled: personal ads off means do-not-track
                    // true.
                    override fun onInitSuccess() {
                        logger.d("Mintegral初始化成功，appId = ${adnInfo.appId}，appKey = ${adnInfo.appKey}")
                        initResultMap["mintegral"] = 1
                        sdk.setDoNotTrackStatus(application, !config.isPersonalAdsEnabled)
                        checkInitResult()
                    }

                })
            }
        }
    }

    /**
     * The three early guards report false synchronously, set finalInitState to 0, and never touch
     * initResultMap. Past the guards, everything else finishes asynchronously through
     * checkInitResult.
     */
    override fun initialize(
        application: Application,
        config: EasyAdsConfig,
        data: EasyAdsData,
        callback: InitCallback
    ) {
        this.config = config
        this.data = data
        this.application = application
        initCallback = callback
        if (!isSdkExists("pangle")) {
            logger.e("初始化未完成，穿山甲SDK未接入")
            finalInitState = 0
            callback.onInitComplete(false)
            return
        }
        if (data.media == null) {
            logger.e("初始化未完成，未设置GroMore穿山甲应用信息")
            finalInitState = 0
            callback.onInitComplete(false)
            return
        }
        // The !! holds because the previous guard already returned when media is null.
        if (!data.media!!.enabled) {
            logger.e("初始化未完成，GroMore穿山甲应用未启用")
            finalInitState = 0
            callback.onInitComplete(false)
            return
        }
        val version = getBuildFieldValue("PANGLE_SDK_VERSION")
        val sdkVersion = "6.5.1.1"
        if (sdkVersion != version) {
            logger.w("穿山甲SDK当前版本与编译版本不一致，当前 = $sdkVersion，编译 = $version")
        } else {
            logger.d("穿山甲SDK版本：$sdkVersion")
        }
        // 聚合配置
        val mediationConfigBuilder = MediationConfig.Builder()
            // 设置OpenSDK版本
            .setOpensdkVer(config.opensdkVer())
            // 设置微信AppID
            .setWxAppId(config.wxAppId)
        // isWxInstalled is a nullable Boolean. The mediation builder is told only when it is
        // known, and null leaves the builder's own setting in place.
        if (config.isWxInstalled != null) {
            mediationConfigBuilder.setWxInstalled(config.isWxInstalled == true)
        }
        // 获取本地配置并导入
        try {
            val content = config.getGroMoreLocalConfig(data.media!!.appId, sdkVersion)
            if (content != null) {
                mediationConfigBuilder.setCustomLocalConfig(try {
                    JSONObject(content)
                } catch (_: Exception) {
                    null
                })
                logger.d("GroMore获取本地配置成功")
            } else {
                logger.w("GroMore未导入本地配置")
            }
        } catch (e: Exception) {
            logger.e("GroMore本地配置解析错误：${e.message}")
        }
        // The media appId is the Pangle app id used for the whole mediation setup.
        val configBuilder = TTAdConfig.Builder()
            .appId(data.media!!.appId)
            // 是否支持多进程Service
            .supportMultiProcess(config.supportMultiProcess())
            // 穿山甲配置合规相关
            .directDownloadNetworkType()
            .useMediation(true)
            // 是否开启debug模式
            .debug(logger.enabled)
            // 聚合配置
            .setMediationConfig(mediationConfigBuilder.build())
        // Privacy controller handed to TTAdSdk. Each permission check returns the matching config
        // getter or value. Device identifiers return null when config holds none.
        configBuilder.customController(object : TTCustomController() {

            override fun alist(): Boolean {
                return config.canReadAppList()
            }

            override fun getDevImei(): String? {
                return config.imei
            }

            override fun getDevOaid(): String? {
                return config.oaid
            }

            override fun getMacAddress(): String? {
                return config.macAddress
            }

            // A new privacy config object is created on each call. Its methods read config when
            // they are invoked.
            override fun getMediationPrivacyConfig(): IMediationPrivacyConfig {
                return object : MediationPrivacyConfig() {
                    override fun isLimitPersonalAds(): Boolean {
                        return !config.isPersonalAdsEnabled
                    }

                    override fun isProgrammaticRecommend(): Boolean {
                        return config.isProgrammaticAdsEnabled
                    }

                    override fun isCanUseOaid(): Boolean {
                        return false
                    }
                }
            }

            // Returns null when config has no location. Otherwise it returns a provider exposing
            // that location's latitude and longitude.
            override fun getTTLocation(): LocationProvider? {
                return config.location?.let {
                    object : LocationProvider {
                        override fun getLatitude(): Double {
                            return it.latitude
                        }

                        override fun getLongitude(): Double {
                            return it.longitude
                        }
                    }
                }
            }

            override fun isCanUseAndroidId(): Boolean {
                return config.canUseAndroidId()
            }

            override fun isCanUseLocation(): Boolean {
                return config.canReadLocation()
            }

            override fun isCanUsePhoneState(): Boolean {
                return config.canReadPhoneState()
            }

            override fun isCanUseWifiState(): Boolean {
                return config.canReadMacAddress()
            }

            override fun isCanUseWriteExternal(): Boolean {
                return config.canUseStorage()
            }
        })
        // The pangle entry is set to -1 and start is called first. The other networks are
        // registered only after start returns, all inside the same TaskRunner task.
        TaskRunner.execute {
            initResultMap["pangle"] = -1
            TTAdSdk.init(application, configBuilder.build())
            TTAdSdk.start(object : TTAdSdk.Callback {
                override fun fail(code: Int, msg: String?) {
                    logger.e("穿山甲初始化失败")
                    initResultMap["pangle"] = 0
                    checkInitResult()
                }

                override fun success() {
                    logger.d("穿山甲初始化成功，appId = ${data.media!!.appId}")
                    initResultMap["pangle"] = 1
                    checkInitResult()
                }

            })
            // 其他广告平台（自定义聚合adapter）需要初始化的情况预留
            initBdSdk()   // 百度联盟
            initKsSdk()   // 快手联盟
            initGdtSdk()  // 优量汇
            initBeiZiSdk()  // 倍孜
            initMintegralSdk()  // Mintegral
        }
    }

    /**
     * Any Throwable thrown by Class.forName, such as ClassNotFoundException or a linkage error, is
     * treated as the adapter being absent.
     */
    internal fun isBdAdapterExists(): Boolean {
        return try {
            Class.forName("com.bytedance.msdk.adapter.baidu.BaiduAdapterConfiguration")
            true
        } catch (_: Throwable) {
            false
        }
    }

    internal fun isGdtAdapterExists(): Boolean {
        return try {
            Class.forName("com.bytedance.msdk.adapter.gdt.GdtAdapterConfiguration")
            true
        } catch (_: Throwable) {
            false
        }
    }

    internal fun isKsAdapterExists(): Boolean {
        return try {
            Class.forName("com.bytedance.msdk.adapter.ks.KsAdapterConfiguration")
            true
        } catch (_: Throwable) {
            false
        }
    }

    internal fun isMintegralAdapterExists(): Boolean {
        return try {
            Class.forName("com.bytedance.msdk.adapter.mintegral.MintegralAdapterConfiguration")
            true
        } catch (_: Throwable) {
            false
        }
    }

    /**
     * 获取ADN初始化状态，可用于判断具体广告平台的初始化状态
     * 注意在自定义初始化回调触发后使用，否则可能不准确
     *
     * @param adnName ADN名称
     * @return 初始化状态（-1：未初始化；0：初始化失败；1：初始化成功）
     */
    fun getInitState(adnName: String): Int {
        // A name that was never registered also gives -1, the same as a network that is still
        // pending.
        return initResultMap[adnName] ?: -1
    }

    /**
     * 自定义保存展示时间
     * @param adType 广告类型
     * @param time 展示时间
     */
    fun saveDisplayTime(adType: String, time: Long = System.currentTimeMillis()) {
        // Writes under the same "GroMore" key and adType that canShow reads, so this value feeds
        // the interval check directly.
        ShowHistory.setDisplayTime("GroMore", adType, time)
    }

    // 开始实现广告展示方法

    override fun showBanner(
        activity: ComponentActivity,
        container: ViewGroup,
        option: BannerAdOption
    ) {
        if (!canShow("banner", option)) return

    }

    override fun showFeed(
        activity: ComponentActivity,
        container: ViewGroup,
        option: FeedAdOption
    ) {
        // The type strings are the keys for both the limit lookups and the display history. A new
        // format needs matching keys in both places.
        if (!canShow("feed", option)) return
        GMFeedAd(activity, container, this, option).load()
    }

    override fun showFullVideo(activity: ComponentActivity, option: FullVideoAdOption) {
        // The key depends on orientation, so full_video_vertical and full_video_landscape are
        // counted separately.
        val type =
            if (option.vertical) "full_video_vertical" else "full_video_landscape"
        if (!canShow(type, option)) return
        GMFullVideoAd(activity, this, option).load()
    }

    override fun showInterstitial(activity: ComponentActivity, option: InterstitialAdOption) {
        val type =
            if (option.vertical) "interstitial_vertical" else "interstitial_landscape"
        if (!canShow(type, option)) return
        GMInterstitialAd(activity, this, option).load()
    }

    override fun showReward(activity: ComponentActivity, option: RewardAdOption) {
        val type = if (option.vertical) "reward_vertical" else "reward_landscape"
        if (!canShow(type, option)) return
        GMRewardAd(activity, this, option).load()
    }

    override fun showSplash(
        activity: ComponentActivity,
        container: ViewGroup,
        option: SplashAdOption
    ) {
        // For splash, a rejection also calls onFinish(false) after onLoadFail, so the splash
        // caller can move on.
        if (!canShow("splash", option)) {
            option.onFinish.invoke(false)
            return
        }
        GMSplashAd(activity, container, this, option).load()
    }

}
