/*
 * Shows a Baidu interstitial, choosing between a full-screen video and a plain interstitial by the
 * fullScreen flag and three interstitial code slots. Slot 2 is used as a FullScreenVideoAd only
 * when fullScreen is true and the slot is usable. Otherwise slot 1, or else slot 0, is loaded as
 * an InterstitialAd. Choosing slot 0 clears fullScreen. Both paths start the load timeout, load,
 * and then show by themselves. The video shows on download success, and the interstitial 500 ms
 * after ready. Clicks clear the weak activity.
 */
package cn.wandersnail.ad.baidu

import android.app.Activity
import android.os.Handler
import android.os.Looper

import cn.wandersnail.ad.core.AdAccount
import cn.wandersnail.ad.core.AdLogger
import cn.wandersnail.ad.core.InstlAd

import com.baidu.mobads.sdk.api.FullScreenVideoAd
import com.baidu.mobads.sdk.api.InterstitialAd
import com.baidu.mobads.sdk.api.InterstitialAdListener

/**
 * 百度插屏广告
 *
 */
class BaiduInstlAd(account: AdAccount, activity: Activity, logger: AdLogger) : InstlAd(account, activity, logger) {
    /**
     * The interstitial built by the fallback path in doShow; released and nulled by destroy.
     */
    private var ad: InterstitialAd? = null
    /**
     * Set only by initFullScreenVideo; its own listener calls show on it.
     */
    private var fullScreenVideoAd: FullScreenVideoAd? = null

    override fun destroy() {
        // Clearing the reference makes any later doShow return at its first line.
        weakActivity.clear()
        ad?.destroy()
        ad = null
    }

    /**
     * Loads slot 2 as a full-screen video. Success is counted at video download, not at
     * onAdLoaded.
     */
    private fun initFullScreenVideo(activity: Activity, adId: String) {
        fullScreenVideoAd = FullScreenVideoAd(activity, adId, object : FullScreenVideoAd.FullScreenVideoAdListener {
            override fun playCompletion() {
                logger.d("BaiduInstlAd fullscreen playCompletion")
            }

            override fun onAdClose(playScale: Float) {
                logger.d("BaiduInstlAd fullscreen onAdClose")
                adStateListener?.onDismiss()
            }

            override fun onAdFailed(s: String?) {
                logger.e("BaiduInstlAd fullscreen onAdFailed：$s")
                // Both an ad failure and a video download failure go through onLoadFail.
                onLoadFail()
            }

            override fun onAdLoaded() {
                logger.d("BaiduInstlAd fullscreen onAdLoaded")
            }

            override fun onAdShow() {
                logger.d("BaiduInstlAd fullscreen onAdShow")
                saveDisplayTime(true)
                adStateListener?.onShow()
            }

            override fun onAdClick() {
                logger.d("BaiduInstlAd fullscreen onAdClick")
                // After a click, doShow on this instance returns early because the activity
                // reference is gone.
                weakActivity.clear()
                adStateListener?.onClicked()
            }

            override fun onVideoDownloadFailed() {
                logger.e("BaiduInstlAd fullscreen onVideoDownloadFailed")
                onLoadFail()
            }

            override fun onVideoDownloadSuccess() {
                logger.d("BaiduInstlAd fullscreen onVideoDownloadSuccess")
                // onAdLoaded only logs, so the timeout keeps running until the video file is
                // present.
                cancelLoadTimeoutRunnable()
                adStateListener?.onLoad()
                fullScreenVideoAd?.show()
            }

            override fun onAdSkip(playScale: Float) {
                logger.d("BaiduInstlAd fullscreen onAdSkip")
            }
        })
        // The timeout starts before load, so a load that never calls back ends in the timeout
        // path.
        startLoadTimeoutRunnable()
        // show is called from onVideoDownloadSuccess once the video has downloaded.
        fullScreenVideoAd?.load()
        logger.d("BaiduInstlAd 加载全屏视频广告位：$adId")
    }

    override fun doShow(showNow: Boolean) {
        // A collected activity makes this return silently, with no onLoadFail.
        val activity = weakActivity.get() ?: return
        val adItem = account.getInstlCode(2)
        // Any missing code, non-true enabled flag, or fullScreen == false sends the request down
        // the interstitial path, even if slot 2 is valid.
        if (adItem?.codeId.isNullOrEmpty() || adItem?.enabled != true || !fullScreen) {
            val fullScreenCode = account.getInstlCode(1)
            val fullScreenCodeId = fullScreenCode?.codeId
            val instlCode = account.getInstlCode(0)
            val instlCodeId = instlCode?.codeId
            var adId: String
            // Example: fullScreen true, slot 2 disabled, slot 1 enabled, so slot 1 loads as an
            // InterstitialAd and fullScreen stays true. With fullScreen false, slot 1 is skipped.
            if (fullScreen && !fullScreenCodeId.isNullOrEmpty() && fullScreenCode?.enabled == true) {
                adId = fullScreenCodeId
            } else if (!instlCodeId.isNullOrEmpty() && instlCode?.enabled == true) {
                adId = instlCodeId
                // Marks the fallback as non-fullscreen, so the log line and later doShow calls
                // skip the full-screen slots.
                fullScreen = false
            } else {
                logger.e("BaiduInstlAd 没有合适的广告位ID")
                onLoadFail()
                return
            }
            logger.d("BaiduInstlAd 加载广告位：$adId" + "，全屏：$fullScreen")
            // A new InterstitialAd is created on every call that reaches this path.
            ad = InterstitialAd(activity, adId)
            ad?.setListener(object : InterstitialAdListener {
                override fun onAdReady() {
                    logger.d("BaiduInstlAd onAdReady")
                    cancelLoadTimeoutRunnable()
                    adStateListener?.onLoad()
                    // Shows 500 ms after ready on the main thread; nothing is shown if destroy ran
                    // within that delay.
                    Handler(Looper.getMainLooper()).postDelayed({ ad?.showAd() }, 500)
                }

                override fun onAdPresent() {
                    logger.d("BaiduInstlAd onAdPresent")
                    saveDisplayTime(true)
                    adStateListener?.onShow()
                }

                override fun onAdClick(interstitialAd: InterstitialAd?) {
                    logger.d("BaiduInstlAd onAdClick")
                    // Same effect as the video path: later doShow calls return early.
                    weakActivity.clear()
                    adStateListener?.onClicked()
                }

                override fun onAdDismissed() {
                    logger.d("BaiduInstlAd onAdDismissed")
                    adStateListener?.onDismiss()
                }

                override fun onAdFailed(s: String?) {
                    logger.e("BaiduInstlAd onAdFailed：$s")
                    // SDK failures share the onLoadFail path with the "no usable code" case above.
                    onLoadFail()
                }
            })
            // Started before loadAd; onAdReady cancels it.
            startLoadTimeoutRunnable()
            ad?.loadAd()
            return
        }
        //全屏视频广告
        val adId = adItem?.codeId!!
        initFullScreenVideo(activity, adId)
    }
}
