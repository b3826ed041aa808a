/*
 * Adapts a GDT unified interstitial ad to the mediation custom-loader base class. load checks for
 * an Activity and builds a listener that forwards SDK callbacks to the base class's call* methods.
 * It then creates the ad, with adm when server bidding, sets video options and starts loading.
 * Bidding outcomes reach the SDK through onBiddingResult, showAd and receiveBidResult, which sends
 * one win or loss notification per loader. interstitialAd is the shared state: it is set in load
 * and cleared in onDestroy.
 */
package org.nordaren.easyads.gm.custom.gdt

import android.app.Activity
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import com.qq.e.ads.cfg.VideoOption
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
import com.qq.e.comm.util.AdError
import org.nordaren.easyads.base.AdnAdLoader.Companion.BIDDING_RESULT_TIMEOUT_MILLIS
import org.nordaren.easyads.gm.BiddingWinner
import org.nordaren.easyads.bean.GroMoreADN
import org.nordaren.easyads.gm.custom.AdnAdLoader
import org.nordaren.easyads.gm.custom.BaseAdnInterstitialLoader
import org.nordaren.easyads.utils.TaskRunner

internal class GdtInterstitialLoader : BaseAdnInterstitialLoader() {

    /**
     * Assigned in load and read by the listener, the bidding notifications and showAd. It is null
     * before load and after destroy.
     */
    private var interstitialAd: UnifiedInterstitialAD? = null

    override fun onDestroy() {
        super.onDestroy()
        // Destroying and clearing the ad run as a background task, after the base cleanup in
        // super.onDestroy.
        TaskRunner.runInBackground {
            interstitialAd?.destroy()
            interstitialAd = null
        }
    }

    override fun adn(): GroMoreADN? {
        // Returns null if the provider, data, media or list is missing, or if no entry is named
        // "gdt".
        return adProvider?.data?.media?.adnList?.find { it.name == "gdt" }
    }

    override fun load(adSlot: AdSlot, config: MediationCustomServiceConfig) {
        val context = context
        // The ad constructors here receive this Activity, so any other context fails the load with
        // code 40000 before an ad is created.
        if (context !is Activity) {
            logE("context is not Activity")
            callSuperLoadFail(40000, "context is not Activity")
            return
        }
        val listener = object : UnifiedInterstitialADListener {
            override fun onADReceive() {
                logD("onADReceive，ecpm = ${interstitialAd?.ecpm}")
                // ECPM 为负数时按 0 处理
                val price = if (interstitialAd!!.ecpm < 0) 0.0 else
                    interstitialAd!!.ecpm.toDouble()
                // A negative ECPM becomes 0.0: an ECPM of -1 gives 0.0, and 350 gives 350.0. The
                // price goes to the base class only under client bidding.
                if (isClientBidding) {
                    callSuperLoadSuccess(price)
                } else {
                    callSuperLoadSuccess()
                }
            }

            override fun onVideoCached() {
                logD("onVideoCached")
            }

            override fun onNoAD(e: AdError?) {
                logE("onNoAD，code = ${e?.errorCode}，msg = ${e?.errorMsg}")
                // A null error falls back to code 40000 and the fixed no-ad message.
                callSuperLoadFail(
                    e?.errorCode ?: 40000,
                    e?.errorMsg ?: run {
                        "没有广告返回"
                    }
                )
            }

            override fun onADOpened() {
                logD("onADOpened")
                callInterstitialAdOpened()
            }

            override fun onADExposure() {
                logD("onADExposure")
                callInterstitialShow()
            }

            override fun onADClicked() {
                logD("onADClicked")
                callInterstitialAdClick()
            }

            override fun onADLeftApplication() {
                logD("onADLeftApplication")
                callInterstitialAdLeftApplication()
            }

            override fun onADClosed() {
                logD("onADClosed")
                callInterstitialClosed()
            }

            override fun onRenderSuccess() {
                logD("onRenderSuccess")
            }

            override fun onRenderFail() {
                logD("onRenderFail")
            }
        }
        // Server bidding uses the five-argument constructor, with null fourth and adm fifth.
        // Otherwise the three-argument form is used.
        interstitialAd = if (isServerBidding) {
            UnifiedInterstitialAD(context, config.adnNetworkSlotId, listener, null, adm)
        } else {
            UnifiedInterstitialAD(context, config.adnNetworkSlotId, listener)
        }
        // Muting follows gmInterstitialAd's option; the !! throws if gmInterstitialAd is null at
        // load time.
        interstitialAd!!.setVideoOption(
            VideoOption.Builder()
                .setAutoPlayPolicy(1)
                .setAutoPlayMuted(gmInterstitialAd!!.option.muted)
                .build()
        )
        interstitialAd!!.loadAD()
    }

    override fun onBiddingResult(winner: BiddingWinner, adnMap: Map<AdnAdLoader, Double>) {
        super.onBiddingResult(winner, adnMap)
        // Acts only when another adn won. Reason 2 is sent if this loader failed or no gdt loader
        // took part, otherwise reason 1.
        if (winner.adnName != "gdt") { // 我方是竞败方
            val gdtLoader = adnMap.keys.find { (it.adn()?.name == "gdt") }
            if (loadFailed || gdtLoader == null) { // 加载失败，或未参加竞价
                receiveBidResult(false, winner.price, 2, null)
            } else { // 价格低
                receiveBidResult(false, winner.price, 1, null)
            }
        }
    }

    override fun receiveBidResult(isWin: Boolean, price: Double, reason: Int, map: Map<String, Any>?) {
        // Makes notification one-shot, so any later call, win or loss, returns without effect.
        if (biddingResultNotified) {
            return
        }
        biddingResultNotified = true
        TaskRunner.runInBackground {
            val reasonStr = when (reason) {
                1 -> "价格较低(1)"
                2 -> "广告返回超时(2)"
                else -> "其他($reason)"
            }
            if (isWin) {
                logD("竞价获胜，价格 = $price")
                interstitialAd?.sendWinNotification(mapOf(Pair("expectCostPrice", price)))
            } else {
                // 等待竞价获胜者确定
                val maxWaitingTime = BIDDING_RESULT_TIMEOUT_MILLIS.toLong() //  最长30秒
                val startTs = System.currentTimeMillis()
                // For a loss, this polls every 100 ms inside the background task until winner is
                // set or BIDDING_RESULT_TIMEOUT_MILLIS passes, so the caller is never blocked.
                while (
                    System.currentTimeMillis() - startTs < maxWaitingTime &&
                    this.winner == null
                ) {
                    Thread.sleep(100)
                }
                val sendMap = HashMap<String, Any>()
                sendMap["lossReason"] = reason
                sendMap["adnId"] = 2
                // winPrice is added only when a winner with a price exists, and is truncated: 12.9
                // becomes 12.
                winner?.price?.toInt()?.let { sendMap.put("winPrice", it) }
                logD("竞价失败，获胜者 = ${winner}，失败原因 = $reasonStr")
                interstitialAd?.sendLossNotification(sendMap)
            }
        }
    }

    override fun showAd(activity: Activity?) {
        TaskRunner.runOnUiThread {
            interstitialAd?.let {
                if (isServerBidding) {
                    // Server bidding passes the ad's own ECPM back as the bid. Client bidding
                    // reports a win at that ECPM, and its reason -1 is unused on the win path.
                    it.setBidECPM(it.ecpm)
                } else if (isClientBidding) {
                    receiveBidResult(true, it.ecpm.toDouble(), -1, null)
                }
                it.show(activity)
            }
        }
    }
}
