/*
 * Loads and shows a splash ad through the ByteDance open ad SDK in the given container, turning
 * the SDK's load, render, show, click and close callbacks into handleCallback results and
 * adStateListener events. requestAd checks the activity, the preferred slot and the 20001 limit,
 * then starts the SDK load and a 5-second handler timeout together. On render success the ad is
 * shown either directly or inside a custom layout with its own countdown, and this object then
 * receives the ad's own click, show and close events. The stop and resume hooks set canJump and
 * finishPending, which hold back the time-over jump while the activity is stopped.
 */
package cn.wandersnail.ad.csj

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import cn.wandersnail.ad.bytedance.R
import cn.wandersnail.ad.core.AdAccount
import cn.wandersnail.ad.core.AdLogger
import cn.wandersnail.ad.core.SplashAd
import cn.wandersnail.commons.base.entity.AbstractTimer
import cn.wandersnail.commons.util.UiUtils

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk

import kotlin.math.max

class TTSplashAd(
    account: AdAccount,
    activity: Activity, 
    container: ViewGroup,
    height: Int,
    logger: AdLogger
) : SplashAd(account, activity, container, height, logger), CSJSplashAd.SplashAdListener, TTAdNative.CSJSplashAdListener {
    private val mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity)
    /**
     * Null until the first resume or stop; next treats null the same as true.
     */
    private var canJump: Boolean? = null
    private var finishPending = false
    private var timer: AbstractTimer? = null
    private var splashAd: CSJSplashAd? = null
    /**
     * Posted in requestAd and removed in onSplashLoadSuccess; it reports the same failure pair as
     * onTimeout.
     */
    private val timeoutRunnable = Runnable {
        logger.e("ByteDanceSplashAd 加载超时")
        handleCallback(false)
        adStateListener?.onLoadFail()
    }
    
    private fun next() {
        // While stopped (canJump false) the jump is only marked pending, and onActivityResume
        // sends it; a null or true value jumps at once.
        if (canJump != false) {
            handleCallback(true)
        } else {
            finishPending = true
        }
    }
    
    /**
     * Unlike onAdTimeOver, a skip calls handleCallback at once, even while the activity is
     * stopped.
     */
    private fun onAdSkip() {
        logger.d("ByteDanceSplashAd onAdSkip")
        handleCallback(true)
        adStateListener?.onDismiss()
    }
    
    private fun onAdTimeOver() {
        logger.d("ByteDanceSplashAd onAdTimeOver")
        next()
        adStateListener?.onDismiss()
    }
    
    private fun onError(err: CSJAdError?) {
        logger.e("ByteDanceSplashAd onError: ${err?.code}, ${err?.msg}")
        // A null error is passed on as code 0.
        ErrorHandler.onError(this, err?.code ?: 0)
        handleCallback(false)
        adStateListener?.onLoadFail()
    }
    
    private fun onTimeout() {
        logger.e("ByteDanceSplashAd onTimeout")
        handleCallback(false)
        adStateListener?.onLoadFail()
    }
    
    /**
     * Only the first ad is kept, and a null argument leaves the field open, so destroy releases
     * the first non-null ad reported by any callback.
     */
    private fun setAd(ad: CSJSplashAd?) {
        if (splashAd == null) {
            splashAd = ad
        }
    }
    
    override fun onSplashAdClick(ad: CSJSplashAd?) {
        setAd(ad)
        logger.d("ByteDanceSplashAd onSplashAdClick")
        adStateListener?.onClicked()
    }

    override fun onSplashAdClose(ad: CSJSplashAd?, closeType: Int) {
        setAd(ad)
        logger.d("ByteDanceSplashAd onSplashAdClose，closeType = $closeType")
        // Stops the custom countdown so its tick cannot also call onAdTimeOver after the SDK has
        // closed the ad.
        timer?.stop()
        // closeType 1: closed by the skip button
        if (closeType == 1) {
            onAdSkip()
        } else {
            onAdTimeOver()
        }
    }

    override fun onSplashAdShow(ad: CSJSplashAd?) {
        setAd(ad)
        logger.d("ByteDanceSplashAd onAdShow")
        saveDisplayTime(true)
        adStateListener?.onShow()
    }

    override fun onSplashLoadFail(err: CSJAdError?) {
        // error code 23 is handled as a timeout
        if (err?.code == 23) {
            onTimeout()
        } else {
            onError(err)
        }
    }

    override fun onSplashRenderFail(ad: CSJSplashAd?, err: CSJAdError?) {
        setAd(ad)
        if (err?.code == 23) {
            onTimeout()
        } else {
            onError(err)
        }
    }

    override fun onSplashRenderSuccess(ad: CSJSplashAd?) {
        setAd(ad)
        logger.d("ByteDanceSplashAd onSplashRenderSuccess：${ad?.interactionType}")
        // A null ad reports failure only through handleCallback; onLoadFail is not called here.
        if (ad == null) {
            handleCallback(false)
            return
        }
        container.removeAllViews()
        adStateListener?.onLoad()
        if (useCustomSkipView) {
            // The SDK's skip button is hidden because the custom countdownView takes over
            // skipping.
            ad.hideSkipButton()
            val view = View.inflate(container.context, R.layout.tt_custom_splash_container, null)
            val tvNum = view.findViewById<TextView>(R.id.tvNum)
            val group = view.findViewById<ViewGroup>(R.id.container)
            view.findViewById<View>(R.id.countdownView).setOnClickListener { 
                timer?.stop()
                onAdSkip()
            }
            // count-- compares the old value, so the ticks show 4, 3, 2, 1, 0, and the sixth tick
            // (old value -1) stops the timer and calls onAdTimeOver; max keeps the fifth tick's -1
            // from being shown.
            var count = 5
            timer = object : AbstractTimer(true) {
                override fun onTick() {
                    if (count-- < 0) {
                        timer!!.stop()
                        onAdTimeOver()
                    } else {
                        tvNum.text = max(count, 0).toString()
                    }
                }
            }
            timer?.start(1000, 1000)
            container.addView(view)
            ad.showSplashView(group)
            
        } else {
            ad.showSplashView(container)
        }
        // The ad's own listener is set only after the view is shown, so clicks, show and close
        // reach this object from then on.
        ad.setSplashAdListener(this)
    }

    override fun onSplashLoadSuccess(ad: CSJSplashAd?) {
        setAd(ad)
        logger.d("ByteDanceSplashAd onSplashLoadSuccess")
        // Cancels the 5-second fallback; the load timeout given to the SDK still covers rendering.
        handler.removeCallbacks(timeoutRunnable)
    }
    
    override fun destroy() {
        timer?.stop()
        // Releases the kept ad's mediation manager, if any ad was reported.
        splashAd?.mediationManager?.destroy()
    }

    override fun onActivityResume() {
        // Only a resume after a pending jump sends it; every resume then leaves canJump true so
        // a later time-over jumps directly.
        if (finishPending) {
            finishPending = false
            handleCallback(true)
        }
        canJump = true
    }

    override fun onActivityStop() {
        // Makes next mark the jump as pending until onActivityResume.
        canJump = false
    }

    override fun requestAd() {
        // Each early exit below reports the same handleCallback(false) and onLoadFail pair.
        if (weakActivity.get() == null) {
            handleCallback(false)
            adStateListener?.onLoadFail()
            return
        }
        val code = account.getPreferredSplashCode()
        val slotId = code?.codeId
        // Fails when there is no preferred code, when its codeId is null or empty, or when enabled
        // is not true.
        if (slotId.isNullOrEmpty() || code?.enabled != true) {
            handleCallback(false)
            adStateListener?.onLoadFail()
            logger.e("ByteDanceSplashAd 没有可用广告位")
            return
        }
        if (ErrorHandler.isErr20001Limited(this)) {
            handleCallback(false)
            adStateListener?.onLoadFail()
            logger.e("ByteDanceSplashAd 20001错误还在时效中")
            return
        }
        logger.d("ByteDanceSplashAd height = ${height}px，${UiUtils.px2dpF(height)}dp")
        // The image size is given in pixels and the express view size in dp, both from the screen
        // width and the given height.
        val width = UiUtils.getDisplayScreenWidth()
        val adSlot = AdSlot.Builder()
            .setCodeId(slotId)
            .setSupportDeepLink(true)
            .setImageAcceptedSize(width, height)
            .setExpressViewAcceptedSize(UiUtils.px2dpF(width), UiUtils.px2dpF(height))
            .setAdLoadType(TTAdLoadType.LOAD)
            .build()
        mTTAdNative.loadSplashAd(adSlot, this, 5000)
        // Removed on load success; a load or render failure ends in handleCallback, which clears
        // the handler, so it fires only if the SDK never answers.
        handler.postDelayed(timeoutRunnable, 5000)
    }
}
