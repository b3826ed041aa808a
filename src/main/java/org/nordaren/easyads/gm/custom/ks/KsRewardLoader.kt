/*
 * Connects a Ks reward-video ad to the mediation layer's custom reward loader. load() turns the
 * slot ID into a Long, requests ads and reports failure or success to the base class; under client
 * bidding, success carries the clamped eCPM. The first loaded ad is kept in rewardAd, which
 * isReadyCondition, showAd and receiveBidResult all read, so they act on an ad only after a
 * successful load. Playback events from the Ks listener are passed on to the base-class callbacks,
 * and rewardVerified lets only one reward verification through. receiveBidResult acts once, waits
 * in the background for the winner and then reports either the win prices or a loss reason to the
 * ad.
 */
package org.nordaren.easyads.gm.custom.ks

import android.app.Activity
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.MediationConstant.AdIsReadyStatus
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import com.bytedance.sdk.openadsdk.mediation.custom.MediationRewardItem
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsRewardVideoAd
import com.kwad.sdk.api.KsScene
import com.kwad.sdk.api.KsVideoPlayConfig
import com.kwad.sdk.api.model.AdExposureFailedReason
import java.util.concurrent.TimeUnit
import org.nordaren.easyads.base.AdnAdLoader.Companion.BIDDING_RESULT_TIMEOUT_MILLIS
import org.nordaren.easyads.bean.GroMoreADN
import org.nordaren.easyads.gm.custom.BaseAdnRewardLoader
import org.nordaren.easyads.utils.TaskRunner

class KsRewardLoader: BaseAdnRewardLoader() {

    /**
     * Holds only the first ad from the most recent successful load and stays null until one
     * arrives.
     */
    private var rewardAd: KsRewardVideoAd? = null
    /**
     * Both onRewardVerify overloads share this flag, and only this class sets it true, so
     * whichever overload fires first is the only one reported.
     */
    private var rewardVerified = false

    override fun adn(): GroMoreADN? {
        // Returns null if any step of the chain is null or if no configured entry is named "ks".
        return adProvider?.data?.media?.adnList?.find { it.name == "ks" }
    }

    override fun isReadyCondition(): AdIsReadyStatus {
        // The isAdEnable check runs on a pool thread while the caller blocks for at most 500 ms; a
        // null ad, a disabled ad, a timeout or any exception all give AD_IS_NOT_READY.
        val future = TaskRunner.runOnThreadPool {
            rewardAd?.let {
                if (it.isAdEnable) {
                    return@runOnThreadPool AdIsReadyStatus.AD_IS_READY
                }
            }
            return@runOnThreadPool AdIsReadyStatus.AD_IS_NOT_READY
        }
        return try {
            future.get(500, TimeUnit.MILLISECONDS)
        } catch (e: Exception) {
            e.printStackTrace()
            AdIsReadyStatus.AD_IS_NOT_READY
        }
    }

    override fun load(adSlot: AdSlot, config: MediationCustomServiceConfig) {
        // The slot ID must parse as a Long, so "123" gives 123L; a non-numeric ID reports failure
        // code 9999 and returns before any request is made.
        val ksAdId = try {
             config.adnNetworkSlotId.toLong()
        } catch (e: Exception) {
            logE("代码位ID错误")
            callSuperLoadFail(9999, "代码位ID错误")
            return
        }

        // This is true only when vertical is explicitly false; a missing gmRewardAd, option or
        // vertical value counts as portrait and sends orientation 1.
        val shortEdgeOrientation = gmRewardAd?.option?.vertical == false

        // If getLoadManager returns null, the safe call skips the request and this method sends
        // neither a success nor a failure callback.
        KsAdSDK.getLoadManager()?.loadRewardVideoAd(
            // 屏幕方向：横屏为2，竖屏为1
            KsScene.Builder(ksAdId).screenOrientation(
                if (shortEdgeOrientation) 2
                else 1
            ).build(),
            object : KsLoadManager.RewardVideoAdListener {

                override fun onError(code: Int, msg: String?) {
                    logE("onError，code = $code，msg = $msg")
                    callSuperLoadFail(code, msg)
                }

                override fun onRewardVideoAdLoad(list: MutableList<KsRewardVideoAd>?) {
                    // A null or empty list is reported as failure -2, so the base class always
                    // receives one outcome for a request that reached this callback.
                    if (list.isNullOrEmpty()) {
                        logE("onRewardVideoAdLoad，没有广告数据")
                        callSuperLoadFail(-2, "没有广告数据")
                        return
                    }

                    // Only the first ad is used and any further ads in the list are ignored.
                    val ad = list[0]
                    rewardAd = ad
                    logD("onRewardVideoAdLoad，ecpm = ${ad.ecpm}")

                    if (isClientBidding) {
                        // Negative eCPM is clamped, so -5 becomes 0.0 and 120 becomes 120.0; the
                        // same price is registered for the bidding callback and then reported with
                        // the load success.
                        var price = ad.ecpm.toDouble()
                        if (price < 0) price = 0.0
                        // 注册竞价结果回调
                        gmRewardAd?.addBiddingCallback(this@KsRewardLoader, price)
                        callSuperLoadSuccess(price)
                    } else {
                        callSuperLoadSuccess()
                    }

                    // The interaction listener is attached after the load outcome has been
                    // reported, and it maps each playback event onto the matching base-class
                    // callback.
                    ad.setRewardAdInteractionListener(object : KsRewardVideoAd.RewardAdInteractionListener {

                        override fun onAdClicked() {
                            logD("onAdClicked")
                            callRewardVideoAdClick()
                        }

                        // Extra-reward events are only logged and are not passed to the base
                        // class.
                        override fun onExtraRewardVerify(extraRewardType: Int) {
                            logD("onExtraRewardVerify，extraRewardType = $extraRewardType")
                        }

                        override fun onPageDismiss() {
                            logD("onPageDismiss")
                            callRewardVideoAdClosed()
                        }

                        // Step-verify progress is only logged; the reward is reported from the
                        // onRewardVerify overloads.
                        override fun onRewardStepVerify(taskType: Int, currentTaskStatus: Int) {
                            logD("onRewardStepVerify，taskType = $taskType，currentTaskStatus = $currentTaskStatus")
                        }

                        override fun onRewardVerify() {
                            logD("onRewardVerify")
                            if (rewardVerified) return
                            rewardVerified = true
                            // The reward item takes its name and amount from the request's adSlot,
                            // and a null name becomes an empty string.
                            callRewardVideoRewardVerify(object : MediationRewardItem {
                                override fun getRewardName(): String = adSlot.rewardName ?: ""
                                override fun getAmount(): Float = adSlot.rewardAmount.toFloat()
                                override fun rewardVerify(): Boolean = true
                                override fun getCustomData(): Map<String, Any>? = null
                            })
                        }

                        override fun onVideoPlayEnd() {
                            logD("onVideoPlayEnd")
                            callRewardVideoComplete()
                        }

                        override fun onVideoPlayError(code: Int, extra: Int) {
                            logE("onVideoPlayError，code = $code，msg = $extra")
                            callRewardVideoError()
                        }

                        override fun onVideoPlayStart() {
                            logD("onVideoPlayStart")
                            callRewardVideoAdShow()
                        }

                        override fun onVideoSkipToEnd(playDuration: Long) {
                            logD("onVideoSkipToEnd")
                            callRewardVideoSkippedVideo()
                        }

                        // This overload passes the SDK's data map on as custom data, which the
                        // no-argument overload cannot do.
                        override fun onRewardVerify(data: MutableMap<String, Any>?) {
                            logD("onRewardVerify(MutableMap<String, Any>)")
                            if (rewardVerified) return
                            rewardVerified = true
                            callRewardVideoRewardVerify(object : MediationRewardItem {
                                override fun getRewardName(): String = adSlot.rewardName ?: ""
                                override fun getAmount(): Float = adSlot.rewardAmount.toFloat()
                                override fun rewardVerify(): Boolean = true
                                override fun getCustomData(): Map<String, Any>? = data
                            })
                        }
                    })
                }

                // This is only logged; ads are taken from onRewardVideoAdLoad.
                override fun onRewardVideoResult(list: List<KsRewardVideoAd>?) {
                    logD("onRewardVideoResult")
                }

            }
        )
    }

    override fun receiveBidResult(
        isWin: Boolean,
        price: Double,
        lossCode: Int,
        codeMap: Map<String, Any>?
    ) {
        // biddingResultNotified comes from the base class, and any later duplicate calls return
        // here without effect.
        if (biddingResultNotified) return
        biddingResultNotified = true
        // The wait loop sleeps, so it runs in the background rather than blocking the caller.
        TaskRunner.runInBackground {
            // 竞价失败原因
            // 1 价格太低
            // 2 超时
            // 其他
            val winnerStr = when (lossCode) {
                1 -> "价格较低(1)"
                2 -> "广告返回超时(2)"
                else -> "其他($lossCode)"
            }
            // The loop polls every 100 ms until winner is set or BIDDING_RESULT_TIMEOUT_MILLIS
            // passes; if winner is still null after that, nothing is reported to the ad, whether
            // the bid was won or lost.
            val startWaitTime = System.currentTimeMillis()
            // 等待竞胜信息，最长等待30秒，每100ms检查一次
            while (System.currentTimeMillis() - startWaitTime < BIDDING_RESULT_TIMEOUT_MILLIS && winner == null) {
                Thread.sleep(100)
            }
            winner?.let{
                if (isWin) {
                    // 竞价成功
                    logD("竞价获胜，价格 = $price")
                    // 按价格降序排列后，取第一个不是自身代码位的adn价格
                    // adn加载器 -> 价格
                    val biddingAdnMap = ArrayList(this@KsRewardLoader.biddingAdnMap!!.entries)
                    if (biddingAdnMap.size > 1) {
                        biddingAdnMap.sortByDescending { entry -> entry.value }
                    }
                    // After the descending sort, this picks the highest price from any entry whose
                    // codeId differs from this loader's. For example, prices {self: 50, a: 30, b:
                    // 40} give 40. If no other entry exists, 0 is passed.
                    val secondEntry = biddingAdnMap.find {
                        it.key.codeId != codeId
                    }
                    // Both prices are truncated to Long, so 123.9 is sent as 123.
                    rewardAd?.setBidEcpm(price.toLong(), secondEntry?.value?.toLong() ?: 0)
                } else {
                    // 竞价失败
                    logD("竞价失败，获胜者 = $it，失败原因 = $winnerStr")
                    val reason = AdExposureFailedReason()
                    // The winner's price is truncated to Int before it is reported.
                    reason.winEcpm = it.price.toInt()
                    // Winner names are mapped to the labels passed to the Ks SDK, and any name not
                    // listed becomes "other".
                    reason.adnName = when (it.adnName) {
                        // 百度
                        "baidu" -> "baidu"
                        // 广点通
                        "gdt" -> "guangdiantong"
                        // 穿山甲
                        "pangle" -> "chuanshanjia"
                        else -> "other"
                    }
                    reason.adnType = 2
                    // lossCode 1 becomes 2, lossCode 2 becomes 3, and any other code becomes 0;
                    // the result is sent as the first argument of reportAdExposureFailed.
                    val result = when (lossCode) {
                        1 -> {
                            2
                        }
                        2 -> {
                            3
                        }
                        else -> {
                            0
                        }
                    }
                    rewardAd?.reportAdExposureFailed(result, reason)
                }
            }
        }
    }

    override fun showAd(activity: Activity) {
        // Playback is started on the UI thread. Landscape is used only when vertical is explicitly
        // false, which matches the orientation chosen in load. Sound stays on unless muted is
        // exactly true, and nothing is shown while rewardAd is null.
        TaskRunner.runOnUiThread {
            val videoPlayConfig = KsVideoPlayConfig.Builder()
                .showLandscape(gmRewardAd?.option?.vertical == false)
                .videoSoundEnable(gmRewardAd?.option?.muted != true)
                .build()
            rewardAd?.showRewardVideoAd(activity, videoPlayConfig)
        }
    }

}
