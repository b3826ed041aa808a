/*
 * Loads and shows a Mintegral new-interstitial ad as a full-screen video for the GroMore custom
 * adapter, in one of two modes chosen by isClientBidding. In bidding mode a BidManager runs a bid,
 * converts the price to cents, and the MBBidNewInterstitialHandler loads from the bid token.
 * Otherwise an MBNewInterstitialHandler loads directly. In both modes one NewInterstitialListener
 * forwards load, cache, show, click, complete and close events to the base-class callbacks.
 * bidResp, set by the bid callback, is later used by receiveBidResult to send a single win or loss
 * notice, triggered by showAd or onBiddingResult.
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
import java.util.concurrent.TimeUnit
import org.nordaren.easyads.base.AdnAdLoader.Companion.BIDDING_RESULT_TIMEOUT_MILLIS
import org.nordaren.easyads.bean.GroMoreADN
import org.nordaren.easyads.gm.BiddingWinner
import org.nordaren.easyads.gm.custom.AdnAdLoader
import org.nordaren.easyads.gm.custom.BaseAdnFullVideoLoader
import org.nordaren.easyads.utils.TaskRunner

internal class MtgFullVideoLoader : BaseAdnFullVideoLoader(), MtgAd {

    private var adHandler: MBNewInterstitialHandler? = null// 非同步竞价handler

    /**
     * Bid response from the last successful bid. Its token gates readiness and it sends the win or
     * loss notice, so it stays null in non-bidding mode or before a bid succeeds.
     */
    var bidResp: BidResponsed? = null
    var bidAdHandler: MBBidNewInterstitialHandler? = null// 同步竞价handler

    override fun adn(): GroMoreADN? {
        // Picks the first configured network whose name is exactly "mintegral". Returns null if
        // the provider, its data or the list is missing.
        return adProvider?.data?.media?.adnList?.find { adn -> adn.name == "mintegral" }
    }

    /**
     * Checks readiness on the thread pool and blocks the caller for at most 500 ms. A timeout or
     * any exception from get yields AD_IS_NOT_READY. In bidding mode, readiness needs both a
     * non-empty bid token and a ready bid handler.
     */
    override fun isReadyCondition(): MediationConstant.AdIsReadyStatus {
        return TaskRunner.runOnThreadPool {
            val isReady = if (isClientBidding) {
                bidResp?.bidToken?.isNotEmpty() == true && bidAdHandler?.isBidReady == true
            } else {
                adHandler?.isReady == true
            }
            if (isReady) MediationConstant.AdIsReadyStatus.AD_IS_READY
            else MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY
        }.let {
            return@let try {
                it.get(500, TimeUnit.MILLISECONDS)
            } catch (e: Exception) {
                e.printStackTrace()
                MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY
            }
        }
    }

    /**
     * Only an Activity context can build the Mintegral handlers, so any other context fails at
     * once with code 888. Handler setup runs on the UI thread, so load returns before the ad
     * loads, and results arrive through the listener.
     */
    override fun load(adSlot: AdSlot, config: MediationCustomServiceConfig) {
        if (context is Activity) {
            // Shared by the bid callback and onLoadCampaignSuccess. The bid writes it before
            // loadFromBid starts the load, and it stays 0.0 in non-bidding mode.
            var price = 0.0
            TaskRunner.runOnUiThread {
                val placementId = config.adnNetworkSlotId
                val listener = object : NewInterstitialListener {
                    override fun onLoadCampaignSuccess(p0: MBridgeIds?) {
                        logD("onLoadCampaignSuccess，price = $price")
                        // Bidding mode reports the converted price in cents with the success;
                        // non-bidding mode reports no price.
                        if (isClientBidding) callSuperLoadSuccess(price)
                        else callSuperLoadSuccess()
                    }

                    override fun onResourceLoadSuccess(p0: MBridgeIds?) {
                        logD("onResourceLoadSuccess")
                        callAdVideoCache()
                    }

                    override fun onResourceLoadFail(p0: MBridgeIds?, msg: String?) {
                        logE("onResourceLoadFail，msg = $msg")
                        callSuperLoadFail(997, msg)
                    }

                    override fun onAdShow(p0: MBridgeIds?) {
                        logD("onAdShow")
                        callFullVideoAdShow()
                    }

                    override fun onShowFail(p0: MBridgeIds?, msg: String?) {
                        logE("onShowFail，msg = $msg")
                        callFullVideoError()
                    }

                    override fun onAdClicked(p0: MBridgeIds?) {
                        logD("onAdClicked")
                        callFullVideoAdClick()
                    }

                    override fun onVideoComplete(p0: MBridgeIds?) {
                        logD("onVideoComplete")
                        callFullVideoComplete()
                    }

                    override fun onAdCloseWithNIReward(p0: MBridgeIds?, p1: RewardInfo?) {
                        logD("onAdCloseWithNIReward")
                    }

                    override fun onEndcardShow(p0: MBridgeIds?) {
                        logD("onEndcardShow")
                    }

                    override fun onAdClose(p0: MBridgeIds?, p1: RewardInfo?) {
                        logD("onAdClose")
                        callFullVideoAdClosed()
                    }
                }
                val unitId: String
                val manager: BidManager
                // If reading the unit ID from customAdapterJson or building the BidManager throws,
                // the load aborts with code 999 before any handler is created. The manager is
                // built in both modes but used only for bidding.
                try {
                    unitId = getUnitId(config.customAdapterJson)
                    manager = BidManager(placementId, unitId)// 初始化manager
                    logD("placementId = $placementId，unitId = $unitId")
                } catch (e: Exception) {
                    logE("代码位ID错误")
                    callSuperLoadFail(999, "代码位ID错误")
                    return@runOnUiThread
                }
                if (isClientBidding) {
                    val handler =
                        MBBidNewInterstitialHandler(context as Activity, placementId, unitId)
                    bidAdHandler = handler
                    manager.setBidListener(object : BidListennning {
                        override fun onSuccessed(bidResponsed: BidResponsed?) {
                            logD("竞价成功，价格：${bidResponsed?.price}美元")
                            try {
                                // The raw price is stored first. If reading or converting the
                                // currency then throws (for example on a null cur), price keeps
                                // the unconverted value and the load still proceeds.
                                price = bidResponsed!!.price.toDouble()
                                val cur = bidResponsed.cur // 货币
                                if ("USD" == cur.uppercase(Locale.ROOT)) { // 第三方竞价可能为美元
                                    val exchangeRate =
                                        adProvider!!.config.getCurrencyExRate(
                                            "USD",
                                            "CNY"
                                        ) ?: 7.2
                                    logD("汇率：$exchangeRate")
                                    // Example: 1.5 USD at the fallback rate 7.2 gives 1.5 × 100 ×
                                    // 7.2 = 1080 cents. Any currency other than USD goes to the
                                    // else branch, so 1.5 there becomes 150.
                                    price *= 100 * exchangeRate // 美元转成人民币分
                                } else {
                                    price *= 100 // 人民币元转分
                                }
                            } catch (e: Throwable) {
                                logE("计算广告价格异常：${e.message}")
                            }
                            // Stored before loading so isReadyCondition and receiveBidResult can
                            // use its token and notices. Load success then arrives through the
                            // shared listener.
                            bidResp = bidResponsed
                            bidAdHandler!!.loadFromBid(bidResponsed!!.bidToken)
                        }

                        override fun onFailed(msg: String?) {
                            logE("竞价失败：$msg")
                            callSuperLoadFail(998, "代码位ID错误")
                        }
                    })
                    handler.setInterstitialVideoListener(listener)
                    // The mute mode passed to the SDK is 1 when the full-video option asks for
                    // mute and 2 otherwise. The non-bidding branch applies the same rule.
                    if (gmFullVideoAd!!.option.muted) handler.playVideoMute(1)
                    else handler.playVideoMute(2)
                    // Started only after the bid listener and the ad listener are attached, so no
                    // callback can arrive before they are wired.
                    manager.bid() // 触发竞价
                } else {
                    val handler = MBNewInterstitialHandler(context as Activity, placementId, unitId)
                    adHandler = handler
                    handler.setInterstitialVideoListener(listener)
                    if (gmFullVideoAd!!.option.muted) handler.playVideoMute(1)
                    else handler.playVideoMute(2)
                    handler.load()
                }
            }
        } else {
            logE("context is not Activity")
            callSuperLoadFail(888, "context is not Activity")
        }
    }

    /**
     * When another network wins, reports a loss once. The reason is 1 (price not highest) if this
     * loader has not failed and a mintegral loader took part in the auction, otherwise 2
     * (timeout). A mintegral win is left to showAd.
     */
    override fun onBiddingResult(winner: BiddingWinner, adnMap: Map<AdnAdLoader, Double>) {
        super.onBiddingResult(winner, adnMap)
        if (winner.adnName != "mintegral") {
            val adnLoader = adnMap.keys.find { it.adn()?.name == "mintegral" }
            if (!loadFailed && adnLoader != null) { // 自己未失败且参与了竞价
                receiveBidResult(false, winner.price, 1, null)
            } else {
                receiveBidResult(false, winner.price, 2, null)
            }
        }
    }

    /**
     * Guarded by biddingResultNotified, so only the first call on this loader sends a notice, and
     * later calls from showAd or onBiddingResult return at once. The notice is sent from a
     * background task after waiting for winner.
     */
    override fun receiveBidResult(
        bidWon: Boolean,
        bidPrice: Double,
        reason: Int,
        map: Map<String, Any>?,
    ) {
        if (biddingResultNotified) return
        biddingResultNotified = true
        TaskRunner.runInBackground {
            val lossMsg: String
            val lossReason: BidLossCode
            // Maps the caller's reason to a Mintegral loss code. The mapping only matters when
            // bidWon is false.
            when (reason) {
                1 -> {
                    lossReason = BidLossCode.bidPriceNotHighest()
                    lossMsg = "价格较低(1)"
                }
                2 -> {
                    lossReason = BidLossCode.bidTimeOut()
                    lossMsg = "广告返回超时(2)"
                }
                else -> {
                    lossMsg = "其他(${reason})"
                    lossReason = BidLossCode.bidWinButNotShow()
                }
            }
            val timeoutMillis = BIDDING_RESULT_TIMEOUT_MILLIS
            val startTime = System.currentTimeMillis()
            // Polls every 100 ms until winner is set or BIDDING_RESULT_TIMEOUT_MILLIS passes, then
            // sends the notice either way.
            while ((System.currentTimeMillis() - startTime) < timeoutMillis && winner == null) {
                // 等待竞价结果，最多30秒
                Thread.sleep(100)
            }
            if (bidWon) {
                logD("竞价获胜，价格 = $bidPrice")
                // Both notices are skipped when context or bidResp is null, as in non-bidding mode
                // or after a failed bid.
                context?.let { bidResp?.sendWinNotice(it) }
            } else {
                logD("竞价失败，获胜者 = $winner，失败原因 = $lossMsg")
                context?.let { bidResp?.sendLossNotice(it, lossReason) }
            }
        }
    }

    override fun showAd(activity: Activity?) {
        TaskRunner.runOnUiThread {
            if (isClientBidding) {
                // Showing in bidding mode counts as winning, so the win notice is sent unless a
                // loss was already reported.
                receiveBidResult(true, -1.0, -1, null)
                bidAdHandler?.showFromBid()
            } else adHandler?.show()
        }
    }
}
