/*
 * Shows one Kuaishou interstitial per doShow call, either as a full-screen video or as a plain
 * interstitial, choosing between the account's two interstitial slots. doShow picks the slot,
 * parses its id as a number, starts the load timeout and sends the matching SDK request. The
 * request's listener then cancels the timeout, reports onLoad and shows the first returned ad on
 * the activity held by weakActivity. Interaction listeners turn the SDK's show, click and dismiss
 * events into adStateListener calls and record display time through saveDisplayTime. The
 * fullScreen flag links the slot choice to the request branch.
 */
package cn.wandersnail.ad.kuaishou

import android.app.Activity
import cn.wandersnail.ad.core.AdAccount
import cn.wandersnail.ad.core.AdLogger
import cn.wandersnail.ad.core.InstlAd
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsFullScreenVideoAd
import com.kwad.sdk.api.KsInterstitialAd
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsScene
import com.kwad.sdk.api.KsVideoPlayConfig

class KSInstlAd(account: AdAccount, activity: Activity, logger: AdLogger) : InstlAd(account, activity, logger) {

    /**
     * showLandscape gets the negation of vertical, so vertical true plays in portrait. Only the
     * first ad in the result list is used.
     */
    private fun requestFullScreenVideo(scene: KsScene, vertical: Boolean) {
        // If the SDK returns no load manager, the request is not sent.
        KsAdSDK.getLoadManager()?.loadFullScreenVideoAd(scene, object : KsLoadManager.FullScreenVideoAdListener {
            override fun onError(code: Int, msg: String?) {
                logger.e("KuaiShouInstlAd onError: $code, $msg")
                onLoadFail()
                // After the failure is reported, error code 40003 additionally records a display
                // time with false.
                if (code == 40003) {
                    saveDisplayTime(false)
                }
            }

            override fun onFullScreenVideoAdLoad(adList: List<KsFullScreenVideoAd>?) {
                logger.d("KuaiShouInstlAd onFullScreenVideoAdLoad size: ${adList?.size}")
                if (adList.isNullOrEmpty()) {
                    logger.d("KuaiShouInstlAd 没有广告数据")
                    onLoadFail()
                    return
                }
                val ad = adList[0]
                // The ad is shown only while the activity can still be reached through the weak
                // reference; if it has been collected, nothing further happens in this callback.
                weakActivity.get()?.also { activity ->
                    val playConfig: KsVideoPlayConfig = KsVideoPlayConfig.Builder()
                        .showLandscape(!vertical)
                        .videoSoundEnable(true)
                        .build()
                    // An ad that the SDK reports as not enabled counts as a load failure and is
                    // not shown.
                    if (ad.isAdEnable) {
                        // The listener is attached before showFullScreenVideoAd, so the start,
                        // click and dismiss events of this showing reach it.
                        ad.fullScreenVideoAdInteractionListener = object : KsFullScreenVideoAd.FullScreenVideoAdInteractionListener {
                            override fun onPageDismiss() {
                                logger.d("KuaiShouInstlAd onPageDismiss")
                                adStateListener?.onDismiss()
                            }

                            override fun onVideoPlayError(errorCode: Int, extraCode: Int) {
                                logger.e("KuaiShouInstlAd onVideoPlayError：$errorCode，$extraCode")
                            }

                            // For full-screen video, the display time and onShow are recorded when
                            // playback starts, not when the ad loads.
                            override fun onVideoPlayStart() {
                                logger.d("KuaiShouInstlAd onVideoPlayStart，ECPM = ${ad.ecpm}")
                                saveDisplayTime(true)
                                adStateListener?.onShow()
                            }

                            override fun onVideoPlayEnd() {
                                logger.d("KuaiShouInstlAd onVideoPlayEnd")
                            }

                            override fun onSkippedVideo() {
                                logger.d("KuaiShouInstlAd onSkippedVideo")
                            }

                            override fun onAdClicked() {
                                logger.d("KuaiShouInstlAd onAdClicked")
                                // Clearing the weak reference on click means that later code on
                                // this object that needs the activity, including doShow, finds
                                // none.
                                weakActivity.clear()
                                adStateListener?.onClicked()
                            }

                        }
                        // The timeout is cancelled before onLoad is reported and before the ad is
                        // shown.
                        cancelLoadTimeoutRunnable()
                        adStateListener?.onLoad()
                        ad.showFullScreenVideoAd(activity, playConfig)
                    } else {
                        logger.d("KuaiShouInstlAd 广告不可用")
                        onLoadFail()
                    }
                }
            }

            // This only logs; the load outcome is handled by onError and onFullScreenVideoAdLoad.
            override fun onFullScreenVideoResult(p0: MutableList<KsFullScreenVideoAd>?) {
                logger.d("KuaiShouInstlAd onFullScreenVideoResult：${p0?.size}")
            }
        })
    }

    /**
     * Follows the same flow as requestFullScreenVideo, but there is no isAdEnable check, the video
     * plays muted and the scene carries no orientation.
     */
    private fun requestInterstitialAd(scene: KsScene) {
        KsAdSDK.getLoadManager()?.loadInterstitialAd(scene, object : KsLoadManager.InterstitialAdListener {
            override fun onError(code: Int, msg: String?) {
                logger.e("KuaiShouInstlAd onError: $code, $msg")
                onLoadFail()
                if (code == 40003) {
                    saveDisplayTime(false)
                }
            }

            override fun onInterstitialAdLoad(adList: List<KsInterstitialAd>?) {
                logger.d("KuaiShouInstlAd onInterstitialAdLoad size: ${adList?.size}")
                if (adList.isNullOrEmpty()) {
                    logger.e("KuaiShouInstlAd 没有广告数据")
                    onLoadFail()
                    return
                }
                val ad = adList[0]
                weakActivity.get()?.also { activity ->
                    val playConfig: KsVideoPlayConfig = KsVideoPlayConfig.Builder()
                        .videoSoundEnable(false)// 插屏广告视频静音播放
                        .build()
                    ad.setAdInteractionListener(object : KsInterstitialAd.AdInteractionListener {
                        override fun onAdClicked() {
                            logger.d("KuaiShouInstlAd onAdClicked")
                            weakActivity.clear()
                            adStateListener?.onClicked()
                        }

                        // For interstitials, onAdClosed reports the dismissal, and onPageDismiss
                        // only logs.
                        override fun onAdClosed() {
                            logger.d("KuaiShouInstlAd onAdClosed")
                            adStateListener?.onDismiss()
                        }

                        // Here onAdShow, not video start, records the display time and reports
                        // onShow.
                        override fun onAdShow() {
                            logger.d("KuaiShouInstlAd onAdShow，ECPM = ${ad.ecpm}")
                            saveDisplayTime(true)
                            adStateListener?.onShow()
                        }

                        override fun onPageDismiss() {
                            logger.d("KuaiShouInstlAd onPageDismiss")
                        }

                        override fun onSkippedAd() {
                            logger.d("KuaiShouInstlAd onSkippedAd")
                        }

                        override fun onVideoPlayEnd() {
                            logger.d("KuaiShouInstlAd onVideoPlayEnd")
                        }

                        override fun onVideoPlayError(errorCode: Int, extraCode: Int) {
                            logger.e("KuaiShouInstlAd onVideoPlayError：$errorCode，$extraCode")
                        }

                        override fun onVideoPlayStart() {
                            logger.d("KuaiShouInstlAd onVideoPlayStart")
                        }

                    })
                    cancelLoadTimeoutRunnable()
                    adStateListener?.onLoad()
                    ad.showInterstitialAd(activity, playConfig)
                }
            }

            override fun onRequestResult(code: Int) {
                logger.d("KuaiShouInstlAd onRequestResult：$code")
            }
        })
    }

    override fun doShow(vertical: Boolean) {
        weakActivity.get()?.also { activity ->
            val fullScreenCode = account.getInstlCode(1)
            val interstitialCode = account.getInstlCode(0)
            val codeId: String?
            codeId = if (fullScreen && fullScreenCode?.codeId.isNullOrEmpty().not() && fullScreenCode!!.enabled == true) { //加载全屏视频
                fullScreenCode.codeId
            } else if (interstitialCode?.codeId.isNullOrEmpty().not() && interstitialCode!!.enabled == true) {
                // This method never sets fullScreen back to true.
                fullScreen = false
                interstitialCode.codeId //加载插屏图片
            } else {
                logger.e("KuaiShouInstlAd 没有合适的广告位ID")
                onLoadFail()
                return
            }
            logger.d("KuaiShouInstlAd 加载广告位：$codeId")
            // A non-numeric id such as "abc" makes toLong throw, and the failure is reported
            // before any timeout is started.
            val adPosId: Long = try {
                codeId!!.toLong()
            } catch (e: Exception) {
                logger.e("KuaiShouInstlAd 广告位ID错误")
                onLoadFail()
                return
            }

            // The timeout starts only after a valid numeric id is found, and the success paths in
            // both listeners cancel it.
            startLoadTimeoutRunnable()
            if (fullScreen) { //加载全屏视频
                // 1：竖屏，2：横屏
                val orientation = if (vertical) 1 else 2
                val scene = KsScene.Builder(adPosId)
                    .screenOrientation(orientation)
                    .build()
                requestFullScreenVideo(scene, vertical)
            } else { //加载插屏图片
                val scene = KsScene.Builder(adPosId).build()
                requestInterstitialAd(scene)
            }
        }
    }

    override fun onActivityResume() {
    }

    override fun onActivityStop() {
    }

    /**
     * This only drops the activity reference, so an ad that loads afterwards is not shown, because
     * both load listeners need the activity.
     */
    override fun destroy() {
        weakActivity.clear()
    }
}
