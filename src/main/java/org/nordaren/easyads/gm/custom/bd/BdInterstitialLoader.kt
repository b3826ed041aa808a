/*
 * Wraps a Baidu express interstitial ad as a custom loader for the mediation flow. load builds the
 * ad for an Activity, and the SDK listener turns load, exposure, click and close events into the
 * base class's success, failure and interstitial callbacks. Under client bidding, the Baidu ecpm
 * level becomes the reported price. After the auction, onBiddingResult picks a loss reason, and
 * receiveBidResult reports a win or loss back to the Baidu ad once. It does this on a background
 * thread after the base class's winner is known.
 */
package org.nordaren.easyads.gm.custom.bd

import android.app.Activity
import com.baidu.mobads.sdk.api.ExpressInterstitialAd
import com.baidu.mobads.sdk.api.ExpressInterstitialListener
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.MediationConstant
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import java.util.concurrent.TimeUnit
import kotlin.random.Random
import org.nordaren.easyads.base.AdnAdLoader.Companion.BIDDING_RESULT_TIMEOUT_MILLIS
import org.nordaren.easyads.bean.GroMoreADN
import org.nordaren.easyads.gm.BiddingWinner
import org.nordaren.easyads.gm.custom.AdnAdLoader
import org.nordaren.easyads.gm.custom.BaseAdnInterstitialLoader
import org.nordaren.easyads.utils.TaskRunner

internal class BdInterstitialLoader : BaseAdnInterstitialLoader() {

    /**
     * Set by each load that has an Activity context; while null, isReady, show and destroy do
     * nothing.
     */
    private var interstitialAd: ExpressInterstitialAd? = null

    override fun load(adSlot: AdSlot, config: MediationCustomServiceConfig) {
        // The Baidu ad is built from an Activity, so any other context fails at once with code
        // -9999 and no ad is created.
        if (context !is Activity) {
            callSuperLoadFail(-9999, "context is not activity")
            return
        }
        interstitialAd = ExpressInterstitialAd(context as Activity, config.getADNNetworkSlotId())
        interstitialAd?.setLoadListener(object : ExpressInterstitialListener {
            override fun onADLoaded() {
                logD("onADLoaded")
                // Only client bidding passes a price to the success callback; otherwise the
                // configured price applies.
                if (isClientBidding()) {
                    val ecpm = try {
                        // A negative level or any exception gives 0.0, so the reported price is
                        // never negative; a level of 350 gives 350.0, and -1 gives 0.0.
                        interstitialAd!!.ecpmLevel.toDouble().takeUnless { it < 0 } ?: 0.0
                    } catch (e: Throwable) {
                        0.0
                    }
                    callSuperLoadSuccess(ecpm)
                } else {
                    callSuperLoadSuccess()
                }
            }

            override fun onADExposed() {
                logD("onADExposed")
                // 广告展示回调
                callInterstitialShow()
            }

            override fun onADExposureFailed() {
                logE("onADExposureFailed")
            }

            override fun onAdClick() {
                logD("onAdClick")
                // 广告点击
                callInterstitialAdClick()
            }

            override fun onAdCacheSuccess() {
                logD("onAdCacheSuccess")
            }

            override fun onAdCacheFailed() {
                logD("onAdCacheFailed")
            }

            override fun onAdClose() {
                logD("onAdClose")
                callInterstitialClosed()
            }

            // Both onAdFailed and onNoAd end the load as a failure, using a fallback message when
            // the SDK passes a null msg.
            override fun onAdFailed(code: Int, msg: String?) {
                logE("onAdFailed，code = $code，msg = $msg")
                callSuperLoadFail(code, msg ?: "加载失败")
            }

            override fun onLpClosed() {
                logD("onLpClosed")
            }

            override fun onNoAd(code: Int, msg: String?) {
                logE("onNoAd，code = $code，msg = $msg")
                callSuperLoadFail(code, msg ?: "没有广告返回")
            }

            @Deprecated("Deprecated")
            override fun onVideoDownloadSuccess() {
                logD("onVideoDownloadSuccess")
            }

            @Deprecated("Deprecated")
            override fun onVideoDownloadFailed() {
                logD("onVideoDownloadFailed")
            }
        })
        interstitialAd?.load()
    }

    /**
     * Returns the configured adn entry named "baidu", or null when any link in the chain is
     * missing or no entry matches.
     */
    override fun adn(): GroMoreADN? = adProvider?.data?.media?.adnList?.find {
        it.name == "baidu"
    }

    override fun isReadyCondition(): MediationConstant.AdIsReadyStatus {
        return try {
            // The check runs on the thread pool and is awaited for at most 500 ms; a timeout or
            // any exception counts as not ready.
            TaskRunner.runOnThreadPool {
                if (interstitialAd != null && interstitialAd!!.isReady) {
                    MediationConstant.AdIsReadyStatus.AD_IS_READY
                } else {
                    MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY
                }
            }.get(500, TimeUnit.MILLISECONDS)
        } catch (e: Exception) {
            e.printStackTrace()
            MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY
        }
    }

    override fun onBiddingResult(winner: BiddingWinner, adnMap: Map<AdnAdLoader, Double>) {
        super.onBiddingResult(winner, adnMap)
        if (winner.adnName == "baidu") { // 百度是获胜，不用反馈竞价
            return
        }
        // Reason 1 (lower price) is sent only when the load did not fail and a Baidu loader is in
        // the bid map; otherwise reason 2 is sent.
        val isAdReturned = adnMap.keys.any { it.adn()?.name == "baidu" }
        if (!loadFailed && isAdReturned) {
            // 正常加载成功，但是竞价失败了
            receiveBidResult(false, winner.price, 1, null)
        } else {
            // 未返回或者加载过程中报错了
            receiveBidResult(false, winner.price, 2, null)
        }
    }

    /**
     * Showing is posted to the UI thread, so callers may invoke it from any thread.
     */
    override fun showAd(activity: Activity) {
        TaskRunner.runOnUiThread {
            interstitialAd?.show(activity)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The base class's cleanup runs first; destroying the Baidu ad is then posted to a
        // background thread.
        TaskRunner.runInBackground { interstitialAd?.destroy() }
    }

    override fun receiveBidResult(
        isWin: Boolean,
        price: Double,
        reasonCode: Int,
        extras: Map<String, Any>?
    ) {
        // Reporting is one-shot: after the first call, every later call is ignored, whatever its
        // outcome.
        if (biddingResultNotified) {
            return
        }
        biddingResultNotified = true
        val reason = when (reasonCode) {
            1 -> "价格较低(1)"
            2 -> "广告返回超时(2)"
            else -> "其他($reasonCode)"
        }
        TaskRunner.runInBackground {
            val customExtra = linkedMapOf<String, Any>()
            val startTime = System.currentTimeMillis()
            // Polls every 100 ms until the base class's winner is set or
            // BIDDING_RESULT_TIMEOUT_MILLIS passes; if it is still null, nothing is reported, but
            // the flag stays set.
            while (System.currentTimeMillis() - startTime < BIDDING_RESULT_TIMEOUT_MILLIS) {
                if (winner != null) {
                    break
                }
                Thread.sleep(100)
            }
            if (winner == null) {
                return@runInBackground
            }
            val isVertical = gmInterstitialAd?.option?.vertical ?: false
            // ad_t is 4 for a vertical interstitial and 3 otherwise, and a missing option counts
            // as not vertical; ad_time is in seconds.
            customExtra["ad_t"] = if (isVertical) 4 else 3
            customExtra["ad_time"] = (System.currentTimeMillis() / 1000)
            customExtra["bid_t"] = 3
            if (isWin) {
                logD("竞价获胜，价格 = $price")
                // Sorting descending by price makes the first entry that is not this loader and has
                // a known adn the highest other bidder. That entry's price and adn code are what a
                // win reports.
                val bidEntries = biddingAdnMap!!.entries.toMutableList()
                if (bidEntries.size > 1) {
                    bidEntries.sortByDescending { it.value }
                }
                // If no other loader with a known adn exists, the win is not reported at all.
                val secondLoser =
                    bidEntries.firstOrNull { it.key.codeId != codeId && it.key.adn() != null }
                        ?: return@runInBackground
                // The price is truncated to an Int, so 12.9 is reported as 12.
                customExtra["ecpm"] = secondLoser.value.toInt()
                customExtra["adn"] = getAdnCode(secondLoser.key.adn()!!.name)
                interstitialAd?.biddingSuccess(customExtra) { result, message, _ ->
                    logD("反馈竞价成功回调，result = $result，message = $message")
                }
            } else {
                logD("竞价失败，获胜者 = ${winner}，失败原因 = $reason")
                // Reason code 1 maps to "203", 2 to "100" and anything else to "900".
                val loseReason = when (reasonCode) {
                    1 -> "203"
                    2 -> "100"
                    else -> "900"
                }
                winner!!.let {
                    // A loss reports the winner's price, truncated to an Int, and the winner's adn
                    // code.
                    customExtra["ecpm"] = it.price.toInt()
                    customExtra["adn"] = getAdnCode(it.adnName)
                    customExtra["reason"] = loseReason
                    customExtra["is_s"] = 1
                    customExtra["is_c"] = if (Random(10).nextInt() % 3 == 0) 1 else 0
                    interstitialAd?.biddingFail(customExtra) { result, message, _ ->
                        logD("反馈竞价失败回调，result = $result，message = $message")
                    }
                }
            }
        }
    }

    /**
     * Maps mediation adn names to integer codes; any other name, including "baidu", gets 10.
     */
    private fun getAdnCode(adnName: String): Int = when (adnName) {
        "gdt" -> 2
        "pangle" -> 1
        "ks" -> 3
        else -> 10
    }
}
