/*
 * Shows a ByteDance splash ad in the given container and reports the outcome through
 * handleCallback and adStateListener. requestAd checks the preferred splash code and the 20001
 * limit, then asks the SDK to load with a 5000 ms timeout and posts its own timeoutRunnable with
 * the same delay. Load and render failures are split into a timeout path and an error path. A
 * rendered ad either fills the container directly or sits inside a custom layout with its own
 * countdown and skip view. A close by time over goes through next(), which uses the
 * lifecycle-driven canJump and finishPending to hold back the finish while the activity is
 * stopped.
 */
package cn.wandersnail.ad.bytedance

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import cn.wandersnail.ad.csj.ErrorHandler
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

class TTSplashAd(account: AdAccount, activity: Activity, container: ViewGroup, height: Int, logger: AdLogger) : SplashAd(account, activity, container, height, logger), TTAdNative.CSJSplashAdListener, CSJSplashAd.SplashAdListener {
    /**
     * canJump stays null until the first resume or stop. next() treats null like true, so a finish
     * that comes before any lifecycle event is sent at once.
     */
    private var canJump: Boolean? = null
    /**
     * Set only by next() while the activity is stopped, and cleared by onActivityResume.
     */
    private var finishPending = false
    /**
     * Countdown for the custom skip view. It is created only in onSplashRenderSuccess and stopped
     * by the skip click, close, time over and destroy.
     */
    private var timer: AbstractTimer? = null
    private val mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity)
    /**
     * Fallback timeout matching the 5000 ms given to the platform load call; it is cancelled by
     * onSplashLoadSuccess, and by handleCallback, which clears the handler, on any other result.
     */
    private val timeoutRunnable = Runnable {
        logger.e("ByteDanceSplashAd 加载超时")
        handleCallback(false)
        adStateListener?.onLoadFail()
    }
    /**
     * While stopped, the finish is postponed by setting finishPending, and the next resume sends
     * it.
     */
    private fun next() {
        if (canJump == false) {
            finishPending = true
        } else {
            handleCallback(true)
        }
    }

    private fun onAdSkip() {
        logger.d("ByteDanceSplashAd onAdSkip")
        // A skip finishes at once, even while the activity is stopped, unlike onAdTimeOver, which
        // goes through next().
        handleCallback(true)
        adStateListener?.onDismiss()
    }

    fun onAdTimeOver() {
        logger.d("ByteDanceSplashAd onAdTimeOver")
        next()
        adStateListener?.onDismiss()
    }

    private fun onError(err: CSJAdError?) {
        logger.e("ByteDanceSplashAd onError: ${err?.code}, ${err?.msg}")
        // A null error is passed to ErrorHandler as code 0.
        ErrorHandler.onError(this, err?.code ?: 0)
        handleCallback(false)
        adStateListener?.onLoadFail()
    }

    private fun onTimeout() {
        logger.e("ByteDanceSplashAd onTimeout")
        handleCallback(false)
        adStateListener?.onLoadFail()
    }

    override fun destroy() {
        timer?.stop()
    }

    override fun onActivityResume() {
        // The pending finish is sent before canJump is set, so one resume both delivers a
        // held-back finish and allows later ones.
        if (finishPending) {
            finishPending = false
            handleCallback(true)
        }
        canJump = true
    }

    override fun onActivityStop() {
        canJump = false
    }

    override fun onSplashAdClick(ad: CSJSplashAd?) {
        logger.d("ByteDanceSplashAd onSplashAdClick")
        adStateListener?.onClicked()
    }

    override fun onSplashAdClose(ad: CSJSplashAd?, closeType: Int) {
        logger.d("ByteDanceSplashAd onSplashAdClose，closeType = $closeType")
        // Stops the custom countdown so it cannot call onAdTimeOver a second time after the close.
        timer?.stop()
        // closeType 1 is handled as a skip; any other value takes the time-over path.
        if (closeType == 1) {
            onAdSkip()
        } else {
            onAdTimeOver()
        }
    }

    override fun onSplashAdShow(ad: CSJSplashAd?) {
        logger.d("ByteDanceSplashAd onAdShow")
        // The display time is saved when the ad appears, not when it closes.
        saveDisplayTime(true)
        adStateListener?.onShow()
    }

    override fun onSplashLoadFail(err: CSJAdError?) {
        //23为超时错误码
        if (err?.code == 23) {
            onTimeout()
        } else {
            onError(err)
        }
    }

    override fun onSplashLoadSuccess() {
        logger.d("ByteDanceSplashAd onSplashLoadSuccess")
        // Only the fallback timeout is cancelled here; success or failure is still decided by the
        // render callbacks.
        handler.removeCallbacks(timeoutRunnable)
    }

    override fun onSplashRenderFail(ad: CSJSplashAd?, err: CSJAdError?) {
        // Uses the same split as a load failure: code 23 goes to onTimeout, and anything else goes
        // to onError.
        if (err?.code == 23) {
            onTimeout()
        } else {
            onError(err)
        }
    }

    override fun onSplashRenderSuccess(ad: CSJSplashAd?) {
        logger.d("ByteDanceSplashAd onSplashRenderSuccess：${ad?.interactionType}")
        // A null ad at render success counts as a failure, but adStateListener.onLoadFail is not
        // called.
        if (ad == null) {
            handleCallback(false)
        } else {
            // Clears whatever the container held before the ad view is added.
            container.removeAllViews()
            adStateListener?.onLoad()
            if (useCustomSkipView) { //自定义跳过、底部导航栏在布局xml中设置好
                ad.hideSkipButton()
                //自定义布局视频，显示在container中
                val customContainer = View.inflate(container.context, R.layout.tt_custom_splash_container, null)
                val tvNum = customContainer.findViewById<TextView>(R.id.tvNum)
                val layoutContainer = customContainer.findViewById<ViewGroup>(R.id.container)
                customContainer.findViewById<View>(R.id.countdownView).setOnClickListener {
                    timer?.stop()
                    onAdSkip()
                }
                // Trace: count starts at 5 and each tick shows the decremented value clamped at 0,
                // so the label reads 4, 3, 2, 1, 0, 0 over six ticks. On the seventh tick current
                // is -1, so the timer stops and the ad ends by time over.
                var count = 5
                timer = object : AbstractTimer(true) {
                    override fun onTick() {
                        val current = count--
                        if (current < 0) {
                            timer?.stop()
                            onAdTimeOver()
                        } else {
                            tvNum.text = (if (count <= 0) 0 else count).toString()
                        }
                    }
                }
                timer?.start(1000, 1000)
                container.addView(customContainer)
                ad.showSplashView(layoutContainer)
            } else {
                ad.showSplashView(container)
            }
            // Registering this object routes the ad's click, show and close callbacks to the
            // methods above.
            ad.setSplashAdListener(this)
        }
    }

    override fun requestAd() {
        // Unlike the reward ad, a missing activity here is reported as a load failure.
        if (weakActivity.get() == null) {
            handleCallback(false)
            adStateListener?.onLoadFail()
            return
        }
        val code = account.getPreferredSplashCode()
        if (code == null || code.codeId.isNullOrEmpty() || code.enabled != true) {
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
        // The pixel width and the height from the constructor give the image size in px and, after
        // conversion, the express size in dp.
        val width = UiUtils.getDisplayScreenWidth()
        val adSlot = AdSlot.Builder()
            //设置广告位id
            .setCodeId(code.codeId)
            .setSupportDeepLink(true)
            //设置图片接受的image大小，单位px
            .setImageAcceptedSize(width, height)
            //设置期望个性化模板广告的大小,单位dp
            .setExpressViewAcceptedSize(UiUtils.px2dpF(width.toFloat()), UiUtils.px2dpF(height.toFloat()))
            //标注此次的广告请求用途为实时加载
            .setAdLoadType(TTAdLoadType.LOAD)
            .build()
        mTTAdNative.loadSplashAd(adSlot, this, 5000)
        // Posted with the same 5000 ms delay as the SDK call, as a fallback in case the SDK
        // reports nothing in time.
        handler.postDelayed(timeoutRunnable, 5000)
    }
}
