/*
 * Loads and shows one Tencent interstitial, either full-screen or regular, chosen from the
 * account's two interstitial slots, and reports progress to the shared ad state listener. doShow
 * picks the slot, creates the SDK object kept in iad, starts the load timeout and sends the
 * matching load request. The SDK then calls back onADReceive, which cancels the timeout;
 * onRenderSuccess, which rejects repeated request ids and displays the ad; and onADOpened, which
 * records the display time. A missing slot, an active no-retry error, onNoAD and onRenderFail all
 * end in onLoadFail, and destroy drops both the activity reference and the SDK object.
 */
package cn.wandersnail.ad.tencent

import android.app.Activity

import cn.wandersnail.ad.core.AdAccount
import cn.wandersnail.ad.core.AdLogger
import cn.wandersnail.ad.core.InstlAd

import com.qq.e.ads.cfg.VideoOption
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener
import com.qq.e.comm.util.AdError

class GDTInstlAd(account: AdAccount, activity: Activity, logger: AdLogger) : InstlAd(account, activity, logger), UnifiedInterstitialADListener, UnifiedInterstitialMediaListener {
    /**
     * Created by doShow and read by every callback; it is null before the first doShow and after
     * destroy.
     */
    private var iad: UnifiedInterstitialAD? = null

    override fun destroy() {
        weakActivity.clear()
        iad?.destroy()
        iad = null
    }

    override fun onActivityStop() { }

    override fun onActivityResume() { }

    override fun doShow(vertical: Boolean) {
        val activity = weakActivity.get() ?: return
        // Checked before a slot is picked. ErrorUtil.onError in onNoAD receives this same
        // instance.
        if (ErrorUtil.isNoTryErrorLimited(this)) {
            onLoadFail()
            logger.e("TencentInstlAd 不能重试错误还在时效中")
            return
        }
        var codeId: String?
        // Slot 1 is the full-screen slot, slot 0 the regular interstitial fallback
        val fullScreenCode = account.getInstlCode(1)
        val fullScreenCodeId: String? = fullScreenCode?.codeId
        val instlCode = account.getInstlCode(0)
        val instlCodeId = instlCode?.codeId
        // Example: fullScreen is true but slot 1 is disabled. Slot 0 is used if it is enabled, and
        // fullScreen becomes false. If slot 0 is also missing, empty or disabled, the attempt
        // fails.
        if (fullScreen && !fullScreenCodeId.isNullOrEmpty() && fullScreenCode?.enabled == true) {
            codeId = fullScreenCodeId
        } else if (instlCodeId.isNullOrEmpty() || instlCode?.enabled != true) {
            logger.e("TencentInstlAd 没有合适的广告位ID")
            onLoadFail()
            return
        } else {
            codeId = instlCodeId
            // Resetting the flag keeps the load call below and the show call in onRenderSuccess
            // matched to the regular slot.
            fullScreen = false
        }
        logger.d("TencentInstlAd 加载广告位：$codeId")
        iad = UnifiedInterstitialAD(activity, codeId, this)
        iad!!.setVideoOption(VideoOption.Builder()
            .setAutoPlayPolicy(1)
            .setAutoPlayMuted(true)
            .build())
        // Started before the load request. It is cancelled by onADReceive or onADOpened.
        startLoadTimeoutRunnable()
        if (fullScreen) {
            iad!!.loadFullScreenAD()
        } else {
            iad!!.loadAD()
        }
    }

    override fun onADClicked() {
        logger.d("TencentInstlAd onADClicked")
        // A click closes the interstitial and clears the activity reference. After that,
        // onRenderSuccess and doShow on this instance return early.
        iad?.close()
        weakActivity.clear()
        adStateListener?.onClicked()
    }

    override fun onADClosed() {
        logger.d("TencentInstlAd onADClosed")
        adStateListener?.onDismiss()
    }

    override fun onADExposure() {
        logger.d("TencentInstlAd onADExposure")
    }

    override fun onADLeftApplication() {
        logger.d("TencentInstlAd onADLeftApplication")
    }

    override fun onADOpened() {
        logger.d("TencentInstlAd onADOpened")
        // The display time is recorded here when the ad opens, not in onADExposure.
        saveDisplayTime(true)
        adStateListener?.onShow()
        cancelLoadTimeoutRunnable()
    }

    override fun onADReceive() {
        logger.d("TencentInstlAd onADReceive：eCPMLevel = ${iad?.getECPMLevel()}，ECPM = ${iad?.getECPM()}")
        cancelLoadTimeoutRunnable()
        adStateListener?.onLoad()
    }

    override fun onNoAD(error: AdError?) {
        logger.e("TencentInstlAd onNoAD：${ErrorUtil.getDetailErrMsg(error)}")
        onLoadFail()
        // onLoadFail runs first, and then the SDK error is handed to ErrorUtil.
        ErrorUtil.onError(this, error)
    }

    override fun onRenderFail() {
        logger.e("TencentInstlAd onRenderFail")
        onLoadFail()
    }

    override fun onRenderSuccess() {
        logger.d("TencentInstlAd onRenderSuccess")
        val activity = weakActivity.get() ?: return
        iad ?: return
        // If the SDK gives no request_id, the empty string is what AdUtil.isShown checks.
        val requestId = iad!!.extraInfo?.get("request_id")?.toString() ?: ""
        if (AdUtil.isShown(this, requestId)) {
            logger.e("TencentInstlAd 广告request_id重复")
            onLoadFail()
            return
        }
        // Pattern type 2 is a video ad
        if (iad!!.adPatternType == 2) {
            iad!!.setMediaListener(this)
        }
        // The show method must match the load method chosen in doShow, which is why doShow resets
        // fullScreen on fallback.
        if (fullScreen) {
            iad!!.showFullScreenAD(activity)
        } else {
            iad!!.show()
        }
        adStateListener?.onLoad()
    }

    override fun onVideoCached() {
        logger.d("TencentInstlAd onVideoCached")
    }

    override fun onVideoComplete() {
        logger.d("TencentInstlAd onVideoComplete")
    }

    override fun onVideoError(error: AdError?) {
        logger.e("TencentInstlAd onVideoError：${error?.errorMsg}")
    }

    override fun onVideoInit() {
        logger.d("TencentInstlAd onVideoInit")
    }

    override fun onVideoLoading() {
        logger.d("TencentInstlAd onVideoLoading")
    }

    override fun onVideoPageClose() {
        logger.d("TencentInstlAd onVideoPageClose")
    }

    override fun onVideoPageOpen() {
        logger.d("TencentInstlAd onVideoPageOpen")
    }

    override fun onVideoPause() {
        logger.d("TencentInstlAd onVideoPause")
    }

    override fun onVideoReady(duration: Long) {
        logger.d("TencentInstlAd onVideoReady")
    }

    override fun onVideoStart() {
        logger.d("TencentInstlAd onVideoStart")
    }
}
