/*
 * Loads a Kuaishou splash ad for a position id taken from the account, adds the ad's view to the
 * container, and forwards load, show, click and dismiss events to adStateListener. After the
 * request, a five-second timeout is posted on handler that reports failure unless a successful
 * load removes it first. The activity pause and resume hooks set canJump, and next reads it, so
 * the final handleCallback(true) waits until the activity is back in the foreground.
 */
package cn.wandersnail.ad.kuaishou

import android.app.Activity
import android.view.ViewGroup
import cn.wandersnail.ad.core.AdAccount
import cn.wandersnail.ad.core.AdLogger
import cn.wandersnail.ad.core.SplashAd
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsScene
import com.kwad.sdk.api.KsSplashScreenAd

class KSSplashAd(account: AdAccount, activity: Activity, container: ViewGroup, height: Int, logger: AdLogger) :
    SplashAd(account, activity, container, height, logger) {
    /**
     * Three states: null before the first resume, false while the activity is paused, and true
     * after a resume or after an ad ended during a pause and is waiting for the resume.
     */
    private var canJump: Boolean? = null
    private val timeoutRunnable = Runnable {
        logger.e("KuaiShouSplashAd 加载超时")
        handleCallback(false)
        adStateListener?.onLoadFail()
    }

    /**
     * When canJump is null or true, this reports true at once. When paused (false), it only flips
     * canJump to true. The next onActivityResume then sees true and calls next again, which
     * reports.
     */
    private fun next() {
       if (canJump != false) {
           handleCallback(true)
       } else {
           canJump = true
       }
    }

    override fun onActivityPause() {
        canJump = false
    }

    /**
     * Calls next only if an ad finished while paused. A plain pause followed by a resume moves
     * canJump from false to true without reporting anything.
     */
    override fun onActivityResume() {
        if (canJump == true) {
            next()
        }
        canJump = true
    }

    override fun requestAd() {
        // With no live activity, this reports false but does not call onLoadFail.
        if (weakActivity.get() == null) {
            handleCallback(false)
            return
        }
        // Every failure lands in the catch: a missing code, a null or non-numeric codeId, or a
        // disabled code. For example, codeId "12a" throws NumberFormatException and fails the
        // load.
        val posId = try {
            val code = account.getPreferredSplashCode()!!
            val id = code.codeId!!.toLong()
            if (code.enabled == true) {
                id
            } else {
                throw Exception()
            }
        } catch (e: Exception) {
            logger.e("KuaiShouSplashAd 广告位ID错误")
            adStateListener?.onLoadFail()
            handleCallback(false)
            return
        }
        // If getLoadManager returns null, nothing is requested and only the timeout reports
        // failure.
        KsAdSDK.getLoadManager()?.loadSplashScreenAd(KsScene.Builder(posId).build(), object : KsLoadManager.SplashScreenAdListener {
            override fun onError(code: Int, msg: String?) {
                logger.e("KuaiShouSplashAd onError: $code, $msg")
                adStateListener?.onLoadFail()
                handleCallback(false)
                if (code == 40003) {
                    saveDisplayTime(false)
                }
            }

            override fun onRequestResult(code: Int) {
                logger.d("KuaiShouSplashAd onRequestResult：$code")
            }

            override fun onSplashScreenAdLoad(ad: KsSplashScreenAd?) {
                logger.d("KuaiShouSplashAd onSplashScreenAdLoad")
                if (ad == null) {
                    logger.d("KuaiShouSplashAd 没有广告数据")
                    adStateListener?.onLoadFail()
                    handleCallback(false)
                    return
                }
                // If the activity is gone here, this returns without adding the view or removing
                // the timeout.
                val activity = weakActivity.get() ?: return
                container.addView(ad.getView(activity, object : KsSplashScreenAd.SplashScreenAdInteractionListener {
                    override fun onAdClicked() {
                        logger.d("KuaiShouSplashAd onAdClicked")
                        adStateListener?.onClicked()
                    }

                    override fun onAdShowEnd() {
                        logger.d("KuaiShouSplashAd onAdShowEnd")
                        next()
                        adStateListener?.onDismiss()
                    }

                    override fun onAdShowError(code: Int, msg: String?) {
                        logger.e("KuaiShouSplashAd onAdShowError：$code，$msg")
                        // A show error reports true, as a finished ad does, but without calling
                        // onDismiss.
                        handleCallback(true)
                    }

                    override fun onAdShowStart() {
                        logger.d("KuaiShouSplashAd onAdShowStart：ECPM = ${ad.ecpm}")
                        saveDisplayTime(true)
                        adStateListener?.onShow()
                    }

                    override fun onDownloadTipsDialogCancel() {
                        logger.d("KuaiShouSplashAd onDownloadTipsDialogCancel")
                    }

                    override fun onDownloadTipsDialogDismiss() {
                        logger.d("KuaiShouSplashAd onDownloadTipsDialogDismiss")
                    }

                    override fun onDownloadTipsDialogShow() {
                        logger.d("KuaiShouSplashAd onDownloadTipsDialogShow")
                    }

                    override fun onSkippedAd() {
                        logger.d("KuaiShouSplashAd onSkippedAd")
                        next()
                        adStateListener?.onDismiss()
                    }
                }), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                adStateListener?.onLoad()
                // Removing the timeout here stops a loaded ad from also being reported as a load
                // failure.
                handler.removeCallbacks(timeoutRunnable)
            }

        }
        )
        handler.postDelayed(timeoutRunnable, 5000)
    }

    override fun destroy() {

    }
}
