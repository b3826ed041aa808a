/*
 * Connects the Baidu ad SDK to the shared PlatformAdProvider contract and exposes it under an
 * ARouter route. initialize must run first. It stores the account, config and logger, then builds
 * and starts the SDK from the account's app name and id and the controller's switches. It also
 * copies the controller's permission answers into MobadsPermissionSettings and sets initState to
 * 1. Every create method checks initState and returns null until then. Once ready, each one wraps
 * the stored account and logger in the matching Baidu ad class.
 */
package cn.wandersnail.ad.baidu

import android.app.Activity
import android.app.Application
import android.content.Context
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
import com.baidu.mobads.sdk.api.BDAdConfig
import com.baidu.mobads.sdk.api.BDDialogParams
import com.baidu.mobads.sdk.api.MobadsPermissionSettings

@Route(path = "/ad_baidu/provider")
class BaiduAdProvider : PlatformAdProvider {
    /**
     * Assigned only in initialize, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var account: AdAccount
    /**
     * Kept nullable and passed unchanged to AdConfig.getPlatRatio in weightValue.
     */
    private var config: AdConfig? = null
    private lateinit var logger: AdLogger

    // -1: not initialized, 1: ready
    override var initState = -1


    /**
     * Left empty: all setup happens in initialize, which receives the controller and account.
     */
    override fun init(context: Context?) {

    }

    /**
     * Answers true for any type string, including unknown ones.
     */
    override fun isAdSupported(type: String): Boolean {
        return true
    }


    override fun initialize(
        application: Application,
        controller: AdController,
        config: AdConfig?,
        account: AdAccount,
        channel: String,
        logger: AdLogger) {
        this.account = account
        this.config = config
        this.logger = logger
        // Download-dialog type and animation style are both fixed at 0. Landing-page multiprocess
        // and HTTPS follow the controller's answers.
        val builder = BDAdConfig.Builder().setAppName(account.unionAppName).setAppsid(account.unionAppId)
            .setDialogParams(BDDialogParams.Builder().setDlDialogType(0)
                .setDlDialogAnimStyle(0).build())
            .setLpMultiProcess(controller.supportMultiProcess()).setHttps(controller.useHttps())
        // Starts the SDK with the application context before any permission switch is set.
        builder.build(application).init()
        MobadsPermissionSettings.setPermissionAppList(controller.canReadAppList())
        MobadsPermissionSettings.setPermissionLocation(controller.canReadLocation())
        MobadsPermissionSettings.setPermissionReadDeviceID(controller.canReadPhoneState())
        MobadsPermissionSettings.setPermissionStorage(controller.canUseStorage())
        // Inverted: if personalised ads are enabled, the limit is false, and the reverse.
        MobadsPermissionSettings.setLimitPersonalAds(!controller.isPersonalAdsEnabled())
        // Set only after SDK init and all permission settings, which opens the create methods
        // below.
        initState = 1
        logger.d("百度百青藤初始化，appid = ${account.unionAppId}，owner = ${account.owner}")
    }

    override fun weightValue(): Int {
        // The platform's share in AdConfig ratios, looked up by the BAIDU platform value.
        return AdConfig.getPlatRatio(AdPlatform.BAIDU.value, config)
    }

    /**
     * Callers must handle null, which means initialize has not completed.
     */
    override fun createSplashAd(activity: Activity, container: ViewGroup, loadDialogTheme: Int): SplashAd? {
        return if (initState != 1) {
            null
        } else BaiduSplashAd(account, activity, container, loadDialogTheme, logger)
    }

    override fun createInstlAd(activity: Activity): InstlAd? {
        return if (initState != 1) {
            null
        } else BaiduInstlAd(account, activity, logger)
    }

    override fun createNativeAd(activity: Activity, loadDialogTheme: Int): NativeAd? {
        return if (initState != 1) {
            null
        } else BaiduNativeAd(account, activity, loadDialogTheme, logger)
    }

    override fun createRewardVideoAd(activity: Activity, loadDialog: ILoadingDialog): RewardVideoAd? {
        return if (initState != 1) {
            null
        } else BaiduRewardVideoAd(account, activity, loadDialog, logger)
    }

    override fun createBannerAd(activity: Activity, container: ViewGroup): BannerAd? {
        return if (initState != 1) {
            null
        } else BaiduBannerAd(account, activity, container, logger)
    }

    /**
     * Throws if called before initialize, because account is lateinit.
     */
    override fun account() = account


}
