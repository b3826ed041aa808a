/*
 * Adapts the GDT unified interstitial ad to the mediation full-video loader. load builds the ad
 * with an Activity, wires its ad and media listeners to the base class's callbacks, sets video
 * options and starts loading. Load success reports either a clamped eCPM for client bidding or a
 * plain success. After the auction, onBiddingResult works out a loss reason, and receiveBidResult
 * sends one win or loss notice to the ad on a background thread. showAd runs on the UI thread and
 * reports the bid before showing, so load must have set interstitialAD first.
 */
package org.nordaren.easyads.gm.custom.gdt

import android.app.Activity
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import com.qq.e.ads.cfg.VideoOption
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener
import com.qq.e.comm.util.AdError
import org.nordaren.easyads.base.AdnAdLoader.Companion.BIDDING_RESULT_TIMEOUT_MILLIS
import org.nordaren.easyads.bean.GroMoreADN
import org.nordaren.easyads.gm.BiddingWinner
import org.nordaren.easyads.gm.custom.AdnAdLoader
import org.nordaren.easyads.gm.custom.BaseAdnFullVideoLoader
import org.nordaren.easyads.utils.TaskRunner

internal class GdtFullVideoLoader : BaseAdnFullVideoLoader() {

    /**
     * Set by load and read by the bidding and show paths. It stays null until load passes the
     * Activity check, so those paths then do nothing.
     */
    private var interstitialAD: UnifiedInterstitialAD? = null

    override fun adn(): GroMoreADN? {
        // Picks the entry named "gdt" from the provider's network list. The result is null if any
        // link in the chain is null or no entry matches.
        return adProvider?.data?.media?.adnList?.find { it.name == "gdt" }
    }

    override fun load(adSlot: AdSlot, config: MediationCustomServiceConfig) {
        // The ad constructors below take an Activity, so any other context fails the load at once
        // with code 40000.
        if (context !is Activity) {
            logE("context is not Activity")
            callSuperLoadFail(40000, "context is not Activity")
            return
        }
        val listener = object : UnifiedInterstitialADListener {
            override fun onADClicked() {
                logD("onADClicked")
                callFullVideoAdClick()
            }

            override fun onADClosed() {
                logD("onADClosed")
                callFullVideoAdClosed()
            }

            override fun onADExposure() {
                logD("onADExposure")
                callFullVideoAdShow()
            }

            override fun onADLeftApplication() {
                logD("onADLeftApplication")
            }

            override fun onADOpened() {
                logD("onADOpened")
            }

            override fun onADReceive() {
                logD("onADReceive，ecpm = ${interstitialAD?.getECPM()}")
                if (isClientBidding) {
                    // A negative eCPM is reported as 0.0, so -1 becomes 0.0 while 150 becomes
                    // 150.0.
                    val ecpm = if (interstitialAD!!.getECPM() < 0) {
                        0.0
                    } else {
                        interstitialAD!!.getECPM().toDouble()
                    }
                    callSuperLoadSuccess(ecpm)
                } else {
                    callSuperLoadSuccess()
                }
            }

            override fun onNoAD(e: AdError?) {
                logE("onNoAD，code = ${e?.getErrorCode()}，msg = ${e?.getErrorMsg()}")
                // A null error falls back to code 40000 and a default message.
                callSuperLoadFail(e?.getErrorCode() ?: 40000, e?.getErrorMsg() ?: "没有广告返回")
            }

            override fun onRenderFail() {
                logE("onRenderFail")
            }

            override fun onRenderSuccess() {
                logD("onRenderSuccess")
            }

            override fun onVideoCached() {
                logD("onVideoCached")
                callAdVideoCache()
            }
        }
        // Server bidding passes the adm payload so the ad loads from the bid response; otherwise
        // the slot id alone is used.
        if (isServerBidding) {
            interstitialAD = UnifiedInterstitialAD(
                context as Activity,
                config.adnNetworkSlotId,
                listener,
                null,
                adm,
            )
        } else {
            interstitialAD = UnifiedInterstitialAD(
                context as Activity,
                config.adnNetworkSlotId,
                listener,
            )
        }
        interstitialAD!!.setMediaListener(object : UnifiedInterstitialMediaListener {
            override fun onVideoComplete() {
                logD("onVideoComplete")
                callFullVideoComplete()
            }

            override fun onVideoError(e: AdError?) {
                logE("onVideoError，code = ${e?.getErrorCode()}，msg = ${e?.getErrorMsg()}")
                callFullVideoError()
            }

            override fun onVideoInit() {
                logD("onVideoInit")
            }

            override fun onVideoLoading() {
                logD("onVideoLoading")
            }

            override fun onVideoPageClose() {
                logD("onVideoPageClose")
            }

            override fun onVideoPageOpen() {
                logD("onVideoPageOpen")
            }

            override fun onVideoPause() {
                logD("onVideoPause")
            }

            override fun onVideoReady(l: Long) {
                logD("onVideoReady")
            }

            override fun onVideoStart() {
                logD("onVideoStart")
            }
        })
        // Muted playback follows the full-video ad's option, which must be non-null here or the
        // load throws.
        interstitialAD!!.setVideoOption(
            VideoOption.Builder()
                .setAutoPlayPolicy(1)
                .setAutoPlayMuted(gmFullVideoAd!!.option.muted)
                .build()
        )
        // The outcome arrives through the listener above, as onADReceive or onNoAD.
        interstitialAD!!.loadFullScreenAD()
    }

    override fun onBiddingResult(winner: BiddingWinner, adnMap: Map<AdnAdLoader, Double>) {
        super.onBiddingResult(winner, adnMap)
        if (winner.adnName == "gdt") {
            // 说明该 ADN 胜利，不需要额外操作
            return
        }
        // Checks whether this network took part in the auction by looking among the bidders for a
        // loader whose adn is named gdt.
        var canLoadAsWinner = false
        for (adnLoader in adnMap.keys) {
            val adn = adnLoader.adn()
            if (adn?.name == "gdt") {
                canLoadAsWinner = true
                break
            }
        }
        // For example, a gdt loader present in adnMap with loadFailed false gives reason 1; an
        // absent or failed one gives reason 2.
        if (loadFailed || !canLoadAsWinner) {
            // 加载失败或未参与竞价，按超时上报
            receiveBidResult(false, winner.price, 2, null)
        } else {
            // 参与了竞价但未获胜，按价格较低上报
            receiveBidResult(false, winner.price, 1, null)
        }
    }

    override fun receiveBidResult(won: Boolean, price: Double, reason: Int, extraOffer: Map<String, Any>?) {
        // 防止多次调用
        if (biddingResultNotified) {
            return
        }
        // The flag is set before the background task starts, so a later call, such as from showAd
        // after onBiddingResult, returns at once.
        biddingResultNotified = true
        // This runs off the caller's thread because the loss path may sleep until the timeout.
        TaskRunner.runInBackground {
            // The reason text is used only in the loss log.
            val reasonString = if (reason == 1) {
                "价格较低($reason)"
            } else if (reason == 2) {
                "广告返回超时($reason)"
            } else {
                "其他($reason)"
            }
            if (won) {
                logD("竞价获胜，价格 = $price")
                interstitialAD?.sendWinNotification(mapOf("expectCostPrice" to price))
            } else {
                // 最多等待 30 秒获取获胜者
                val startTime = System.currentTimeMillis()
                // Polls every 100 ms until the winner field is set or
                // BIDDING_RESULT_TIMEOUT_MILLIS passes. On timeout the loss is still sent, just
                // without winPrice.
                while (System.currentTimeMillis() - startTime < BIDDING_RESULT_TIMEOUT_MILLIS && winner == null) {
                    Thread.sleep(100)
                }
                val lossExtras = HashMap<String, Any>()
                lossExtras["lossReason"] = reason
                lossExtras["adnId"] = 2
                // The winner is read once into a local, so the null check and the price read use
                // the same value.
                val currentWinner = winner
                if (currentWinner != null) {
                    // The price is truncated, so 12.9 is sent as 12.
                    lossExtras["winPrice"] = currentWinner.price.toInt()
                }
                logD("竞价失败，获胜者 = $winner，失败原因 = $reasonString")
                interstitialAD?.sendLossNotification(lossExtras)
            }
        }
    }

    override fun showAd(activity: Activity?) {
        // Bid reporting and showing both run on the UI thread, and nothing happens if no ad was
        // loaded.
        TaskRunner.runOnUiThread {
            interstitialAD?.let {
                if (isServerBidding) {
                    // 服务端竞价直接上报 ecpm
                    it.setBidECPM(it.getECPM())
                } else if (isClientBidding) {
                    // Client bidding reports this ad's own eCPM as the winning price, and the -1
                    // reason is ignored on the win path. Because of the notified flag, this has no
                    // effect if a result was already sent.
                    receiveBidResult(true, it.getECPM().toDouble(), -1, null)
                }
                it.showFullScreenAD(activity)
            }
        }
    }
}
