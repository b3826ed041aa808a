/*
 * Loads and shows Mintegral rewarded video ads as a custom network inside the GroMore mediation
 * flow, either as a plain load or through client-side bidding, chosen by isClientBidding. load
 * builds one RewardVideoListener that forwards SDK events to the base loader's callbacks. In
 * bidding mode a BidManager request runs first, and its response stores bidResp and a converted
 * price before the ad is loaded from the bid token. The handler fields and bidResp that load sets
 * are later read by isReadyCondition, showAd and receiveBidResult, so load has to run first. Win
 * or loss notices go back to the bid response at most once per loader, guarded by
 * biddingResultNotified.
 */
package org.nordaren.easyads.gm.custom.mtg

import android.app.Activity

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.MediationConstant.AdIsReadyStatus
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import com.bytedance.sdk.openadsdk.mediation.custom.MediationRewardItem
import com.mbridge.msdk.mbbid.out.BidListennning
import com.mbridge.msdk.mbbid.out.BidLossCode
import com.mbridge.msdk.mbbid.out.BidManager
import com.mbridge.msdk.mbbid.out.BidResponsed
import com.mbridge.msdk.out.MBBidRewardVideoHandler
import com.mbridge.msdk.out.MBRewardVideoHandler
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.RewardInfo
import com.mbridge.msdk.out.RewardVideoListener

import java.util.concurrent.TimeUnit

import org.nordaren.easyads.base.AdnAdLoader.Companion.BIDDING_RESULT_TIMEOUT_MILLIS
import org.nordaren.easyads.bean.GroMoreADN
import org.nordaren.easyads.gm.BiddingWinner
import org.nordaren.easyads.gm.custom.AdnAdLoader
import org.nordaren.easyads.gm.custom.BaseAdnRewardLoader
import org.nordaren.easyads.utils.TaskRunner
import org.json.JSONException

internal class MtgRewardLoader : BaseAdnRewardLoader(), MtgAd {

    /**
     * Set only by non-bidding loads; isReadyCondition and showAd use it in that mode.
     */
    private var adHandler: MBRewardVideoHandler? = null
    /**
     * Set only by bidding loads, before the bid request starts.
     */
    private var bidAdHandler: MBBidRewardVideoHandler? = null
    /**
     * Holds the bid response whose token is loaded and which later receives the win or loss
     * notice.
     */
    private var bidResp: BidResponsed? = null // 竞价结果

    override fun adn(): GroMoreADN? {
        // Returns the adn entry named "mintegral" from the provider's media config, or null when
        // the provider, data or list is missing or has no such entry.
        return adProvider?.data?.media?.adnList?.find { it.name == "mintegral" }
    }

    @Throws(JSONException::class)
    override fun getUnitId(adapterConfig: String): String {
        // Delegates to the MtgAd implementation, which may throw JSONException when the adapter
        // JSON cannot be parsed.
        return super<MtgAd>.getUnitId(adapterConfig)
    }

    override fun isReadyCondition(): AdIsReadyStatus {
        // The check runs on the thread pool while the caller blocks for at most 500 ms.
        val result = TaskRunner.runOnThreadPool {
            val isReady = if (isClientBidding) {
                val bidToken = bidResp?.bidToken
                // In bidding mode the ad counts as ready only when a non-empty bid token exists
                // and the bid handler reports ready; a null handler gives false.
                !bidToken.isNullOrEmpty() && bidAdHandler?.isBidReady ?: false
            } else {
                adHandler?.isReady ?: false
            }
            return@runOnThreadPool if (isReady) AdIsReadyStatus.AD_IS_READY
            else AdIsReadyStatus.AD_IS_NOT_READY
        }
        var status = AdIsReadyStatus.AD_IS_NOT_READY
        try {
            // A timeout, an interruption or a failed check leaves status at not ready.
            status = result.get(500, TimeUnit.MILLISECONDS) ?: AdIsReadyStatus.AD_IS_NOT_READY
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return status
    }

    override fun load(
        adSlot: AdSlot,
        config: MediationCustomServiceConfig
    ) {
        // Both SDK handlers are built with an Activity, so any other context fails the load at
        // once.
        if (context !is Activity) {
            logE("context is not Activity")
            callSuperLoadFail(
                888,
                "context is not Activity"
            )
            return
        }

        TaskRunner.runOnUiThread {
            val placementId = config.adnNetworkSlotId
            val unitId: String
            // The listener and the bid callback both capture price; it stays 0.0 until a bid
            // succeeds, and onLoadSuccess reports whatever value it holds at that moment.
            var price = 0.0
            val bidManager: BidManager
            try {
                val adapterConfig = config.customAdapterJson
                // A parse error from getUnitId or a failure creating the BidManager ends the load
                // with a failure, and no handler is created.
                unitId = getUnitId(adapterConfig)
                bidManager = BidManager(placementId, unitId)
                logD("placementId = $placementId，unitId = $unitId")
            } catch (e: Exception) {
                logE("代码位ID错误")
                callSuperLoadFail(999, "代码位ID错误")
                return@runOnUiThread
            }

            // 激励视频回调
            val listener = object : RewardVideoListener {
                override fun onVideoLoadSuccess(ids: MBridgeIds?) {
                    logD("onVideoLoadSuccess")
                    callAdVideoCache()
                }

                override fun onLoadSuccess(ids: MBridgeIds?) {
                    logD("onLoadSuccess，price = $price")
                    // Null ids are treated as a load failure even though the SDK signalled
                    // success.
                    if (ids == null) {
                        callSuperLoadFail(996, "ids = null")
                    } else {
                        // Bidding loads pass the converted bid price to the base loader; plain
                        // loads pass none.
                        if (isClientBidding) {
                            callSuperLoadSuccess(price)
                        } else {
                            callSuperLoadSuccess()
                        }
                    }
                }

                override fun onVideoLoadFail(ids: MBridgeIds?, msg: String?) {
                    logE("onVideoLoadFail，msg = $msg")
                    callSuperLoadFail(997, msg)
                }

                override fun onAdShow(ids: MBridgeIds?) {
                    logD("onAdShow")
                    callRewardVideoAdShow()
                }

                override fun onAdClose(ids: MBridgeIds?, info: RewardInfo?) {
                    logD("onAdClose，reward = ${info?.isCompleteView}")
                    // The reward is reported before the close. rewardVerify is true only when info
                    // exists and isCompleteView is set, and the name and amount fall back to an
                    // empty string and 0.
                    callRewardVideoRewardVerify(object : MediationRewardItem {
                        override fun getRewardName(): String {
                            return info?.rewardName ?: ""
                        }

                        override fun getAmount(): Float {
                            return info?.rewardAmount?.toFloat() ?: 0f
                        }

                        override fun rewardVerify(): Boolean {
                            return info != null && info.isCompleteView
                        }

                        override fun getCustomData(): MutableMap<String, Any>? {
                            return null
                        }
                    })
                    callRewardVideoAdClosed()
                }

                override fun onShowFail(ids: MBridgeIds?, msg: String?) {
                    logE("onShowFail，errorMsg = $msg")
                    // A show failure is reported as a video error, not as a load failure.
                    callRewardVideoError()
                }

                override fun onVideoAdClicked(ids: MBridgeIds?) {
                    logD("onVideoAdClicked")
                    callRewardVideoAdClick()
                }

                override fun onVideoComplete(ids: MBridgeIds?) {
                    logD("onVideoComplete")
                    callRewardVideoComplete()
                }

                override fun onEndcardShow(ids: MBridgeIds?) {
                    logD("onEndcardShow")
                }
            }

            if (isClientBidding) {
                // 竞价广告
                bidAdHandler = MBBidRewardVideoHandler(context as Activity, placementId, unitId)
                // The listener is registered before bid() is called further down, so the response
                // reaches this callback.
                bidManager.setBidListener(object : BidListennning {
                    override fun onFailed(msg: String?) {
                        logE("竞价失败：$msg")
                        callSuperLoadFail(998, "代码位ID错误")
                    }

                    override fun onSuccessed(bid: BidResponsed?) {
                        logD("竞价成功，价格：${bid?.price}美元")
                        try {
                            // Example: a price of 1.5 in USD with no configured rate gives 7.2 *
                            // 100 * 1.5 = 1080.0, while 1.5 in another currency gives 150.0. A
                            // conversion error keeps whatever price was reached, and loading still
                            // continues.
                            price = bid!!.price.toDouble()
                            val symbol = bid.cur
                            if (symbol.uppercase() == "USD") {
                                val rate =
                                    adProvider!!.config.getCurrencyExRate("USD", "CNY") ?: 7.2
                                logD("汇率：$rate")
                                price = rate * 100 * price
                            } else {
                                price *= 100
                            }
                        } catch (e: Throwable) {
                            logE("计算广告价格异常：${e.message}")
                        }
                        // The response is stored before loading so that isReadyCondition and the
                        // notices can use it.
                        bidResp = bid
                        bidAdHandler!!.loadFromBid(bid!!.bidToken)
                    }
                })
                bidAdHandler!!.setRewardVideoListener(listener)
                if (gmRewardAd!!.option.muted) {
                    bidAdHandler!!.playVideoMute(1)// 1为静音播放
                } else {
                    bidAdHandler!!.playVideoMute(2)// 2为非静音播放
                }
                bidManager.bid()
            } else {
                // 普通广告
                adHandler = MBRewardVideoHandler(context as Activity, placementId, unitId)
                adHandler!!.setRewardVideoListener(listener)
                if (gmRewardAd!!.option.muted) {
                    adHandler!!.playVideoMute(1)// 1为静音播放
                } else {
                    adHandler!!.playVideoMute(2)// 2为非静音播放
                }
                adHandler!!.load()
            }
        }
    }

    override fun onBiddingResult(winner: BiddingWinner, adnMap: Map<AdnAdLoader, Double>) {
        super.onBiddingResult(winner, adnMap)
        // Only a winner other than mintegral triggers a loss report here; a mintegral win is
        // reported from showAd.
        if (winner.adnName != "mintegral") {
            // Reason 1 is sent when the load has not failed and the map holds a loader named
            // mintegral; otherwise reason 2 is sent.
            val thisLoader = adnMap.keys.find { it.adn()?.name == "mintegral" }
            if (!loadFailed && thisLoader != null) {
                // 未胜出但广告已加载，按价格较低上报
                receiveBidResult(false, winner.price, 1, null)
            } else {
                // 广告加载失败，按返回超时上报
                receiveBidResult(false, winner.price, 2, null)
            }
        }
    }

    override fun receiveBidResult(
        isWinner: Boolean,
        winnerPrice: Double,
        loseReason: Int,
        adnInfo: MutableMap<String, Any>?
    ) {
        // Only the first call takes effect, so any later report, such as a loss after showAd has
        // already reported a win, is ignored.
        if (biddingResultNotified) return
        biddingResultNotified = true

        TaskRunner.runInBackground {
            var reason = ""
            var bidLossCode: BidLossCode? = null
            // Maps the numeric reason to a log text and the SDK loss code; unknown reasons use the
            // win-but-not-shown code.
            when (loseReason) {
                1 -> {
                    reason = "价格较低(1)"
                    bidLossCode = BidLossCode.bidPriceNotHighest()
                }

                2 -> {
                    reason = "广告返回超时(2)"
                    bidLossCode = BidLossCode.bidTimeOut()
                }

                else -> {
                    reason = "其他($loseReason)"
                    bidLossCode = BidLossCode.bidWinButNotShow()
                }
            }
            // 最多等待30秒，直到竞价胜出者确定
            val start = System.currentTimeMillis()
            // Polls every 100 ms until winner is set or the timeout passes; the notice is sent in
            // either case.
            while (System.currentTimeMillis() - start < BIDDING_RESULT_TIMEOUT_MILLIS && winner == null) {
                Thread.sleep(100)
            }
            if (isWinner) {
                logD("竞价获胜，价格 = $winnerPrice")
                // A notice is sent only when both a context and a stored bid response exist.
                context?.apply {
                    bidResp?.sendWinNotice(this)
                }
            } else {
                logD("竞价失败，获胜者 = $winner，失败原因 = $reason")
                context?.apply {
                    bidResp?.sendLossNotice(this, bidLossCode)
                }
            }
        }
    }

    override fun showAd(activity: Activity) {
        TaskRunner.runOnUiThread {
            if (isClientBidding) {
                // Reports the win before showing; the -1.0 price and -1 reason only appear in the
                // log, because the win branch sends no price or reason.
                receiveBidResult(true, -1.0, -1, null)
                bidAdHandler?.showFromBid()
            } else {
                // With a null handler nothing is shown and no callback fires.
                adHandler?.show()
            }
        }
    }

}
