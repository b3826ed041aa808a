/*
 * Loads and shows interstitial ads through the MBridge SDK inside a custom mediation adapter, in
 * bidding or plain mode chosen by isClientBidding. load() builds one listener that passes SDK
 * callbacks to the base-class hooks. In bidding mode, BidManager.bid() returns a BidResponsed
 * whose token loads bidAdHandler; otherwise adHandler loads directly. The handler fields and
 * bidResp are shared by load, isReadyCondition, showAd and receiveBidResult. Win or loss is
 * reported to the SDK at most once, guarded by biddingResultNotified.
 */
package org.nordaren.easyads.gm.custom.mtg

import android.app.Activity
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.MediationConstant
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import com.mbridge.msdk.mbbid.out.BidListennning
import com.mbridge.msdk.mbbid.out.BidLossCode
import com.mbridge.msdk.mbbid.out.BidManager
import com.mbridge.msdk.mbbid.out.BidResponsed
import com.mbridge.msdk.newinterstitial.out.MBBidNewInterstitialHandler
import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.RewardInfo
import java.util.Locale
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit
import org.nordaren.easyads.base.AdnAdLoader.Companion.BIDDING_RESULT_TIMEOUT_MILLIS
import org.nordaren.easyads.bean.GroMoreADN
import org.nordaren.easyads.gm.BiddingWinner
import org.nordaren.easyads.gm.custom.AdnAdLoader
import org.nordaren.easyads.gm.custom.BaseAdnInterstitialLoader
import org.nordaren.easyads.utils.TaskRunner
import org.json.JSONException

internal class MtgInterstitialLoader : BaseAdnInterstitialLoader(), MtgAd {

    /**
     * Used only in the non-bidding path; it is created in load and read by isReadyCondition and
     * showAd.
     */
    private var adHandler: MBNewInterstitialHandler? = null
    /**
     * Created before bid() runs so the bid listener can call loadFromBid on it.
     */
    private var bidAdHandler: MBBidNewInterstitialHandler? = null
    /**
     * Set when a bid succeeds; its token decides readiness, and it sends the win or loss notice.
     */
    private var bidResp: BidResponsed? = null

    override fun adn(): GroMoreADN? {
        // Null if any link in the chain is null or no entry is named "mintegral".
        return adProvider?.data?.media?.adnList?.find { it.name == "mintegral" }
    }

    @Throws(JSONException::class)
    override fun getUnitId(adapterJson: String): String {
        // Explicitly picks MtgAd's implementation of getUnitId.
        return super<MtgAd>.getUnitId(adapterJson)
    }

    override fun isReadyCondition(): MediationConstant.AdIsReadyStatus {
        // The check runs on the thread pool and the caller waits at most 500 ms for the result.
        val future = TaskRunner.runOnThreadPool(Callable {
            val isReady = if (isClientBidding) {
                val token = bidResp?.bidToken
                // A null response or an empty token means not ready, even if the handler reports
                // that a bid is ready.
                val hasToken = bidResp != null && token != null && token.isNotEmpty()
                hasToken && bidAdHandler?.isBidReady == true
            } else {
                adHandler?.isReady == true
            }
            if (isReady) MediationConstant.AdIsReadyStatus.AD_IS_READY else MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY
        })
        return try {
            future.get(500L, TimeUnit.MILLISECONDS)
        } catch (e: Exception) {
            e.printStackTrace()
            MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY
        }
    }

    override fun load(adSlot: AdSlot, serviceConfig: MediationCustomServiceConfig) {
        // The SDK handlers are built with an Activity, so other contexts fail at once with code
        // 888.
        if (context !is Activity) {
            logE("context is not Activity")
            callSuperLoadFail(888, "context is not Activity")
            return
        }
        TaskRunner.runOnUiThread {
            val placementId = serviceConfig.adnNetworkSlotId
            var unitId: String
            val bidManager: BidManager
            try {
                val adapterJson = serviceConfig.customAdapterJson
                // Malformed adapter JSON or a failing BidManager constructor lands in the catch
                // below and is reported as code 999.
                unitId = getUnitId(adapterJson)
                bidManager = BidManager(placementId, unitId)
                logD("placementId = $placementId，unitId = $unitId")
            } catch (e: Exception) {
                logE("代码位ID错误")
                callSuperLoadFail(999, "代码位ID错误")
                return@runOnUiThread
            }
            // The listener closure captures this value. onSuccessed sets it before loadFromBid, so
            // onResourceLoadSuccess reports the converted price. It stays 0.0 if the parse throws
            // first.
            var finalPrice = 0.0
            val videoListener = object : NewInterstitialListener {
                // Resource load, not campaign load, is the point where success is reported; in
                // bidding mode it carries finalPrice.
                override fun onResourceLoadSuccess(mBridgeIds: MBridgeIds?) {
                    logD("onResourceLoadSuccess")
                    if (isClientBidding) {
                        callSuperLoadSuccess(price = finalPrice)
                    } else {
                        callSuperLoadSuccess()
                    }
                }

                override fun onResourceLoadFail(mBridgeIds: MBridgeIds?, msg: String?) {
                    logE("onResourceLoadFail，msg = $msg")
                    callSuperLoadFail(997, msg)
                }

                // A show failure is only logged; the base class is not told.
                override fun onShowFail(mBridgeIds: MBridgeIds?, msg: String?) {
                    logE("onShowFail，msg = $msg")
                }

                override fun onAdShow(mBridgeIds: MBridgeIds?) {
                    logD("onAdShow")
                    callInterstitialShow()
                }

                override fun onAdClose(mBridgeIds: MBridgeIds?, rewardInfo: RewardInfo?) {
                    logD("onAdClose")
                    callInterstitialClosed()
                }

                override fun onAdCloseWithNIReward(mBridgeIds: MBridgeIds?, rewardInfo: RewardInfo?) {
                    logD("onAdCloseWithNIReward")
                }

                override fun onAdClicked(mBridgeIds: MBridgeIds?) {
                    logD("onAdClicked")
                    callInterstitialAdClick()
                }

                override fun onLoadCampaignSuccess(mBridgeIds: MBridgeIds?) {
                    logD("onLoadCampaignSuccess，price = $finalPrice")
                }

                override fun onVideoComplete(mBridgeIds: MBridgeIds?) {
                    logD("onVideoComplete")
                }

                override fun onEndcardShow(mBridgeIds: MBridgeIds?) {
                    logD("onEndcardShow")
                }
            }
            if (isClientBidding) {
                bidAdHandler = MBBidNewInterstitialHandler(context as Activity, placementId, unitId)
                bidManager.setBidListener(object : BidListennning {
                    override fun onFailed(msg: String?) {
                        logE("竞价失败：$msg")
                        // A bid failure ends the load with code 998.
                        callSuperLoadFail(998, "代码位ID错误")
                    }

                    override fun onSuccessed(responsed: BidResponsed?) {
                        logD("竞价成功，价格：${responsed?.price}美元")
                        try {
                            // For example, price "0.5" in USD with no configured rate gives 7.2 ×
                            // 100 × 0.5 = 360. A non-USD price of 0.5 becomes 50.
                            finalPrice = responsed!!.price.toDouble()
                            val priceCur = responsed.cur.uppercase(Locale.ROOT)
                            if ("USD" == priceCur) {
                                val rate = adProvider!!.config.getCurrencyExRate("USD", "CNY") ?: 7.2
                                logD("汇率：$rate")
                                finalPrice = rate * 100 * finalPrice
                            } else {
                                finalPrice *= 100
                            }
                        } catch (t: Throwable) {
                            logE("计算广告价格异常：" + t.message)
                        }
                        // The response is stored even if the price conversion failed.
                        bidResp = responsed
                        bidAdHandler!!.loadFromBid(responsed!!.bidToken)
                    }
                })
                // The listener is attached before bid() so callbacks caused by loadFromBid reach
                // it.
                bidAdHandler!!.setInterstitialVideoListener(videoListener)
                // The option's muted flag chooses the argument passed to playVideoMute.
                if (gmInterstitialAd!!.option.muted) {
                    bidAdHandler!!.playVideoMute(1)
                } else {
                    bidAdHandler!!.playVideoMute(2)
                }
                // The bid result arrives asynchronously in the BidListennning set above.
                bidManager.bid()
            } else {
                adHandler = MBNewInterstitialHandler(context as Activity, placementId, unitId)
                adHandler!!.setInterstitialVideoListener(videoListener)
                if (gmInterstitialAd!!.option.muted) {
                    adHandler!!.playVideoMute(1)
                } else {
                    adHandler!!.playVideoMute(2)
                }
                adHandler!!.load()
            }
        }
    }

    override fun onBiddingResult(
        winner: BiddingWinner,
        biddingAdList: Map<AdnAdLoader, Double>
    ) {
        super<BaseAdnInterstitialLoader>.onBiddingResult(winner, biddingAdList)
        // If this network won, nothing is sent here; showAd sends the win notice later.
        if (winner.adnName == "mintegral") {
            return
        }
        // Reason 1 (price not highest) is used when this loader did not fail and a "mintegral"
        // loader is among the bidders; otherwise reason 2 is used.
        val isLoseBidding = !loadFailed && biddingAdList.keys.find { it.adn()?.name == "mintegral" } != null
        if (isLoseBidding) {
            receiveBidResult(false, winner.price, 1, null)
        } else {
            receiveBidResult(false, winner.price, 2, null)
        }
    }

    override fun receiveBidResult(
        isWin: Boolean,
        winnerPrice: Double,
        loseReason: Int,
        adnNameAndPriceMap: Map<String, Any>?
    ) {
        // Only the first call is handled. If a loss was already reported, the win call from showAd
        // is ignored.
        if (biddingResultNotified) {
            return
        }
        biddingResultNotified = true
        // Runs on a background executor because the wait below sleeps.
        TaskRunner.execute {
            var loseReasonDesc: String
            var bidLossCode: BidLossCode
            // Only the loss notice uses this mapping. Any reason other than 1 or 2, including -1
            // from showAd, maps to bidWinButNotShow.
            when (loseReason) {
                1 -> {
                    bidLossCode = BidLossCode.bidPriceNotHighest()
                    loseReasonDesc = "价格较低(1)"
                }
                2 -> {
                    bidLossCode = BidLossCode.bidTimeOut()
                    loseReasonDesc = "广告返回超时(2)"
                }
                else -> {
                    bidLossCode = BidLossCode.bidWinButNotShow()
                    loseReasonDesc = "其他($loseReason)"
                }
            }
            val timeout = BIDDING_RESULT_TIMEOUT_MILLIS
            val startWait = System.currentTimeMillis()
            // The loop polls every 100 ms until the winner field is set or
            // BIDDING_RESULT_TIMEOUT_MILLIS elapses. The notice is sent in either case.
            while (System.currentTimeMillis() - startWait < timeout && winner == null) {
                // 等待竞价结果返回，最多等待30s
                Thread.sleep(100)
            }
            if (isWin) {
                logD("竞价获胜，价格 = $winnerPrice")
                // Nothing is sent when context is null, or when no bid response exists, as in the
                // non-bidding path.
                context?.let { bidResp?.sendWinNotice(it) }
            } else {
                logD("竞价失败，获胜者 = $winner，失败原因 = $loseReasonDesc")
                context?.let { bidResp?.sendLossNotice(it, bidLossCode) }
            }
        }
    }

    override fun showAd(context: Activity?) {
        TaskRunner.runOnUiThread {
            if (isClientBidding) {
                // In bidding mode, showing counts as a win: -1 is passed for both price and
                // reason, and the win is claimed before showFromBid.
                receiveBidResult(true, -1.0, -1, null)
                bidAdHandler?.showFromBid()
            } else {
                // If no handler was created, this call does nothing.
                adHandler?.show()
            }
        }
    }
}
