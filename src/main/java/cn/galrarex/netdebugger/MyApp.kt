/*
 * Sets up the application process and answers the ad SDK's configuration questions through
 * EasyAdsConfig. onCreate stores the singleton and initialises MMKV, AppHolder and the Api, in
 * that order. It then registers this object for activity lifecycle callbacks. policyAgreed is
 * loaded from a stored timestamp and set again by onPolicyAgreed; it gates ad-SDK setup and most
 * device-data answers. Start and stop callbacks count visible activities to track foreground
 * state, and after more than an hour in the background they ask MainActivity to reload its ad.
 * Device identifiers are read lazily and cached in phoneInfo, while exchange rates are cached in
 * curExRates after a server call.
 */
package cn.galrarex.netdebugger

import adapter.DateAdapter
import android.app.Activity
import android.app.Application
import android.os.Build
import android.os.Bundle
import cn.wandersnail.commons.base.AppHolder
import cn.wandersnail.commons.util.Logger
import cn.wandersnail.commons.util.NetUtils
import cn.wandersnail.commons.util.SystemUtils
import cn.wandersnail.internal.api.Api
import cn.wandersnail.internal.api.callback.RespDataCallback
import cn.wandersnail.internal.api.entity.resp.AppUniversal
import cn.wandersnail.internal.api.entity.resp.BoundAccount
import cn.wandersnail.internal.api.entity.resp.CurrencyExchangeRates
import cn.wandersnail.internal.api.entity.resp.LoginVO
import cn.wandersnail.internal.api.entity.resp.OpenPlatformInfo
import cn.wandersnail.internal.uicommon.privacy.PermissionInfo
import cn.wandersnail.internal.uicommon.privacy.PrivacyMgr
import cn.wandersnail.internal.uicommon.vip.OpenVipActivity
import cn.wandersnail.internal.utils.AppInfoUtil
import cn.wandersnail.internal.utils.SysInfoUtil
import cn.galrarex.netdebugger.entity.XieNetPhoneInfo
import cn.galrarex.netdebugger.helper.AppConfigHelper
import cn.galrarex.netdebugger.ui.main.MainActivity
import cn.galrarex.netdebugger.util.Utils
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.tencent.mmkv.MMKV
import config.ApiConfig
import org.nordaren.easyads.EasyAdsConfig
import org.nordaren.easyads.bean.GeoInfo
import java.nio.charset.Charset
import java.util.Date
import java.util.HashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class MyApp : Application(), Application.ActivityLifecycleCallbacks, EasyAdsConfig {
    companion object {
        private var inst: MyApp? = null
        /**
         * Throws if read before onCreate has assigned inst.
         */
        val instance: MyApp
            get() = inst!!
        val gson: Gson = GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss")
            .registerTypeAdapter(Date::class.java, DateAdapter()).create()

        /**
         * Depends on MMKV.initialize having run, which onCreate does before its first call here.
         */
        fun mmkv(): MMKV {
            return MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null)
        }
    }

    /**
     * Activities started but not yet stopped; it drops to zero when the app goes to the
     * background.
     */
    private var foregroundCount = 0
    /**
     * Written on every start and again when the last activity stops, so the one-hour check
     * compares against the most recent of these.
     */
    private var leftForegroundTime = 0L
    private var hadToBackground = false
    var isOnForeground = true
        private set
    var enterSplashAdShown = false
    val executor: ExecutorService = Executors.newCachedThreadPool()
    var policyAgreed = false
    private val phoneInfo = XieNetPhoneInfo()
    private val curExRates = HashMap<String, Double>()

    /**
     * Polls every 100 ms until the Api has a geo address or 2000 ms have passed, then runs the
     * callback on an executor thread whether or not an address arrived.
     */
    fun getClientIpGeo(function: (() -> Unit)? = null) {
        executor.execute {
            val ms = System.currentTimeMillis()
            while (Api.instance().getIpGeoAddress().isEmpty() && System.currentTimeMillis() - ms < 2000) {
                try {
                    Thread.sleep(100)
                } catch (e: Throwable) {
                    //ignored
                }
            }
            function?.invoke()
        }
    }

    /**
     * Does nothing until the policy is agreed; it runs at startup and again from onPolicyAgreed.
     */
    private fun initPolicyRequire() {
        if (policyAgreed) {
            AppConfigHelper.initEasyAds()
            SysInfoUtil.getClientId(this)
        }
    }

    private fun initSysPermissions() {
        val list = arrayListOf<PermissionInfo>()
        list.add(
            PermissionInfo(
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "存储权限",
                "用于应用运行日志、通信日志存储、日志导出到手机等存储相关。"
            )
        )
        PrivacyMgr.apply {
            sysPermissions = list
            showPersonalAdsSetting = true
            showProgrammaticAdsSetting = true
            showAdUseLocationSetting = false
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (OpenVipActivity::class.java.name == activity.javaClass.name) {
            val mainActivity = AppHolder.getInstance().getActivity(MainActivity::class.java.name)
            if (mainActivity != null) {
                (mainActivity as MainActivity).loadAd()
            }
        }
    }

    override fun onActivityStarted(activity: Activity) {
        // Checked before foregroundCount is incremented, so !isOnForeground holds only when no
        // activity was visible; e.g. background at T and return at T+3,700,000 ms passes the
        // 3,600,000 ms limit.
        if (canShowAd() && !isOnForeground && System.currentTimeMillis() - leftForegroundTime > 3600000L && hadToBackground) {
            val mainActivity = AppHolder.getInstance().getActivity(MainActivity::class.java.name)
            if (mainActivity != null) {
                (mainActivity as MainActivity).loadAd()
            }
        }
        leftForegroundTime = System.currentTimeMillis()
        foregroundCount++
        if (foregroundCount == 1) {
            isOnForeground = true
        }
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
        foregroundCount--
        if (foregroundCount <= 0) {
            isOnForeground = false
            // The long-background ad reload is armed only if AppHolder says the app has not
            // completely exited.
            if (!AppHolder.getInstance().isCompletelyExited()) {
                hadToBackground = true
            }
            leftForegroundTime = System.currentTimeMillis()
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onCreate() {
        super.onCreate()
        inst = this
        AppInfoUtil.setAppInfo(36, "1.3.4", "tencent", 1)

        MMKV.initialize(this)
        AppHolder.initialize(this)
        if (isLogEnabled) {
            Logger.setLogLevel(62)
        }
        // A positive stored time means the user agreed earlier; onPolicyAgreed writes this key.
        policyAgreed = mmkv().decodeLong("privacy_policy_shown_time") > 0L
        // The anonymous config reads the policyAgreed field on each call, so a later agreement is
        // seen without re-initialising.
        Logger.d(
            "MyApplication", "api初始化结果：" + Api.instance().initialize(
                this,
                "YOUR_API_SECRET",
                object : ApiConfig() {
                    override fun baseUrl(): String {
                        return ""
                    }

                    override fun logEnabled(): Boolean {
                        return isDebugMode
                    }

                    override fun policyAgreed(): Boolean {
                        return policyAgreed
                    }

                    override fun getMMKV(): MMKV {
                        return mmkv()
                    }
                })
        )
        registerActivityLifecycleCallbacks(this)
        initPolicyRequire()
        initSysPermissions()
        // Runs after initPolicyRequire, so agreed users get their ad-SDK setup before the config
        // load.
        AppConfigHelper.load()
    }

    override fun canUseStorage(): Boolean {
        return policyAgreed && PrivacyMgr.hasStoragePermission(this)
    }

    override fun supportMultiProcess(): Boolean {
        return false
    }

    override fun canInit(): Boolean {
        // Ad SDK initialisation is allowed for VIP users or whenever ads may be shown.
        return Utils.isVip() || canShowAd()
    }

    /**
     * Returns the key of the first cached open-platform app with platform "WeiXin", or null if
     * nothing is cached or none matches.
     */
    override val wxAppId: String? get() {
        val universal = Api.cache().get(AppUniversal::class.java)
        if (universal != null) {
            var info: OpenPlatformInfo? = null
            universal.openPlatformApps?.forEach {
                if (info == null && it.platform == "WeiXin") {
                    info = it
                }
            }
            return info?.appKey
        }
        return null
    }

    override val isProgrammaticAdsEnabled: Boolean get() {
        return policyAgreed && PrivacyMgr.isProgrammaticAdsEnabled()
    }

    override val isPersonalAdsEnabled: Boolean get() {
        return policyAgreed && PrivacyMgr.isPersonalAdsEnabled()
    }

    /**
     * Each call also shows or hides the two ad settings in PrivacyMgr to match the current answer.
     */
    override fun canShowAd(): Boolean {
        val canShow = AppConfigHelper.canAdShow()
        PrivacyMgr.apply {
            showPersonalAdsSetting = canShow
            showProgrammaticAdsSetting = canShow
        }
        return canShow
    }

    override fun canUseAndroidId(): Boolean {
        return policyAgreed
    }

    override fun canReadPhoneState(): Boolean {
        return false
    }

    override fun canReadMacAddress(): Boolean {
        // True only below Android 11 and while the cached MAC is missing; a failed read caches ""
        // and so leaves this true.
        return policyAgreed && Build.VERSION.SDK_INT < Build.VERSION_CODES.R && macAddress.isNullOrEmpty()
    }

    override fun canReadLocation(): Boolean {
        return false
    }

    override fun shakable(): Boolean {
        return true
    }

    /**
     * Returns the identifier of the first bound account with identityType "weixin" in the cached
     * login, or null.
     */
    override val wxOpenId: String? get() {
        val loginVO = Api.cache().get(LoginVO::class.java)
        if (loginVO != null) {
            var account: BoundAccount? = null
            loginVO.boundAccounts?.forEach {
                if (account == null && it.identityType == "weixin") {
                    account = it
                }
            }
            return account?.identifier
        }
        return null
    }

    override fun canReadAppList(): Boolean {
        return policyAgreed
    }

    override val isWxInstalled: Boolean get() {
        return AppInfoUtil.isWXInstalled(this)
    }

    override fun channel(): String {
        return AppInfoUtil.getChannel(this)
    }

    override fun opensdkVer(): String? {
        return SystemUtils.getMetaDataValue(this, "OPENSDK_VERSION")
    }

    override val macAddress: String? get() {
        if (!policyAgreed) {
            return null
        }
        // Null means not yet read; a failed lookup stores "" so it is not repeated.
        if (phoneInfo.mac == null) {
            phoneInfo.mac = NetUtils.getMacAddress(this) ?: ""
        }
        return phoneInfo.mac
    }

    override val location: GeoInfo? get() {
        return null
    }

    override val imei: String? get() {
        if (!policyAgreed || !PrivacyMgr.hasReadPhoneStatePermission(this)) {
            return null
        }
        if (phoneInfo.imei == null) {
            phoneInfo.imei = SysInfoUtil.getImei(this) ?: ""
        }
        return phoneInfo.imei
    }

    override val oaid: String? get() {
        // The SDK value is cached after the first read, empty when unavailable.
        if (phoneInfo.oaid == null) {
            phoneInfo.oaid = SysInfoUtil.getOaid(this) ?: ""
        }
        // An empty OAID falls back to the one saved in shared preferences, then to the saved
        // client ID; the second is tried only when the first is null.
        if (phoneInfo.oaid == "") {
            SysInfoUtil.getOaidFromSharedPreferences(this)?.let {
                phoneInfo.oaid = it
            } ?: SysInfoUtil.getClientIdFromSharedPreferences(this)?.let {
                phoneInfo.oaid = it
            }
        }
        Logger.d("MyApplication", "OAID = ${phoneInfo.oaid}")
        return phoneInfo.oaid
    }

    override val isLogEnabled: Boolean get() {
        return SystemUtils.isDebuggable(this)
    }

    /**
     * Divides the target rate by the source rate, e.g. from=1.0 and to=7.2 gives 7.2; null if
     * either code is missing.
     */
    override fun getCurrencyExRate(from: String, to: String): Double? {
        val fromVal = curExRates[from] ?: return null
        val toVal = curExRates[to] ?: return null
        return toVal / fromVal
    }

    override val isDebugMode: Boolean get() {
        return SystemUtils.isDebuggable(this)
    }

    fun onPolicyAgreed() {
        policyAgreed = true
        // Persisting the time makes the next launch read policyAgreed as true.
        mmkv().encode("privacy_policy_shown_time", System.currentTimeMillis())
        initPolicyRequire()
    }

    fun getCurrencyExRateFromServer() {
        Api.instance().getCurrencyExchangeRates(object : RespDataCallback<CurrencyExchangeRates> {
            override fun onResponse(
                success: Boolean,
                code: Int,
                msg: String,
                data: CurrencyExchangeRates?
            ) {
                // The map is replaced only when the response carries rates, so a failed call keeps
                // the previous values.
                data?.conversionRates?.let {
                    Logger.d("MyApp", "货币汇率获取成功，size = ${it.size}")
                    curExRates.clear()
                    curExRates.putAll(it)
                }
            }
        })
    }

    override fun getGroMoreLocalConfig(appId: String, sdkVersion: String): String? {
        // Reads the asset gromore_config_<appId>.json as text and returns null if it is missing or
        // cannot be read.
        return try {
            assets.open("gromore_config_$appId.json").use {
                String(it.readBytes(), Charset.defaultCharset())
            }
        } catch (t: Throwable) {
            Logger.w("MyApplication", "缺少相应版本的GroMore本地配置")
            null
        }
    }
}
