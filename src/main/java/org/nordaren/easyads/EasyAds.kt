/*
 * Global ad entry point: init stores the storage and ad data, checks the config gates and the
 * current process, then picks an AdProvider from data.requestType and starts its asynchronous
 * initialization. The show methods forward to that provider and do nothing while it is null. The
 * interval, daily-limit and code-id lookups read the stored data but first check adProvider,
 * returning fixed fallbacks when none exists. The initialized and initializing flags are internal,
 * so other package code can update them once provider initialization ends.
 */
package org.nordaren.easyads

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.webkit.WebView

import androidx.activity.ComponentActivity

import com.baidu.mobads.sdk.api.AdSettings
import com.beizi.fusion.BeiZis
import com.kwad.sdk.api.KsAdSDK
import com.qq.e.comm.managers.status.SDKStatus
import com.tencent.mmkv.MMKV

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import org.nordaren.easyads.base.AdProvider
import org.nordaren.easyads.bean.EasyAdsData
import org.nordaren.easyads.gm.GroMoreAdProvider
import org.nordaren.easyads.normal.NormalAdProvider
import org.nordaren.easyads.option.BannerAdOption
import org.nordaren.easyads.option.FeedAdOption
import org.nordaren.easyads.option.FullVideoAdOption
import org.nordaren.easyads.option.InterstitialAdOption
import org.nordaren.easyads.option.RewardAdOption
import org.nordaren.easyads.option.SplashAdOption

object EasyAds {

    /**
     * SDK名称
     */
    const val SDK_NAME = "EasyAds"

    /**
     * 是否初始化，获取EasyAds的状态 调用isReady()获取初始化状态
     */
    internal var initialized: Boolean = false

    /**
     * 是否正在初始化
     */
    internal var initializing: Boolean = false

    /**
     * 当前的广告提供者
     */
    private var provider: AdProvider? = null

    /**
     * 获取当前的广告提供者
     */
    val adProvider: AdProvider? get() = provider

    /**
     * 全局日志工具
     */
    val logger: EasyAdsLogger = EasyAdsLogger()

    /**
     * Assigned in init before provider is set, and every lookup below checks adProvider first, so
     * the lateinit read never happens before assignment.
     */
    private lateinit var data: EasyAdsData
    private var mmkv: MMKV? = null
    /**
     * Cached pool that creates threads on demand and reuses idle ones; shared inside the package.
     */
    internal val executor: ExecutorService = Executors.newCachedThreadPool()

    /**
     * 初始化EasyAds
     *
     * @param application       当前应用的Application
     * @param mmkv              存储使用的MMKV
     * @param config            配置
     * @param data              当前应用的广告分组配置
     */
    fun init(application: Application, mmkv: MMKV, config: EasyAdsConfig, data: EasyAdsData) {
        // Returns at once if an earlier call has already started or finished initialization.
        synchronized(this) {
            if (initializing || initialized) return
        }

        // Stored before the canInit gate, so getMMKV and the debug and log settings take effect
        // even when init is refused.
        EasyAds.mmkv = mmkv
        EasyAds.data = data
        logger.enabled = config.isLogEnabled
        debugEnabled = config.isDebugMode

        // A refused init leaves both flags false, so a later call can try again.
        if (!config.canInit()) {
            logger.w("EasyAds初始化失败，不支持初始化")
            return
        }

        // Found by matching this pid among the running processes; it is null when no entry
        // matches.
        val currentProcessName = getCurrentProcessName(application)
        // From API 28, each non-main process gets its own WebView data directory suffix, because
        // WebView does not allow several processes to share one directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && currentProcessName != null) {
            if (application.packageName != currentProcessName) {
                Handler(Looper.getMainLooper()).post {
                    WebView.setDataDirectorySuffix(currentProcessName)
                }
            }
        }

        // A null process name also differs from packageName, so an unknown process is treated as
        // secondary and is skipped unless multi-process support is on.
        if (application.packageName != currentProcessName && !config.supportMultiProcess()) return

        initializing = true

        // "GroMore" and "Normal" pick a provider; any other value, for example "Other", sets
        // initialized to true with a null provider, so isReady reports true while the show calls
        // do nothing.
        this.provider = when (data.requestType) {
            "GroMore" -> {
                GroMoreAdProvider()
            }

            "Normal" -> {
                NormalAdProvider()
            }

            else -> {
                initialized = true
                initializing = false
                logger.e("EasyAds初始化失败，未知的请求方式：${data.requestType}")
                null
            }
        }

        provider?.run {
            logger.d("EasyAds开始初始化，方式 = ${this@run::class.java.simpleName}")
            // Runs only for a non-null provider; completion is reported through a new
            // EasyAdsInitCallback.
            this@run.initialize(application, config, data, EasyAdsInitCallback())
        }
    }

    /**
     * 根据广告位类型获取展示间隔，单位毫秒
     *
     * 广告提供者不存在时返回Long最大值
     */
    internal fun getShowInterval(type: String): Long {
        if (adProvider == null) {
            // Long.MAX_VALUE means the required gap between shows is never reached.
            return Long.MAX_VALUE
        }
        // The interval is in seconds and defaults to 60. For example, 30 gives 30000 ms, and a
        // missing entry gives 60000 ms; the Long multiply avoids Int overflow.
        return (data.showCtrl[type]?.interval ?: 60).toLong() * 1000L
    }

    /**
     * 根据广告位类型获取每日最大展示次数
     *
     * 广告提供者不存在时返回0
     */
    internal fun getDailyMaxTimes(type: String): Int {
        if (adProvider == null) {
            return 0
        }
        // A missing entry gives -1, which is kept apart from the 0 returned when there is no
        // provider.
        return data.showCtrl[type]?.dailyMax ?: -1
    }

    /**
     * 根据广告位类型检查当前应用是否存在代码Id
     *
     * @param type              广告类型
     */
    fun isCodeIdExists(type: String): Boolean {
        if (adProvider == null) return false
        if (data.requestType == "GroMore") {
            return (data.media?.codeList?.find { it.type == type && it.enabled } != null)
        }
        if (data.requestType == "Normal") {
            val isCodeIdExists = data.normalAdAppList.find {
                // A null enabled counts as off; the lookup matches if any app has an enabled code
                // of this type.
                val enabled = (it.codeList?.find { code -> code.type == type && code.enabled == true } != null)
                return@find enabled
            } != null
            return isCodeIdExists
        }
        return false
    }

    private var debugEnabled: Boolean = false

    /**
     * 是否开启Debug模式
     */
    val isDebugMode: Boolean get() = debugEnabled

    /**
     * 检查EasyAds是否就绪，就绪则可以展示广告
     */
    val isReady: Boolean get() = initialized

    /**
     * 检查对应的广告SDK是否存在
     *
     * @param adnName           广告平台的Key
     * @return                  true存在，false不存在
     */
    fun isSdkExists(adnName: String): Boolean {
        try {
            // Each key calls a version getter of its SDK; if that SDK's classes are absent, the
            // call throws and the Throwable catch returns false. "pangle" and "mintegral" have
            // empty branches, so they return true without any check.
            when (adnName) {
                "pangle" -> {
                }

                "ks" -> {
                    KsAdSDK.getSDKVersion()
                }

                "gdt" -> {
                    SDKStatus.getIntegrationSDKVersion()
                }

                "baidu" -> {
                    AdSettings.getSDKVersion()
                }

                "beizi" -> {
                    BeiZis.getSdkVersion()
                }

                "mintegral" -> {
                }

                else -> {
                    return false
                }
            }
        } catch (_: Throwable) {
            return false
        }
        return true
    }

    /**
     * 展示横幅
     */
    fun showBanner(activity: ComponentActivity, container: ViewGroup, option: BannerAdOption) {
        // The safe call makes each show method a no-op before init or after an unknown request
        // type.
        adProvider?.showBanner(activity, container, option)
    }

    /**
     * 展示Feed广告
     */
    fun showFeed(activity: ComponentActivity, container: ViewGroup, option: FeedAdOption) {
        adProvider?.showFeed(activity, container, option)
    }

    /**
     * 展示插屏
     */
    fun showInterstitial(activity: ComponentActivity, option: InterstitialAdOption) {
        adProvider?.showInterstitial(activity, option)
    }

    /**
     * 展示激励
     */
    fun showReward(activity: ComponentActivity, option: RewardAdOption) {
        adProvider?.showReward(activity, option)
    }

    /**
     * 展示开屏
     */
    fun showSplash(activity: ComponentActivity, container: ViewGroup, option: SplashAdOption) {
        adProvider?.showSplash(activity, container, option)
    }

    /**
     * 展示全屏视频
     */
    fun showFullVideo(activity: ComponentActivity, option: FullVideoAdOption) {
        adProvider?.showFullVideo(activity, option)
    }

    private fun getCurrentProcessName(context: Context): String? {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val runningAppProcesses = activityManager.runningAppProcesses
        for (appProcess in runningAppProcesses) {
            if (appProcess.pid == android.os.Process.myPid()) {
                return appProcess.processName
            }
        }
        return null
    }

    /**
     * 获取MMKV，未初始化时使用多进程模式的默认MMKV
     */
    fun getMMKV(): MMKV = mmkv ?: MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null)

    /**
     * 获取依赖SDK版本号
     */
    internal fun getBuildFieldValue(fieldName: String): String {
        return try {
            // Reads a static BuildConfig field by name through reflection; a missing field, any
            // error or a null value all give "".
            val buildConfigClass = BuildConfig::class.java
            val field = buildConfigClass.getField(fieldName)
            field.get(null)?.toString() ?: ""
        } catch (_: Throwable) {
            ""
        }
    }
}
