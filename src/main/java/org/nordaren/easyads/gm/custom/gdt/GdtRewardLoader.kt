/*
 * Wraps the Tencent GDT rewarded-video SDK as a custom loader for the Bytedance mediation SDK.
 * load builds a RewardVideoAD tied to an Activity. Its listener forwards each SDK event to the
 * base loader's call* methods, and under client bidding it also reports the ecpm as the price.
 * Bidding outcomes arrive through onBiddingResult and showAd and go to receiveBidResult, which
 * sends the win or loss notice on a background thread. showAd works only on the rewardAd stored by
 * load, so it does nothing until load has run.
 */
package org.nordaren.easyads.gm.custom.gdt

import android.app.Activity
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import com.bytedance.sdk.openadsdk.mediation.custom.MediationRewardItem
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.qq.e.ads.rewardvideo.RewardVideoADListener
import com.qq.e.comm.util.AdError
import org.nordaren.easyads.base.AdnAdLoader.Companion.BIDDING_RESULT_TIMEOUT_MILLIS
import org.nordaren.easyads.bean.GroMoreADN
import org.nordaren.easyads.gm.BiddingWinner
import org.nordaren.easyads.gm.custom.AdnAdLoader
import org.nordaren.easyads.gm.custom.BaseAdnRewardLoader
import org.nordaren.easyads.utils.TaskRunner

internal class GdtRewardLoader : BaseAdnRewardLoader() {

    private var rewardAd: RewardVideoAD? = null

    override fun adn(): GroMoreADN? {
        // Picks the first adn entry named "gdt"; the result is null when any link in the chain is
        // null or no entry matches.
        return adProvider?.data?.media?.adnList?.firstOrNull { it.name == "gdt" }
    }

    override fun load(adSlot: AdSlot, config: MediationCustomServiceConfig) {
        val activity = context
        // The RewardVideoAD is built with this Activity, so any other kind of context fails the
        // load at once with code 40000.
        if (activity is Activity) {
            val listener = object : RewardVideoADListener {
                override fun onADLoad() {
                    logD("onADReceive，ecpm = "+rewardAd?.ecpm)
                    if (isClientBidding) {
                        // A negative ecpm is reported as 0.0, so -1 becomes 0.0 while 250 becomes
                        // 250.0. The bidding callback is registered before success is reported.
                        val price = rewardAd!!.ecpm.toDouble().takeIf { it >= 0 } ?: 0.0
                        gmRewardAd?.addBiddingCallback(this@GdtRewardLoader, price)
                        callSuperLoadSuccess(price)
                    } else {
                        callSuperLoadSuccess()
                    }
                }

                override fun onVideoCached() {
                    logD("onVideoCached")
                    callAdVideoCache()
                }

                override fun onADShow() {
                    logD("onADShow")
                    callRewardVideoAdShow()
                }

                override fun onADExpose() {
                    logD("onADExpose")

                }

                override fun onReward(map: MutableMap<String, Any>?) {
                    logD("onReward")
                    // The reward is always marked verified. The amount and name come from the
                    // slot, and a null name becomes an empty string. The SDK's map is passed
                    // through as custom data.
                    callRewardVideoRewardVerify(object : MediationRewardItem {
                        override fun rewardVerify(): Boolean = true
                        override fun getAmount(): Float = adSlot.rewardAmount.toFloat()
                        override fun getCustomData(): Map<String, Any>? = map
                        override fun getRewardName(): String = adSlot.rewardName ?: ""
                    })
                }

                override fun onADClick() {
                    logD("onADClick")
                    callRewardVideoAdClick()
                }

                override fun onVideoComplete() {
                    logD("onVideoComplete")
                    callRewardVideoComplete()
                }

                override fun onADClose() {
                    logD("onADClose")
                    callRewardVideoAdClosed()
                }

                override fun onError(adError: AdError?) {
                    logE("onError，code = ${adError?.errorCode}，msg = ${adError?.errorMsg}")
                    // When adError is null, the failure falls back to code 40000 and a default
                    // message.
                    callSuperLoadFail(
                        adError?.errorCode ?: 40000,
                        adError?.errorMsg ?: "没有广告返回"
                    )
                }
            }
            // Under server bidding the constructor also receives adm. Otherwise it gets only the
            // slot id, the listener and the mute option.
            rewardAd = if (isServerBidding) RewardVideoAD(
                activity,
                config.adnNetworkSlotId,
                listener,
                gmRewardAd!!.option.muted,
                adm
            ) else RewardVideoAD(
                activity,
                config.adnNetworkSlotId,
                listener,
                gmRewardAd!!.option.muted
            )
            rewardAd!!.loadAD()
        } else {
            logE("context is not Activity")
            callSuperLoadFail(
                40000,
                "context is not Activity"
            )
        }
    }

    override fun onBiddingResult(
        winner: BiddingWinner,
        adnMap: Map<AdnAdLoader, Double>
    ) {
        super.onBiddingResult(winner, adnMap)

        // Only losses are reported here, since a gdt win is reported from showAd. The reason is 2
        // when this load failed or gdt has no key in adnMap, and 1 otherwise.
        if (winner.adnName != "gdt") {
            // 判断竞价是否达选择超时
            if (loadFailed || adnMap.keys.none { it.adn()?.name == "gdt" }) {
                // 竞价超时（2）
                receiveBidResult(false, winner.price, 2, null)
            } else {
                // 价格较低（1）
                receiveBidResult(false, winner.price, 1, null)
            }
        }
    }

    override fun receiveBidResult(
        win: Boolean,
        price: Double,
        reason: Int,
        extra: Map<String, Any?>?
    ) {
        // The shared flag makes later calls return early, so only the first win or loss reaches
        // the SDK.
        if (biddingResultNotified) return
        biddingResultNotified = true

        TaskRunner.runInBackground {
            val lossReasonValue: String = when (reason) {
                1 -> "价格较低(1)"
                2 -> "广告返回超时(2)"
                else -> "其他($reason)"
            }
            if (win) {
                logD("竞价获胜，价格 = $price")
                rewardAd?.sendWinNotification(mapOf("expectCostPrice" to price))
            } else {
                val startTime = System.currentTimeMillis()
                // Polls every 100 ms, up to BIDDING_RESULT_TIMEOUT_MILLIS, for winner to be set so
                // that its price can be sent. This blocking wait is why the work runs off the
                // calling thread. If winner is still null when the wait ends, the map carries no
                // winPrice.
                while (System.currentTimeMillis() - startTime < BIDDING_RESULT_TIMEOUT_MILLIS && winner == null) {
                    Thread.sleep(100)
                }
                val map = hashMapOf<String,Any>()
                map["lossReason"] = reason // 竞败原因
                map["adnId"] = 2
                // The winning price is truncated to an int, so 12.7 is sent as 12.
                winner?.price?.let { map["winPrice"] = it.toInt() }
                logD("竞价失败，获胜者 = $winner，失败原因 = $lossReasonValue")
                rewardAd?.sendLossNotification(map)
            }
        }
    }

    override fun showAd(activity: Activity) {
        TaskRunner.runOnUiThread {
            rewardAd?.also {
                if (isServerBidding) {
                    // Under server bidding the ad's own ecpm is set as the bid ecpm. Under client
                    // bidding a win is reported with reason -1 just before the ad is shown.
                    it.setBidECPM(it.ecpm)
                } else if (isClientBidding) {
                    val price = it.ecpm.toDouble()
                    receiveBidResult(true, price, -1, null)
                }
                it.showAD(activity)
            }
        }
    }

}
