/*
 * Connects a Baidu full-screen video ad to the mediation custom loader. `load` builds the ad with
 * a listener that forwards each SDK event to the base-class callbacks, then starts the SDK load on
 * a background task. When client bidding is on, a successful load reports the ECPM level as the
 * price. After bidding, `onBiddingResult` reports a loss when another ADN won, and
 * `receiveBidResult` sends one win or loss report per loader back to the SDK once the winner is
 * known. `isReadyCondition` and `showAd` work on the held ad from other threads.
 */
package org.nordaren.easyads.gm.custom.bd

import android.app.Activity

import com.baidu.mobads.sdk.api.FullScreenVideoAd
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.MediationConstant
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig

import java.util.LinkedHashMap
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit

import kotlin.random.Random

import org.nordaren.easyads.base.AdnAdLoader.Companion.BIDDING_RESULT_TIMEOUT_MILLIS
import org.nordaren.easyads.bean.GroMoreADN
import org.nordaren.easyads.gm.BiddingWinner
import org.nordaren.easyads.gm.custom.AdnAdLoader
import org.nordaren.easyads.gm.custom.BaseAdnFullVideoLoader
import org.nordaren.easyads.utils.TaskRunner

internal class BdFullVideoLoader : BaseAdnFullVideoLoader() {
    /**
     * Set by `load` and read by the readiness check, bid feedback and show; it stays null when the
     * context is not an Activity, so those calls then do nothing or report not ready.
     */
    private var fullScreenVideoAd: FullScreenVideoAd? = null

    // Maps an ADN name to the code Baidu expects in bidding feedback
    private fun String.getAdnCode(): Int {
        // Any other name, including "baidu" itself, maps to 10; for example "ks" gives 3.
        return when (this) {
            "pangle" -> 1
            "gdt" -> 2
            "ks" -> 3
            else -> 10
        }
    }

    override fun isReadyCondition(): MediationConstant.AdIsReadyStatus {
        // The `isReady` check runs on the thread pool and the caller waits at most 500 ms; a
        // timeout, an interruption or an exception in the task falls back to not ready.
        val future = TaskRunner.runOnThreadPool(Callable {
            if (fullScreenVideoAd?.isReady == true) {
                MediationConstant.AdIsReadyStatus.AD_IS_READY
            } else {
                MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY
            }
        })
        return try {
            future.get(500, TimeUnit.MILLISECONDS)
        } catch (e: Exception) {
            e.printStackTrace()
            MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY
        }
    }

    override fun adn(): GroMoreADN? {
        // Null when the provider, its data, media or ADN list is missing, or when no entry is
        // named "baidu".
        return adProvider?.data?.media?.adnList?.find { it.name == "baidu" }
    }

    override fun load(adSlot: AdSlot, config: MediationCustomServiceConfig) {
        // The Baidu ad is built from an Activity, so any other context fails the load at once
        // without creating an ad.
        if (context is Activity) {
            val activity = context as Activity
            fullScreenVideoAd = FullScreenVideoAd(
                activity,
                config.adnNetworkSlotId,
                object : FullScreenVideoAd.FullScreenVideoAdListener {
                    override fun onAdShow() {
                        logD("onAdShow")
                        callFullVideoAdShow()
                    }

                    override fun onAdClick() {
                        logD("onAdClick")
                        callFullVideoAdClick()
                    }

                    override fun onVideoDownloadSuccess() {
                        logD("onVideoDownloadSuccess")
                    }

                    override fun onVideoDownloadFailed() {
                        logD("onVideoDownloadFailed")
                        // A failed video download is reported through the video error callback,
                        // not as a load failure.
                        callFullVideoError()
                    }

                    override fun playCompletion() {
                        logD("playCompletion")
                        callFullVideoComplete()
                    }

                    override fun onAdSkip(progress: Float) {
                        logD("onAdSkip，播放进度 = $progress")
                        callFullVideoSkippedVideo()
                    }

                    override fun onAdClose(progress: Float) {
                        logD("onAdClose，播放进度 = $progress")
                        callFullVideoAdClosed()
                    }

                    override fun onAdFailed(message: String?) {
                        logE("onAdFailed，msg = ${message}")
                        // A null message is replaced with a default text, so the failure callback
                        // always gets a message.
                        callSuperLoadFail(-9999, message ?: "加载失败")
                    }

                    override fun onAdLoaded() {
                        logD("onAdLoaded")
                        if (isClientBidding) {
                            var price = 0.0
                            try {
                                // A level that fails to convert or is negative leaves the price at
                                // 0.0; for example a level of 85 gives 85.0, and -1 gives 0.0.
                                val level = fullScreenVideoAd!!.ecpmLevel.toDouble()
                                if (!(level < 0)) {
                                    price = level
                                }
                            } catch (e: Throwable) {
                            }
                            callSuperLoadSuccess(price)
                        } else {
                            callSuperLoadSuccess()
                        }
                    }
                }
            )
            TaskRunner.runInBackground {
                // The load is issued after the listener is attached, so its outcome arrives
                // through the listener callbacks above.
                fullScreenVideoAd!!.load()
            }
        } else {
            callSuperLoadFail(-9999, "context is not activity")
        }
    }

    override fun onBiddingResult(winner: BiddingWinner, adnMap: Map<AdnAdLoader, Double>) {
        super.onBiddingResult(winner, adnMap)
        // A loss is reported here only when the winner is not "baidu". Reason 1 (lower price) is
        // used when a baidu loader took part and did not fail to load; otherwise reason 2
        // (timeout) is used.
        if (winner.adnName != "baidu") {
            receiveBidResult(
                false,
                winner.price,
                if (adnMap.keys.any { it.adn()?.name == "baidu" } && !loadFailed) 1 else 2,
                null
            )
        }
    }

    override fun receiveBidResult(won: Boolean, price: Double, reasonType: Int, map: Map<String, Any>?) {
        // The flag makes the report one-shot per loader: later calls, win or loss, return at once,
        // even if the first report was dropped for lack of a winner.
        if (biddingResultNotified) {
            return
        }
        biddingResultNotified = true
        TaskRunner.runInBackground {
            // This text only feeds the loss log line; the SDK gets the numeric reason built
            // further down.
            val lossReason = when (reasonType) {
                1 -> "价格较低(1)"
                2 -> "广告返回超时(2)"
                else -> "其他($reasonType)"
            }
            val report = LinkedHashMap<String, Any>()
            // Wait up to 30 seconds for the bidding winner to be known
            val startTime = System.currentTimeMillis()
            while (System.currentTimeMillis() - startTime < BIDDING_RESULT_TIMEOUT_MILLIS && winner == null) {
                Thread.sleep(100)
            }
            // If no winner appears within the wait, no report is sent, and the flag set above
            // still blocks any retry.
            if (winner == null) {
                return@runInBackground
            }
            // The value is 4 for a vertical option and 3 otherwise, including when the option or
            // the ad is null.
            report["ad_t"] = if (gmFullVideoAd?.option?.vertical == true) 4 else 3
            report["ad_time"] = System.currentTimeMillis() / 1000
            report["bid_t"] = 3
            if (won) {
                logD("竞价获胜，价格 = $price")
                // Entries are sorted by price descending. The first entry that is a different slot
                // with a known ADN therefore reports the highest competing price.
                val ads = biddingAdnMap!!.entries.toMutableList().apply {
                    if (size > 1) {
                        sortByDescending { it.value }
                    }
                }
                ads.find {
                    it.key.codeId != codeId && it.key.adn() != null
                }?.also {
                    // The competing price is truncated to an Int, so 12.9 becomes 12.
                    report["ecpm"] = it.value.toInt()
                    report["adn"] = it.key.adn()!!.name.getAdnCode()
                    fullScreenVideoAd?.biddingSuccess(report) { result, message, _ ->
                        logD("反馈竞价成功回调，result = $result，message = $message")
                    }
                }
            } else {
                logD("竞价失败，获胜者 = $winner，失败原因 = $lossReason")
                // Reason 1 maps to code 203, reason 2 to 100, and any other value to 900.
                val reason = when (reasonType) {
                    1 -> "203"
                    2 -> "100"
                    else -> "900"
                }
                // The winner's price and ADN code are reported; for example a "gdt" winner at 35.6
                // gives ecpm 35 and adn 2.
                report["ecpm"] = winner!!.price.toInt()
                report["adn"] = winner!!.adnName.getAdnCode()
                report["reason"] = reason
                report["is_s"] = 1
                report["is_c"] = if (Random(10).nextInt() % 3 == 0) 1 else 0
                fullScreenVideoAd?.biddingFail(report) { result, message, _ ->
                    logD("反馈竞价失败回调，result = $result，message = $message")
                }
            }
        }
    }

    override fun showAd(activity: Activity) {
        // Showing is posted to the UI thread; if `load` never built an ad, nothing happens.
        TaskRunner.runOnUiThread {
            fullScreenVideoAd?.show(activity)
        }
    }
}
