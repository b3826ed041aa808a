/*
 * Wraps the EasyAds library so callers can check which ad slots are configured and show each ad
 * type without checking readiness themselves. The has queries only ask EasyAds whether a code id
 * exists. For full video, interstitial and reward, either the vertical or the landscape id is
 * enough. Each show method forwards to EasyAds when it reports ready. Otherwise it fails the
 * request at once through the option's callback, asks AppConfigHelper to initialise EasyAds and
 * logs an error, so the current request is dropped rather than queued.
 */
package cn.galrarex.netdebugger.helper

import android.view.ViewGroup

import androidx.activity.ComponentActivity

import org.nordaren.easyads.EasyAds
import org.nordaren.easyads.option.BannerAdOption
import org.nordaren.easyads.option.FeedAdOption
import org.nordaren.easyads.option.FullVideoAdOption
import org.nordaren.easyads.option.InterstitialAdOption
import org.nordaren.easyads.option.RewardAdOption
import org.nordaren.easyads.option.SplashAdOption

object AdHelper {

    /**
     * Each has check only looks up a configured code id and does not require EasyAds to be ready.
     */
    fun hasBanner(): Boolean = EasyAds.isCodeIdExists("banner")

    fun hasFeed(): Boolean = EasyAds.isCodeIdExists("feed")

    /**
     * True when either orientation's id exists, without saying which one.
     */
    fun hasFullVideo(): Boolean =
        EasyAds.isCodeIdExists("full_video_vertical") || EasyAds.isCodeIdExists("full_video_landscape")

    fun hasInterstitial(): Boolean =
        EasyAds.isCodeIdExists("interstitial_vertical") || EasyAds.isCodeIdExists("interstitial_landscape")

    fun hasReward(): Boolean =
        EasyAds.isCodeIdExists("reward_vertical") || EasyAds.isCodeIdExists("reward_landscape")

    fun hasSplash(): Boolean = EasyAds.isCodeIdExists("splash")


    fun showBanner(
        activity: ComponentActivity,
        container: ViewGroup,
        option: BannerAdOption
    ) {
        // When not ready, the optional listener gets a load failure with a null argument before
        // initialisation is requested, so the caller learns of the miss on this same call.
        if (EasyAds.isReady) {
            EasyAds.showBanner(activity, container, option)
        } else {
            option.listener?.onLoadFail(null)
            AppConfigHelper.initEasyAds()
            EasyAds.logger.e("横幅不支持显示，EasyAds未初始化")
        }
    }

    fun showFeed(
        activity: ComponentActivity,
        container: ViewGroup,
        option: FeedAdOption
    ) {
        if (EasyAds.isReady) {
            EasyAds.showFeed(activity, container, option)
        } else {
            option.listener?.onLoadFail(null)
            AppConfigHelper.initEasyAds()
            EasyAds.logger.e("信息流不支持显示，EasyAds未初始化")
        }
    }

    fun showFullVideo(
        activity: ComponentActivity,
        option: FullVideoAdOption
    ) {
        if (EasyAds.isReady) {
            EasyAds.showFullVideo(activity, option)
        } else {
            option.listener?.onLoadFail(null)
            AppConfigHelper.initEasyAds()
            EasyAds.logger.e("插屏不支持显示，EasyAds未初始化")
        }
    }

    fun showInterstitial(
        activity: ComponentActivity,
        option: InterstitialAdOption
    ) {
        if (EasyAds.isReady) {
            EasyAds.showInterstitial(activity, option)
        } else {
            option.listener?.onLoadFail(null)
            AppConfigHelper.initEasyAds()
            EasyAds.logger.e("插屏不支持显示，EasyAds未初始化")
        }
    }

    fun showReward(
        activity: ComponentActivity,
        option: RewardAdOption
    ) {
        if (EasyAds.isReady) {
            EasyAds.showReward(activity, option)
        } else {
            option.listener?.onLoadFail(null)
            AppConfigHelper.initEasyAds()
            EasyAds.logger.e("激励视频不支持显示，EasyAds未初始化")
        }
    }

    fun showSplash(
        activity: ComponentActivity,
        container: ViewGroup,
        option: SplashAdOption
    ) {
        if (EasyAds.isReady) {
            EasyAds.showSplash(activity, container, option)
        } else {
            // Splash reports through onFinish(false) rather than a listener, ending the splash
            // flow at once with a false result.
            option.onFinish(false)
            AppConfigHelper.initEasyAds()
            EasyAds.logger.e("开屏不支持显示，EasyAds未初始化")
        }
    }
}
