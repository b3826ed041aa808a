/*
 * Connects the Kuaishou ad SDK to the shared ad framework. initialize stores the account, config
 * and logger, builds an SdkConfig whose device-data and permission callbacks all defer to the
 * AdController, and records whether KsAdSDK.init succeeded. The create methods hand the stored
 * account and logger to this platform's ad classes, but only after a successful init, and banners
 * are not offered at all. weightValue reports this platform's share from the stored config.
 */
package cn.wandersnail.ad.kuaishou

import android.app.Activity
import android.app.Application
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.view.ViewGroup
import cn.wandersnail.ad.core.AdAccount
import cn.wandersnail.ad.core.AdConfig
import cn.wandersnail.ad.core.AdController
import cn.wandersnail.ad.core.AdLogger
import cn.wandersnail.ad.core.AdPlatform
import cn.wandersnail.ad.core.BannerAd
import cn.wandersnail.ad.core.ILoadingDialog
import cn.wandersnail.ad.core.InstlAd
import cn.wandersnail.ad.core.NativeAd
import cn.wandersnail.ad.core.PlatformAdProvider
import cn.wandersnail.ad.core.RewardVideoAd
import cn.wandersnail.ad.core.SplashAd
import com.alibaba.android.arouter.facade.annotation.Route
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsCustomController
import com.kwad.sdk.api.SdkConfig

@Route(path = "/ad_kuaishou/provider")
class KSAdProvider : PlatformAdProvider {
    /**
     * Set only by initialize; because it is lateinit, reading it earlier, as account() would,
     * throws instead of returning null.
     */
    private lateinit var account: AdAccount
    private var config: AdConfig? = null
    private lateinit var logger: AdLogger
    /**
     * Stays -1 until initialize runs, then becomes 1 if KsAdSDK.init returned true or 0 if it
     * returned false; every create method except the banner one requires 1.
     */
    override var initState: Int = -1
        private set

    /**
     * Every type except "banner" is reported as supported, which matches createBannerAd always
     * returning null.
     */
    override fun isAdSupported(type: String): Boolean = type != "banner"

    override fun init(context: Context?) {

    }

    override fun account(): AdAccount = account

    override fun createBannerAd(activity: Activity, container: ViewGroup): BannerAd? {
        return null
    }

    override fun createInstlAd(activity: Activity): InstlAd? {
        // The state check comes first, so before initialize (state -1) or after a failed init
        // (state 0) this returns null without touching the lateinit account and logger.
        if (initState != 1) {
            return null
        }
        return KSInstlAd(account, activity, logger)
    }

    override fun createNativeAd(activity: Activity, width: Int): NativeAd? {
        if (initState != 1) {
            return null
        }
        return KSNativeAd(account, activity, width, logger)
    }

    override fun createRewardVideoAd(activity: Activity, loadDialog: ILoadingDialog): RewardVideoAd? {
        if (initState != 1) {
            return null
        }
        return KSRewardVideoAd(account, activity, loadDialog, logger)
    }

    override fun createSplashAd(activity: Activity, container: ViewGroup, height: Int): SplashAd? {
        if (initState != 1) {
            return null
        }
        return KSSplashAd(account, activity, container, height, logger)
    }

    override fun initialize(application: Application, controller: AdController, config: AdConfig?, account: AdAccount, channel: String, logger: AdLogger) {
        this.account = account
        this.config = config
        this.logger = logger
        // The app name falls back to a fixed label when the account has none, and SDK debug output
        // follows the logger's enabled flag.
        val sdkConfig = SdkConfig.Builder()
            .appId(account.unionAppId)
            .appName(account.unionAppName ?: "Android tool app")
            .showNotification(true)
            .debug(logger.enabled)
            .customController(object: KsCustomController() {
                // 未提供OAID时才允许SDK自行获取
                override fun canUseOaid(): Boolean = controller.oaid.isNullOrEmpty()

                // Returns an empty string rather than null when the controller has no OAID.
                override fun getOaid(): String = controller.oaid ?: ""

                override fun getLocation(): Location? {
                    // A location is built only when both coordinates are present; locationTime is
                    // multiplied by 1000, so a value of 5 becomes a fix time of 5000 ms, and a
                    // missing time gives 0.
                    if (controller.latitude != null && controller.longitude != null) {
                        val location = Location(LocationManager.GPS_PROVIDER)
                        location.latitude = controller.latitude!!
                        location.longitude = controller.longitude!!
                        location.time = (controller.locationTime ?: 0) * 1000L
                        return location
                    }
                    return null
                }

                // Each permission answer from here on is passed through unchanged from the
                // controller.
                override fun canReadLocation(): Boolean = controller.canReadLocation()

                override fun getMacAddress(): String = controller.macAddress ?: ""

                override fun getImei(): String = controller.imei ?: ""

                override fun canUsePhoneState(): Boolean = controller.canReadPhoneState()

                override fun canUseMacAddress(): Boolean = controller.canReadMacAddress()

                override fun canReadInstalledPackages(): Boolean = controller.canReadAppList()

                override fun canUseStoragePermission(): Boolean = controller.canUseStorage()

            }).build()
        // Both recommendation switches are applied to the SDK before init is called.
        KsAdSDK.setPersonalRecommend(controller.isPersonalAdsEnabled())
        KsAdSDK.setProgrammaticRecommend(controller.isProgrammaticAdsEnabled())
        initState = if (KsAdSDK.init(application, sdkConfig)) 1 else 0
        logger.d("快手联盟初始化，appid = ${account.unionAppId}，owner = ${account.owner}")
    }

    /**
     * The weight comes from AdConfig for the Kuaishou platform value and the config stored by
     * initialize, which is null until then or when none was passed.
     */
    override fun weightValue(): Int = AdConfig.getPlatRatio(AdPlatform.KUAI_SHOU.value, config)
}
