/*
 * Loads one Kuaishou reward video through KsAdSDK and plays it as soon as it arrives.
 * `loadAndShow` resolves the first reward code slot, maps `vertical` to a screen orientation,
 * starts the base class timeout and requests the ad. `onRewardVideoAdLoad` takes the first ad,
 * attaches an interaction listener and shows it. That listener drives the base class state
 * `isShown` and `reward`, and `onPageDismiss` reads these together with `isFailed` to choose
 * between `callback.onFinish` and `callback.onAbort`. The lifecycle hooks and `destroy` do
 * nothing, since no ad object is kept after the load callback.
 */
package cn.wandersnail.ad.kuaishou

import android.app.Activity

import cn.wandersnail.ad.core.AdAccount
import cn.wandersnail.ad.core.AdLogger
import cn.wandersnail.ad.core.ILoadingDialog
import cn.wandersnail.ad.core.RewardVideoAd

import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsRewardVideoAd
import com.kwad.sdk.api.KsScene
import com.kwad.sdk.api.KsVideoPlayConfig

class KSRewardVideoAd(account: AdAccount, activity: Activity, loadDialog: ILoadingDialog, logger: AdLogger) : RewardVideoAd(account, activity, loadDialog, logger) {

    @Deprecated("Deprecated in Java")
    override fun onActivityResume() {

    }

    @Deprecated("Deprecated in Java")
    override fun onActivityStop() {

    }

    override fun destroy() {

    }

    override fun loadAndShow(vertical: Boolean) {
        // A released activity ends the call silently: no fail callback and the loading dialog is
        // left as it is.
        val activity = weakActivity.get()
        if (activity == null) {
            return
        }
        // Fails through `onLoadFail` on a missing code at index 0, a null or non-numeric `codeId`,
        // or `enabled` that is not true.
        val codeId = try {
            with(account.getRewardVideoCode(0)!!) {
                val id = codeId!!.toLong()
                if (enabled == true) {
                    id
                }else {
                    throw Exception()
                }
            }
        }catch (e: Exception) {
            logger.e("KuaiShouRewardVideoAd 广告位ID错误")
            onLoadFail()
            return
        }

        //1为竖屏，2为横屏
        val orientation = if (vertical) {
            1
        }else {
            2
        }
        // The timeout is cancelled again once loading succeeds, just before showing, and also when
        // playback starts.
        startLoadTimeoutRunnable()
        logger.d("KuaiShouRewardVideoAd 开始请求广告，ID = $codeId")
        KsAdSDK.getLoadManager()?.loadRewardVideoAd(
            KsScene.Builder(codeId).screenOrientation(orientation).build(),
            object : KsLoadManager.RewardVideoAdListener {
                override fun onError(code: Int, msg: String?) {
                    // The loading dialog is closed on both the error and the load path, before any
                    // fail handling runs.
                    loadDialog.dismiss()
                    logger.e("KuaiShouRewardVideoAd onError: $code, $msg")
                    onLoadFail()
                    if (code == 40003) {
                        //错误码40003时记录一次未展示的时间
                        saveDisplayTime(false)
                    }
                }

                // Only logs the result count; loading and playback are driven by
                // `onRewardVideoAdLoad`.
                override fun onRewardVideoResult(results: MutableList<KsRewardVideoAd>?) {
                    logger.d("KuaiShouRewardVideoAd onRequestResult：${results?.size}")
                }

                override fun onRewardVideoAdLoad(list: MutableList<KsRewardVideoAd>?) {
                    loadDialog.dismiss()
                    logger.d("KuaiShouRewardVideoAd onRewardVideoAdLoad size: ${list?.size}")
                    if (list.isNullOrEmpty()) {
                        logger.e("KuaiShouRewardVideoAd 没有广告数据")
                        onLoadFail()
                        return
                    }
                    // The dialog is already dismissed here, so a released activity ends the flow
                    // with no fail callback.
                    val currentActivity = weakActivity.get() ?: return

                    // Only the first ad is used; any further ads in the list are ignored.
                    val ad = list[0]
                    if (ad == null) {
                        logger.e("KuaiShouRewardVideoAd 没有广告数据")
                        onLoadFail()
                        return
                    }

                    // `showLandscape` is the inverse of `vertical`, so playback matches the
                    // orientation requested above (false → 1, true → 2), and sound is turned on.
                    val config = KsVideoPlayConfig.Builder().showLandscape(!vertical).videoSoundEnable(true).build()
                    if (ad.isAdEnable) {
                        ad.setRewardAdInteractionListener(object : KsRewardVideoAd.RewardAdInteractionListener {
                            override fun onAdClicked() {
                                logger.d("KuaiShouRewardVideoAd onAdClicked")
                                adStateListener?.onClicked()
                            }

                            override fun onPageDismiss() {
                                logger.d("KuaiShouRewardVideoAd onPageDismiss")
                                // Display time is saved only if playback started. After a failure
                                // the dismiss and the callbacks are skipped, so the failure path
                                // is the only outcome reported.
                                if (isShown) {
                                    saveDisplayTime(true)
                                }
                                if (isFailed) {
                                    return
                                }
                                adStateListener?.onDismiss()
                                // The final callback is posted to the UI thread, so it is not
                                // invoked at all if the activity has been released by dismiss
                                // time.
                                weakActivity.get()?.runOnUiThread {
                                    if (reward) {
                                        callback?.onFinish(this@KSRewardVideoAd)
                                    } else {
                                        callback?.onAbort(this@KSRewardVideoAd)
                                    }
                                }
                            }

                            override fun onVideoPlayError(errorCode: Int, subCode: Int) {
                                logger.e("KuaiShouRewardVideoAd onVideoPlayError：$errorCode，$subCode")
                                // A playback error is reported as a load failure.
                                onLoadFail()
                            }

                            override fun onVideoPlayEnd() {
                                logger.d("KuaiShouRewardVideoAd onVideoPlayEnd")
                            }

                            override fun onVideoPlayStart() {
                                logger.d("KuaiShouRewardVideoAd onVideoPlayStart，ECPM = ${ad.getECPM()}")
                                cancelLoadTimeoutRunnable()
                                adStateListener?.onShow()
                                // This flag makes `onPageDismiss` record the display time.
                                isShown = true
                            }

                            override fun onVideoSkipToEnd(duration: Long) {
                                logger.d("KuaiShouRewardVideoAd onVideoPlayEnd: $duration")
                            }

                            override fun onRewardVerify() {
                                // This flag is what later selects `onFinish` over `onAbort` in
                                // `onPageDismiss`.
                                reward = true
                                logger.d("KuaiShouRewardVideoAd onRewardVerify")
                            }

                            override fun onRewardStepVerify(taskType: Int, currentTaskStatus: Int) {
                                logger.d("KuaiShouRewardVideoAd onRewardStepVerify: taskType = $taskType，currentTaskStatus = $currentTaskStatus")
                            }

                            override fun onExtraRewardVerify(rewardType: Int) {
                                logger.d("KuaiShouRewardVideoAd onExtraRewardVerify: $rewardType")
                            }
                        })
                        // The timeout is cleared and `onLoad` is fired before `showRewardVideoAd`,
                        // so the time spent showing is not counted against the load timeout.
                        cancelLoadTimeoutRunnable()
                        adStateListener?.onLoad()
                        ad.showRewardVideoAd(currentActivity, config)
                    }else {
                        logger.e("KuaiShouRewardVideoAd 广告不可用")
                        onLoadFail()
                    }
                }
            }
        )
    }
}
