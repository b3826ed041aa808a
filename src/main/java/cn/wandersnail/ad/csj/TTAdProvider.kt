/*
 * Platform provider for the TTAdSdk ad SDK, found through the ARouter path on the annotation.
 * initialize must run first: it keeps the account, config, logger and controller, builds a
 * TTAdConfig whose custom controller answers privacy and device-data questions by asking the
 * AdController, then starts the SDK on the main looper. The SDK callback sets initState, and each
 * create method returns a TT ad object only while interceptRequest lets it through, otherwise
 * null.
 */
package cn.wandersnail.ad.csj

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import cn.wandersnail.ad.core.AdAccount
import cn.wandersnail.ad.core.AdConfig
import cn.wandersnail.ad.core.AdController
import cn.wandersnail.ad.core.AdLogger
import cn.wandersnail.ad.core.AdPlatform
import cn.wandersnail.ad.core.AdUtil
import cn.wandersnail.ad.core.BannerAd
import cn.wandersnail.ad.core.ILoadingDialog
import cn.wandersnail.ad.core.InstlAd
import cn.wandersnail.ad.core.NativeAd
import cn.wandersnail.ad.core.PlatformAdProvider
import cn.wandersnail.ad.core.RewardVideoAd
import cn.wandersnail.ad.core.SplashAd
import com.alibaba.android.arouter.facade.annotation.Route
import com.bytedance.sdk.openadsdk.LocationProvider
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTCustomController
import com.bytedance.sdk.openadsdk.mediation.init.IMediationPrivacyConfig
import com.bytedance.sdk.openadsdk.mediation.init.MediationPrivacyConfig

@Route(path = "/ad_csj/provider")
class TTAdProvider : PlatformAdProvider {
    private var config: AdConfig? = null
    private lateinit var account: AdAccount
    private lateinit var logger: AdLogger
    private var controller: AdController? = null
    /**
     * -1 until the SDK start callback fires, then 1 on success or 0 on failure; only 1 lets ads be
     * created.
     */
    override var initState = -1

    /**
     * Example: with initState 1 and a non-empty geoAddress that AdUtil.isChinaMainland rejects,
     * this returns true; a null or empty address never blocks on its own.
     */
    private fun interceptRequest(): Boolean {
        //未初始化成功，或已知位置不在中国大陆时拦截
        return initState != 1 || (controller?.geoAddress()?.run {
            isNotEmpty() && !AdUtil.isChinaMainland(this)
        } ?: false)
    }

    /**
     * Throws UninitializedPropertyAccessException if called before initialize, since account is
     * lateinit.
     */
    override fun account(): AdAccount {
        return account
    }

    override fun createBannerAd(activity: Activity, container: ViewGroup): BannerAd? {
        // interceptRequest runs first, so until initialization succeeds null is returned and the
        // lateinit account and logger are never read.
        return if (interceptRequest()) null else TTBannerAd(account, activity, container, logger)
    }

    override fun createInstlAd(activity: Activity): InstlAd? {
        return if (interceptRequest()) null else TTInstlAd(account, activity, logger)
    }

    override fun createNativeAd(activity: Activity, width: Int): NativeAd? {
        return if (interceptRequest()) null else TTNativeAd(account, activity, width, logger)
    }

    override fun createRewardVideoAd(
        activity: Activity,
        loadDialog: ILoadingDialog
    ): RewardVideoAd? {
        return if (interceptRequest()) null else TTRewardVideoAd(
            account,
            activity,
            loadDialog,
            logger
        )
    }

    override fun createSplashAd(activity: Activity, container: ViewGroup, height: Int): SplashAd? {
        return if (interceptRequest()) null else TTSplashAd(account, activity, container, height, logger)
    }

    /**
     * Empty; all setup happens in initialize.
     */
    override fun init(context: Context?) {
    }

    override fun initialize(
        application: Application,
        controller: AdController,
        config: AdConfig?,
        account: AdAccount,
        channel: String,
        logger: AdLogger
    ) {
        this.account = account
        this.config = config
        this.logger = logger
        this.controller = controller
        // Debug output follows logger.enabled and multi-process support follows the controller.
        val ttAdConfig = TTAdConfig.Builder()
            .appId(account.unionAppId)
            .useTextureView(false)
            .appName(account.unionAppName)
            .titleBarTheme(1)
            .allowShowNotify(true)
            .supportMultiProcess(controller.supportMultiProcess())
            .directDownloadNetworkType()
            .useMediation(false)
            .debug(logger.enabled)
            .customController(object : TTCustomController() {
                // Each permission check delegates to the matching controller method, so the SDK
                // gets the controller's answer at the time it asks rather than a value fixed at
                // init.
                override fun isCanUseLocation(): Boolean {
                    return controller.canReadLocation()
                }

                // Returns null when either coordinate is currently missing; otherwise a provider
                // whose getters read the controller on each call.
                override fun getTTLocation(): LocationProvider? {
                    val latitude = controller.latitude
                    val longitude = controller.longitude
                    return if (latitude != null && longitude != null) {
                        object : LocationProvider {
                            override fun getLatitude(): Double {
                                return controller.latitude!!
                            }

                            override fun getLongitude(): Double {
                                return controller.longitude!!
                            }
                        }
                    } else {
                        null
                    }
                }

                override fun isCanUsePhoneState(): Boolean {
                    return controller.canReadPhoneState()
                }

                @Deprecated("Deprecated in Java")
                override fun getDevImei(): String? {
                    return controller.imei
                }

                override fun getDevOaid(): String? {
                    return controller.oaid
                }

                override fun isCanUseWifiState(): Boolean {
                    return controller.canReadMacAddress()
                }

                override fun getMacAddress(): String? {
                    return controller.macAddress
                }

                override fun isCanUseWriteExternal(): Boolean {
                    return controller.canUseStorage()
                }

                override fun isCanUseAndroidId(): Boolean {
                    return controller.canUseAndroidId()
                }

                // Personal ads are limited exactly when the controller has them disabled, while
                // OAID use is reported as false regardless of the controller.
                override fun getMediationPrivacyConfig(): IMediationPrivacyConfig {
                    return object : MediationPrivacyConfig() {
                        override fun isLimitPersonalAds(): Boolean {
                            return !controller.isPersonalAdsEnabled()
                        }

                        override fun isProgrammaticRecommend(): Boolean {
                            return controller.isProgrammaticAdsEnabled()
                        }

                        override fun isCanUseOaid(): Boolean {
                            return false
                        }
                    }
                }

                // App-list access is granted only if the controller allows reading it.
                override fun alist(): Boolean {
                    return controller.canReadAppList()
                }
            })
        // SDK init and start are posted to the main looper, so initState stays -1 until that
        // message runs and the SDK reports back; create calls made in between return null.
        Handler(Looper.getMainLooper()).post {
            TTAdSdk.init(application, ttAdConfig.build())
            TTAdSdk.start(object : TTAdSdk.Callback {
                override fun success() {
                    initState = 1
                    logger.d("穿山甲初始化成功，name = ${account.unionAppName}，appId = ${account.unionAppId}，owner = ${account.owner}")
                }

                // Failure leaves initState 0, so create calls keep returning null unless a later
                // initialize succeeds.
                override fun fail(code: Int, msg: String?) {
                    initState = 0
                    logger.e("穿山甲初始化失败：$msg，name = ${account.unionAppName}，appId = ${account.unionAppId}，owner = ${account.owner}")
                }
            })
        }
    }

    /**
     * Weight comes from AdConfig.getPlatRatio keyed by AdPlatform.BYTE_DANCE.value, passing the
     * stored config, which is null before initialize.
     */
    override fun weightValue(): Int {
        return AdConfig.getPlatRatio(AdPlatform.BYTE_DANCE.value, config)
    }

    /**
     * Every ad type string is accepted.
     */
    override fun isAdSupported(type: String): Boolean {
        return true
    }
}
