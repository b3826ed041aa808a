/*
 * Provider for direct ADN requests that has nothing to request with. initialize logs how many
 * direct apps are configured, sets finalInitState to 0 and reports failure; every show method logs
 * a warning and fails through the option's listener without loading anything.
 */
package org.nordaren.easyads.normal

import android.app.Application
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import org.nordaren.easyads.EasyAds.logger
import org.nordaren.easyads.EasyAdsConfig
import org.nordaren.easyads.InitCallback
import org.nordaren.easyads.base.BaseAdProvider
import org.nordaren.easyads.bean.EasyAdsData
import org.nordaren.easyads.option.AdOption
import org.nordaren.easyads.option.BannerAdOption
import org.nordaren.easyads.option.FeedAdOption
import org.nordaren.easyads.option.FullVideoAdOption
import org.nordaren.easyads.option.InterstitialAdOption
import org.nordaren.easyads.option.RewardAdOption
import org.nordaren.easyads.option.SplashAdOption

/**
 * Direct (non-mediated) requests to the configured ADN apps. This build holds no direct ADN
 * loader, so init completes as failed and every request fails at once through its listener.
 */
class NormalAdProvider : BaseAdProvider() {

    override fun initialize(application: Application, config: EasyAdsConfig, data: EasyAdsData, callback: InitCallback) {
        logger.e("初始化未完成，未接入可直接请求的ADN，应用数：${data.normalAdAppList.size}")
        finalInitState = 0
        // The callback is called at once, on the caller's thread.
        callback.onInitComplete(false)
    }

    /**
     * The listener gets null because no ad object exists; an option with no listener hears
     * nothing.
     */
    private fun fail(adType: String, option: AdOption<*>) {
        logger.w("[${adType}]无法请求广告，未接入可直接请求的ADN")
        option.listener?.onLoadFail(null)
    }

    override fun showBanner(activity: ComponentActivity, container: ViewGroup, option: BannerAdOption) = fail("banner", option)

    override fun showFeed(activity: ComponentActivity, container: ViewGroup, option: FeedAdOption) = fail("feed", option)

    override fun showFullVideo(activity: ComponentActivity, option: FullVideoAdOption) = fail("full_video", option)

    override fun showInterstitial(activity: ComponentActivity, option: InterstitialAdOption) = fail("interstitial", option)

    override fun showReward(activity: ComponentActivity, option: RewardAdOption) = fail("reward", option)

    override fun showSplash(activity: ComponentActivity, container: ViewGroup, option: SplashAdOption) {
        // Splash alone also calls onFinish(false), as GMSplashAd's fail path does, so a caller
        // that moves on only from onFinish is not left waiting.
        fail("splash", option)
        option.onFinish.invoke(false)
    }
}
