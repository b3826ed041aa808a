/*
 * Loads a Baidu splash ad into the given container and decides, through handleCallback, when the
 * splash may end. The canJump flag has three states: null before the first request, false while
 * the activity is paused, and true otherwise. A dismissal that arrives while the activity is
 * paused is held back and delivered on the next resume. Failures, a missing activity or an
 * unusable code end the splash with handleCallback(false).
 */
package cn.wandersnail.ad.baidu

import android.app.Activity
import android.view.ViewGroup
import cn.wandersnail.ad.core.AdAccount
import cn.wandersnail.ad.core.AdLogger
import cn.wandersnail.ad.core.SplashAd
import com.baidu.mobads.sdk.api.RequestParameters
import com.baidu.mobads.sdk.api.SplashInteractionListener

class BaiduSplashAd @JvmOverloads constructor(
    account: AdAccount,
    activity: Activity,
    container: ViewGroup,
    adTimeoutMillis: Int,
    logger: AdLogger
) : SplashAd(account, activity, container, adTimeoutMillis, logger) {
    private var ad: com.baidu.mobads.sdk.api.SplashAd? = null
    /**
     * null means no request and no resume has happened yet; requestAd() and onActivityResume()
     * both turn it into true.
     */
    private var canJump: Boolean? = null
    
    private fun jump() {
        // A null ad, as after destroy(), blocks the success callback even when jumping is allowed.
        if (canJump == true && ad != null) {
            handleCallback(true)
        }
    }

    /**
     * Example: onActivityPause sets false, onAdDismissed then only sets true, and the next
     * onActivityResume sees true and jumps. Without a pause, dismissal jumps at once.
     */
    private fun jumpWhenCanClick() {
        if (canJump == true) {
            jump()
        } else {
            canJump = true
        }
    }
    
    override fun destroy() {
        ad?.destroy()
        ad = null
    }

    override fun onActivityPause() {
        canJump = false
    }

    override fun onActivityResume() {
        if (canJump == true) {
            jumpWhenCanClick()
        }
        // Whatever happened above, a resumed activity allows jumping again.
        canJump = true
    }

    override fun requestAd() {
        val activity = weakActivity.get()
        if (activity == null) {
            // With no activity, the splash fails at once without touching canJump.
            handleCallback(false)
            return
        }
        val code =  account.getPreferredSplashCode()
        val codeId = code?.codeId
        if (codeId != null && codeId.isNotEmpty() && code?.enabled == true) {
            // Set only when null, so a false left by an earlier pause is not overwritten.
            if (canJump == null) {
                canJump = true
            }
            val listener = object : SplashInteractionListener {
                override fun onADLoaded() {
                    logger.d("BaiduSplashAd onADLoaded")
                    adStateListener?.onLoad()
                }

                override fun onAdCacheFailed() {
                    logger.d("BaiduSplashAd onAdCacheFailed")
                }

                override fun onAdCacheSuccess() {
                    logger.d("BaiduSplashAd onAdCacheSuccess")
                }

                override fun onAdClick() {
                    logger.d("BaiduSplashAd onAdClick")
                    adStateListener?.onClicked()
                }

                override fun onAdDismissed() {
                    logger.d("BaiduSplashAd onAdDismissed")
                    jumpWhenCanClick()
                    adStateListener?.onDismiss()
                }

                override fun onAdFailed(msg: String?) {
                    logger.e("BaiduSplashAd onAdFailed:$msg")
                    adStateListener?.onLoadFail()
                    handleCallback(false)
                }

                override fun onAdPresent() {
                    logger.d("BaiduSplashAd onAdPresent")
                    saveDisplayTime(true)
                    adStateListener?.onShow()
                }

                override fun onLpClosed() {
                    logger.d("BaiduSplashAd onLpClosed")
                    // Closing the landing page ends the splash only if jumping is already allowed;
                    // there is no deferral here.
                    jump()
                }
            }
            val builder = RequestParameters.Builder()
            builder.addExtra("timeout", "4200")
            builder.addExtra("use_dialog_frame", "true")
            // ad is assigned before loadAndShow, so callbacks that reach jump() already see a
            // non-null ad.
            ad = com.baidu.mobads.sdk.api.SplashAd(activity, codeId, builder.build(), listener)
            ad!!.loadAndShow(container)
        } else {
            handleCallback(false)
            // Here handleCallback runs before the state listener hears of the failure, the reverse
            // of the order in onAdFailed.
            adStateListener?.onLoadFail()
            logger.e("BaiduSplashAd 没有可用广告位")
        }
    }
}
