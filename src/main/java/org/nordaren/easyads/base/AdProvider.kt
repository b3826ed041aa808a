/*
 * Contract each ad backend implements: initialize first with the app's config and data, reporting
 * the end through InitCallback, then one show method per ad type. Banner, feed and splash take a
 * container for the ad view; full video, interstitial and reward need only the activity. Each
 * option carries that type's settings, such as its listener.
 */
package org.nordaren.easyads.base

import android.app.Application
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import org.nordaren.easyads.EasyAdsConfig
import org.nordaren.easyads.InitCallback
import org.nordaren.easyads.bean.EasyAdsData
import org.nordaren.easyads.option.BannerAdOption
import org.nordaren.easyads.option.FeedAdOption
import org.nordaren.easyads.option.FullVideoAdOption
import org.nordaren.easyads.option.InterstitialAdOption
import org.nordaren.easyads.option.RewardAdOption
import org.nordaren.easyads.option.SplashAdOption

/**
 * 广告提供者：按一种请求方式初始化并展示各类广告
 */
interface AdProvider {

    fun initialize(application: Application, config: EasyAdsConfig, data: EasyAdsData, callback: InitCallback)

    fun showBanner(activity: ComponentActivity, container: ViewGroup, option: BannerAdOption)

    fun showFeed(activity: ComponentActivity, container: ViewGroup, option: FeedAdOption)

    fun showFullVideo(activity: ComponentActivity, option: FullVideoAdOption)

    fun showInterstitial(activity: ComponentActivity, option: InterstitialAdOption)

    fun showReward(activity: ComponentActivity, option: RewardAdOption)

    fun showSplash(activity: ComponentActivity, container: ViewGroup, option: SplashAdOption)
}
