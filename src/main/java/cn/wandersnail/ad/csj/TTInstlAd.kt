/*
 * Shows a ByteDance full-screen video ad as an interstitial, choosing either the full-screen code
 * or the interstitial code from the account. doShow sizes and builds the ad slot, then starts
 * loading with a fresh FullScreenAdListener, which receives both the load callbacks and the
 * playback callbacks. Once the video is cached, the listener reports onLoad and shows the ad at
 * once on the UI thread. Closing or skipping the ad clears weakActivity, and after that doShow
 * does nothing on this instance.
 */
package cn.wandersnail.ad.csj

import android.app.Activity

import cn.wandersnail.ad.core.AdAccount
import cn.wandersnail.ad.core.AdLogger
import cn.wandersnail.ad.core.InstlAd

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.TTNativeExpressAd

import kotlin.ReplaceWith

/**
 * 穿山甲插屏广告
 */
class TTInstlAd(account: AdAccount, activity: Activity, logger: AdLogger) : InstlAd(account, activity, logger) {
    private var mTTAd: TTNativeExpressAd? = null
    private val mTTAdNative: TTAdNative = TTAdSdk.getAdManager().createAdNative(activity)
    /**
     * The latest video ad from either load callback; destroy releases it through its mediation
     * manager.
     */
    private var fullScreenVideoAd: TTFullScreenVideoAd? = null

    override fun destroy() {
        mTTAd?.destroy()
        fullScreenVideoAd?.mediationManager?.destroy()
        mTTAd = null
    }

    override fun doShow(vertical: Boolean) {
        // Runs only while the activity is still referenced; otherwise doShow returns without
        // reporting anything.
        weakActivity.get()?.also {
            //20001错误仍在时效内时不加载
            if (ErrorHandler.isErr20001Limited(this)) {
                onLoadFail()
                logger.e("ByteDanceInstlAd 20001错误还在时效中")
                return
            }
            val metrics = it.resources.displayMetrics
            // 根据屏幕密度适配宽度
            val expectedWidth = metrics.widthPixels * .84f / metrics.density + 0.5f
            val builder = AdSlot.Builder()
                    .setSupportDeepLink(true)
                    .setSupportDeepLink(true)
                    .setAdLoadType(TTAdLoadType.LOAD)
                    .setExpressViewAcceptedSize(expectedWidth, 3 * expectedWidth / 2)
            val fullScreenCode = account.getInstlCode(2)
            val fullScreenCodeId = fullScreenCode?.codeId
            val instlCode = account.getInstlCode(1)
            val instlCodeId = instlCode?.codeId
            // Fails only when neither slot is usable. The full-screen code counts only while
            // fullScreen is set, and each code needs a non-empty id and enabled exactly true.
            if ((!fullScreen || fullScreenCodeId.isNullOrEmpty() || fullScreenCode?.enabled != true)
                    && (instlCodeId.isNullOrEmpty() || instlCode?.enabled != true)) {
                onLoadFail()
                logger.e("ByteDanceInstlAd 没有合适的广告位ID")
                return
            }
            // The full-screen code takes precedence; otherwise the interstitial code is used,
            // which the check above has shown to be usable.
            if (fullScreen && !fullScreenCodeId.isNullOrEmpty() && fullScreenCode?.enabled == true) {
                builder.setCodeId(fullScreenCodeId)
                logger.d("ByteDanceInstlAd 加载广告位：$fullScreenCodeId")
            } else {
                builder.setCodeId(instlCodeId)
                logger.d("ByteDanceInstlAd 加载广告位：$instlCodeId")
            }
            // 1：竖屏，2：横屏
            builder.setOrientation(if (vertical) 1 else 2)
            val adSlot = builder.build()
            // Each call gets a new listener, so every request keeps its own mttFullVideoAd.
            mTTAdNative.loadFullScreenVideoAd(adSlot, FullScreenAdListener())
        }
    }

    override fun onActivityResume() {

    }

    override fun onActivityStop() {

    }

    private inner class FullScreenAdListener : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener, TTAdNative.FullScreenVideoAdListener {
        /**
         * Holds the ad only while it is being shown inside the UI-thread block below.
         */
        var mttFullVideoAd: TTFullScreenVideoAd? = null

        override fun onAdClose() {
            logger.d("ByteDanceInstlAd onAdClose")
            // Clearing the reference stops any later doShow call or cached callback on this
            // instance from showing anything.
            weakActivity.clear()
            adStateListener?.onDismiss()
        }

        override fun onAdShow() {
            logger.d("ByteDanceInstlAd onAdShow")
            saveDisplayTime(true)
            adStateListener?.onShow()
        }

        override fun onAdVideoBarClick() {
            logger.d("ByteDanceInstlAd onAdVideoBarClick")
            adStateListener?.onClicked()
        }

        /**
         * On a load failure the code is passed to ErrorHandler along with the outer ad, which is
         * the object doShow checks for the 20001 limit.
         */
        override fun onError(errCode: Int, errMsg: String?) {
            logger.e("ByteDanceInstlAd onError: $errCode, $errMsg")
            ErrorHandler.onError(this@TTInstlAd, errCode)
            onLoadFail()
        }

        /**
         * Stores the ad and stops the timeout but does not show it; showing waits for the cached
         * callback.
         */
        override fun onFullScreenVideoAdLoad(videoAd: TTFullScreenVideoAd?) {
            fullScreenVideoAd = videoAd
            logger.d("ByteDanceInstlAd onFullScreenVideoAdLoad")
            cancelLoadTimeoutRunnable()
        }

        @Deprecated("Deprecated", ReplaceWith(""))
        override fun onFullScreenVideoCached() {
            logger.d("ByteDanceInstlAd onFullScreenVideoCached")
        }

        override fun onFullScreenVideoCached(videoAd: TTFullScreenVideoAd) {
            fullScreenVideoAd = videoAd
            logger.d("ByteDanceInstlAd onFullScreenVideoCached")
            cancelLoadTimeoutRunnable()
            // Shows the ad as soon as the video is cached, on the UI thread, with this listener
            // receiving the playback events; nothing happens if the activity is gone.
            weakActivity.get()?.let { activity ->
                activity.runOnUiThread {
                    adStateListener?.onLoad()
                    mttFullVideoAd = videoAd
                    mttFullVideoAd?.setFullScreenVideoAdInteractionListener(this)
                    mttFullVideoAd?.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null)
                    // The field is cleared right after showing, while fullScreenVideoAd keeps its
                    // reference for destroy.
                    mttFullVideoAd = null
                }
            }
        }

        override fun onSkippedVideo() {
            logger.d("ByteDanceInstlAd onSkippedVideo")
            // Skipping clears the activity reference just as closing does, but it does not call
            // onDismiss.
            weakActivity.clear()
        }

        override fun onVideoComplete() {
            logger.d("ByteDanceInstlAd onVideoComplete")
        }
    }
}
