/*
 * Loads and shows a Baidu reward video as a custom network inside the mediation layer, passing
 * each Baidu listener event to the base loader's call methods. load builds the RewardVideoAd from
 * an Activity context and starts loading. When loading finishes, onAdLoaded reports success,
 * adding a clamped ecpm when client bidding is on. After the auction, onBiddingResult picks a loss
 * reason, and receiveBidResult sends at most one win or loss report to Baidu from a background
 * thread, guarded by biddingResultNotified. isReadyCondition and showAd rely on load having set
 * rewardAd; until then they report not ready and do nothing.
 */
package org.nordaren.easyads.gm.custom.bd

import android.app.Activity

import com.baidu.mobads.sdk.api.RewardVideoAd
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.MediationConstant
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import com.bytedance.sdk.openadsdk.mediation.custom.MediationRewardItem

import java.util.concurrent.TimeUnit

import kotlin.random.Random

import org.nordaren.easyads.base.AdnAdLoader.Companion.BIDDING_RESULT_TIMEOUT_MILLIS
import org.nordaren.easyads.bean.GroMoreADN
import org.nordaren.easyads.gm.BiddingWinner
import org.nordaren.easyads.gm.custom.AdnAdLoader
import org.nordaren.easyads.gm.custom.BaseAdnRewardLoader
import org.nordaren.easyads.utils.TaskRunner

internal class BdRewardLoader : BaseAdnRewardLoader() {

    /**
     * Set only by load; while it is null, readiness is AD_IS_NOT_READY and showAd does nothing.
     */
    private var rewardAd: RewardVideoAd? = null

    /**
     * Maps a bidder name to the numeric adn code used in bidding reports, e.g. "ks" gives 3. Any
     * name not listed, including "baidu", gives 10.
     */
    private fun getAdnCode(name: String): Int {
        return when (name) {
            "gdt" -> 2
            "ks" -> 3
            "pangle" -> 1
            else -> 10
        }
    }

    /**
     * Returns the first adn entry named "baidu", or null if any link in the provider chain is null
     * or no entry matches.
     */
    override fun adn(): GroMoreADN? {
        return adProvider?.data?.media?.adnList?.firstOrNull { it.name == "baidu" }
    }

    override fun isReadyCondition(): MediationConstant.AdIsReadyStatus {
        // The isReady check runs on the thread pool, and the caller blocks for at most 500 ms. A
        // timeout, any exception or a null rewardAd all give AD_IS_NOT_READY.
        return try {
            TaskRunner.runOnThreadPool {
                if (rewardAd?.isReady == true) {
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

    override fun load(adSlot: AdSlot, config: MediationCustomServiceConfig) {
        val act = context
        // Baidu's RewardVideoAd is built only from an Activity context. Otherwise load fails at
        // once with code 40000 and no ad object is created.
        if (act is Activity) {
            rewardAd = RewardVideoAd(act, config.adnNetworkSlotId,
                object : RewardVideoAd.RewardVideoAdListener {
                    override fun onAdClick() {
                        logD("onAdClick")
                        callRewardVideoAdClick()
                    }

                    override fun onAdClose(playScale: Float) {
                        logD("onAdClose， playScale = $playScale")
                        callRewardVideoAdClosed()
                    }

                    override fun onAdFailed(msg: String?) {
                        logE("onAdFailed，msg = $msg")
                        // A null message is replaced with a fixed text, so the failure always
                        // carries a string.
                        callSuperLoadFail(-9999, msg ?: "baidu onAdFailed")
                    }

                    override fun onAdLoaded() {
                        logD("onAdLoaded")

                        if (isClientBidding) {//如果开启了客户端竞价，则获取ecpm进行价格上报
                            // A negative ecpm level is clamped to 0.0, and a failed conversion
                            // also gives 0.0. For example, "-1" becomes 0.0 and "350" becomes
                            // 350.0.
                            val price = try {
                                (rewardAd!!.ecpmLevel.toDouble()).let {
                                    if (it < 0) 0.0 else it
                                }
                            } catch (t: Throwable) {
                                0.0
                            }

                            // If gmRewardAd is null, no bidding callback is registered, but
                            // success with the price is still reported.
                            gmRewardAd?.addBiddingCallback(this@BdRewardLoader, price)
                            callSuperLoadSuccess(price)//进行ecpm、竞价结果的通知-放在addBiddingCallback后面去调用
                        } else {
                            callSuperLoadSuccess()
                        }
                    }

                    override fun onAdShow() {
                        logD("onAdShow")
                        callRewardVideoAdShow()
                    }

                    override fun onAdSkip(playScale: Float) {
                        logD("onAdSkip，playScale = $playScale")
                        callRewardVideoSkippedVideo()
                    }

                    override fun onRewardVerify(rewardVerify: Boolean) {
                        logD("onRewardVerify，rewardVerify = $rewardVerify")
                        // Amount and name come from the AdSlot passed to load, not from Baidu. A
                        // null reward name becomes an empty string, and no custom data is passed.
                        callRewardVideoRewardVerify(object : MediationRewardItem {
                            override fun getAmount(): Float {
                                return adSlot.rewardAmount.toFloat()
                            }

                            override fun getRewardName(): String {
                                return adSlot.rewardName ?: ""
                            }

                            override fun rewardVerify(): Boolean {
                                return rewardVerify
                            }

                            override fun getCustomData(): MutableMap<String, Any>? {
                                return null
                            }
                        })
                    }

                    override fun onVideoDownloadFailed() {
                        logE("onVideoDownloadFailed")
                        callRewardVideoError()
                    }

                    override fun onVideoDownloadSuccess() {
                        logD("onVideoDownloadSuccess")
                    }

                    override fun playCompletion() {
                        logD("playCompletion")
                        callRewardVideoComplete()
                    }

                })
            // Configured on the new object before load() is called on it.
            rewardAd!!.setShowDialogOnSkip(true)
            rewardAd!!.load()
        } else {
            logE("context is not Activity")
            callSuperLoadFail(40000, "context is not Activity")
        }
    }

    override fun onBiddingResult(
        winner: BiddingWinner, adnMap: Map<AdnAdLoader, Double>
    ) {
        // The base handler runs first. A Baidu win returns here, so this method itself only ever
        // reports losses.
        super.onBiddingResult(winner, adnMap)

        if (winner.adnName == "baidu") {
            return
        }

        //default(900), low(203), time_out(100)
        val exists = adnMap.any {
            val adn = it.key.adn()
            return@any adn?.name == "baidu"
        }
        // Loss reason 2 is used when this load failed or no Baidu loader was among the bidders;
        // otherwise reason 1 is used. Both carry the winner's price.
        if (loadFailed || !exists) {
            receiveBidResult(false, winner.price, 2, null)
        } else {
            receiveBidResult(false, winner.price, 1, null)
        }
    }

    override fun receiveBidResult(
        isWin: Boolean,
        winnerPrice: Double,
        lossReason: Int,
        others: Map<String, Any>?
    ) {
        // Makes the report one-shot: the flag is set before the background task starts, so a
        // second call returns at once, even while the first is still waiting.
        if (biddingResultNotified) {
            return
        }

        biddingResultNotified = true

        TaskRunner.runInBackground {
            val lossReasonStr = when (lossReason) {
                1 -> "价格较低(1)"
                2 -> "广告返回超时(2)"
                else -> "其他($lossReason)"
            }
            val data = LinkedHashMap<String, Any>()
            val start = System.currentTimeMillis()
            // Polls every 100 ms until the shared winner field is set or
            // BIDDING_RESULT_TIMEOUT_MILLIS has passed since start.
            while (true) {
                val current = System.currentTimeMillis()
                if (current - start < BIDDING_RESULT_TIMEOUT_MILLIS) {
                    if (winner == null) {
                        Thread.sleep(100)
                    } else {
                        break
                    }
                } else {
                    break
                }
            }
            winner ?: return@runInBackground//回调等待30s，winner还是null，则直接返回-无法提交反馈
            val ad = this.gmRewardAd
            // ad_t is 4 when the ad's option is vertical. It is 3 otherwise, including when the ad
            // or its option is null.
            val isVertical = (ad != null && ad.option != null && ad.option!!.vertical)
            data["ad_t"] = if (isVertical) 4 else 3
            data["ad_time"] = System.currentTimeMillis() / 1000
            data["bid_t"] = 3
            if (isWin) {//竞价胜出，上报竞胜结果
                logD("竞价获胜，价格 = $winnerPrice")
                // Sorts the bidders by price descending and takes the first one other than this
                // slot (codeId) that has an adn, so the reported ecpm is the highest other bid. If
                // there is none, nothing is sent.
                val entry = this.biddingAdnMap!!.entries.sortedByDescending { it.value }
                    .firstOrNull { it.key.codeId != codeId && it.key.adn() != null } ?: return@runInBackground
                // The ecpm is truncated to Int, so 123.9 is sent as 123.
                data["ecpm"] = entry.value.toInt()
                data["adn"] = getAdnCode(entry.key.adn()!!.name)
                rewardAd?.biddingSuccess(data) { type, message, _ ->
                    logD("反馈竞价成功回调，result = $type，message = $message")
                }
            } else {//竞价失败，上报竞败结果
                logD("竞价失败，获胜者 = $winner，失败原因 = $lossReasonStr")
                // Maps the loss reason to the string code sent in the loss report: 1 gives "203",
                // 2 gives "100", anything else gives "900".
                val r = when (lossReason) {
                    1 -> "203"//1：价格低
                    2 -> "100"//2：广告返回超时
                    else -> "900"
                }
                // Loss reports take the price and name from the shared winner, not from
                // winnerPrice, so both values describe the same winner.
                data["ecpm"] = winner!!.price.toInt()
                data["adn"] = getAdnCode(winner!!.adnName)
                data["reason"] = r
                data["is_s"] = 1
                data["is_c"] = if (Random(10).nextInt() % 3 == 0) 1 else 0
                rewardAd?.biddingFail(data) { type, message, _ ->
                    logD("反馈竞价失败回调，result = $type，message = $message")
                }
            }
        }
    }

    override fun showAd(activity: Activity) {
        // show is posted to the UI thread; if no ad has been loaded, nothing happens.
        TaskRunner.runOnUiThread {
            rewardAd?.show()
        }
    }
}
