/*
 * Fetches a Tencent splash ad, checks its request_id, then shows it in the container. Results are
 * reported through handleCallback and adStateListener. requestAd picks the preferred slot, fetches
 * only, and posts a 5000 ms timeout on handler. Loading, a duplicate request_id, onNoAD or the
 * timeout decide the outcome. The canJump flag ties dismissal to the activity lifecycle, so
 * handleCallback(true) is not sent while the activity is paused.
 */
package cn.wandersnail.ad.tencent

import android.app.Activity
import android.view.ViewGroup
import cn.wandersnail.ad.core.AdAccount
import cn.wandersnail.ad.core.AdLogger
import cn.wandersnail.ad.core.SplashAd
import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.util.AdError
import kotlin.math.roundToInt

internal class GDTSplashAd(account: AdAccount, activity: Activity, container: ViewGroup, height: Int, logger: AdLogger) : SplashAd(account, activity, container, height, logger), SplashADListener {
    /**
     * Reports failure to both handleCallback and the listener. It is removed by a successful
     * onADLoaded or by onADExposure.
     */
    private val timeoutRunnable = Runnable {
        logger.d("TencentSplashAd 加载超时")
        handleCallback(false)
        adStateListener?.onLoadFail()
    }
    private var ad: SplashAD? = null
    /**
     * null before any pause, false while paused, and true after a resume or after a dismissal that
     * happened while paused.
     */
    private var canJump: Boolean? = null
    
    /**
     * If dismissed while paused, canJump becomes true and the callback is deferred. The next
     * onActivityResume then sees true and calls next again, which sends handleCallback(true). A
     * dismissal while not paused sends it at once.
     */
    private fun next() {
        if (canJump == false) {
            canJump = true
            return
        }
        handleCallback(true)
    }

    override fun onADClicked() {
        logger.d("TencentSplashAd onADClicked")
        adStateListener?.onClicked()
    }
    
    override fun onADDismissed() {
        logger.d("TencentSplashAd onADDismissed")
        next()
        adStateListener?.onDismiss()
    }

    override fun onADExposure() {
        logger.d("TencentSplashAd onADExposure")
        handler.removeCallbacks(timeoutRunnable)
        saveDisplayTime(true)
        adStateListener?.onShow()
    }

    override fun onADLoaded(loadTime: Long) {
        logger.d("TencentSplashAd onADLoaded：eCPMLevel = ${ad?.ecpmLevel}，ECPM = ${ad?.ecpm}")
        // A local copy lets the null check smart-cast the mutable property.
        val ad = ad
        if (ad == null) {
            handleCallback(false)
            adStateListener?.onLoadFail()
            return
        }
        val requestId = ad.extraInfo?.get("request_id")?.toString() ?: ""
        if (AdUtil.isShown(this, requestId)) {
            logger.e("TencentSplashAd 广告request_id重复")
            handleCallback(false)
            adStateListener?.onLoadFail()
        } else {
            // The timeout is cleared before showing, so render time after a successful load is not
            // counted as a load timeout.
            handler.removeCallbacks(timeoutRunnable)
            this.ad?.showAd(container)
            adStateListener?.onLoad()
        }
    }

    override fun onADPresent() {
        logger.d("TencentSplashAd onADPresent")
    }

    override fun onADTick(millisUntilFinished: Long) {
        // Remaining time is rounded to whole seconds: 2600 ms gives 2.6, which rounds to 3.
        logger.d("TencentSplashAd onADTick ${(millisUntilFinished / 1000f).roundToInt()}")
    }

    override fun onActivityPause() {
        canJump = false
    }

    override fun onActivityResume() {
        // Only true after a deferred dismissal or an earlier resume. A plain pause then resume
        // sees false and just resets the flag to true.
        if (canJump == true) {
            next()
        }
        canJump = true
    }

    override fun onNoAD(error: AdError?) {
        logger.e("TencentSplashAd onNoAD: ${ErrorUtil.getDetailErrMsg(error)}")
        ErrorUtil.onError(this, error)
        handleCallback(false)
        adStateListener?.onLoadFail()
    }

    override fun requestAd() {
        val activity = weakActivity.get()
        // On this path only handleCallback(false) is reported; adStateListener is not notified.
        if (activity == null) {
            handleCallback(false)
            return
        }
        // Slot 1 is preferred when it is enabled and has a code, and slot 0 is the fallback. The
        // chosen slot still has to be enabled and have a non-empty code.
        val splash = account.getPreferredSplashCode()
        val codeId = splash?.codeId
        if (codeId.isNullOrEmpty() || splash?.enabled != true) {
            handleCallback(false)
            adStateListener?.onLoadFail()
            logger.e("TencentSplashAd 没有可用广告位")
            return
        }
        if (ErrorUtil.isNoTryErrorLimited(this)) {
            handleCallback(false)
            adStateListener?.onLoadFail()
            logger.e("TencentSplashAd 不能重试错误还在时效中")
            return
        }
        ad = SplashAD(activity, codeId, this, 0)
        // 只拉取广告，在onADLoaded中检查request_id后再展示
        ad?.fetchAdOnly()
        // Fires after 5000 ms unless onADLoaded or onADExposure removes it first.
        handler.postDelayed(timeoutRunnable, 5000)
    }

    override fun destroy() {

    }
}
