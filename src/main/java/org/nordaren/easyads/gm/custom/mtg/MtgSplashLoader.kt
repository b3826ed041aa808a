package org.nordaren.easyads.gm.custom.mtg

import android.app.Activity
import android.view.ViewGroup

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.MediationConstant
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import com.mbridge.msdk.mbbid.out.BidListennning
import com.mbridge.msdk.mbbid.out.BidLossCode
import com.mbridge.msdk.mbbid.out.BidManager
import com.mbridge.msdk.mbbid.out.BidResponsed
import com.mbridge.msdk.mbbid.out.SplashBidRequestParams
import com.mbridge.msdk.out.MBSplashHandler
import com.mbridge.msdk.out.MBSplashLoadListener
import com.mbridge.msdk.out.MBSplashShowListener
import com.mbridge.msdk.out.MBridgeIds

import java.util.concurrent.TimeUnit

import org.nordaren.easyads.bean.GroMoreADN
import org.nordaren.easyads.gm.BiddingWinner
import org.nordaren.easyads.gm.custom.AdnAdLoader
import org.nordaren.easyads.gm.custom.BaseAdnSplashLoader
import org.nordaren.easyads.utils.TaskRunner

internal class MtgSplashLoader : BaseAdnSplashLoader(), MtgAd {

    /**
     * Created inside load's UI-thread block, so it is null until then and every ?. call on it does
     * nothing.
     */
    private var adHandler: MBSplashHandler? = null

    /**
     * Set only in the bid listener's onSuccessed; its token is what bidding-mode readiness,
     * preload and show use.
     */
    private var bidResp: BidResponsed? = null

    override fun adn(): GroMoreADN? {
        // Null if any link in the provider chain is null or no entry is named "mintegral".
        return adProvider?.data?.media?.adnList?.find { it.name == "mintegral" }
    }

    override fun isReadyCondition(): MediationConstant.AdIsReadyStatus {
        // In bidding mode, readiness needs a stored response, a non-empty token and a handler
        // ready for that token; otherwise it only asks the handler.
        val job = TaskRunner.runOnThreadPool {
            val isReady = if (isClientBidding) {
                val bidRespToken = bidResp?.bidToken
                (bidResp != null && !bidRespToken.isNullOrEmpty() && adHandler?.isReady(bidResp!!.bidToken) == true)
            } else {
                adHandler?.isReady == true
            }
            if (isReady) MediationConstant.AdIsReadyStatus.AD_IS_READY
            else MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY

        }
        try {
            // Waits at most 500 ms; a timeout or any exception is printed and the method returns
            // AD_IS_NOT_READY.
            return job.get(500, TimeUnit.MILLISECONDS)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY
    }

    override fun load(adSlot: AdSlot, config: MediationCustomServiceConfig) {
        // The splash handler is built with an Activity, so any other context fails with 888 before
        // work is posted.
        val activity = context as? Activity
        if (activity == null) {
            logE("context is not Activity")
            callSuperLoadFail(888, "context is not Activity")
            return
        }
        TaskRunner.runOnUiThread {
            // adnNetworkSlotId is passed as the first argument of both the bid params and the
            // handler; a failure parsing unitId from customAdapterJson reports 999.
            val appId: String = config.adnNetworkSlotId
            val unitId: String
            val sdk: BidManager
            try {
                unitId = getUnitId(config.customAdapterJson)
                sdk = BidManager(SplashBidRequestParams(appId, unitId, true, 1, 0, 0))
                logD("placementId = $appId，unitId = $unitId")
            } catch (e: Exception) {
                logE("代码位ID错误")
                callSuperLoadFail(999, "代码位ID错误")
                return@runOnUiThread
            }

            adHandler = MBSplashHandler(activity, appId, unitId,
                true, 5)

            // The handler itself gives up loading after 4000 ms.
            adHandler?.setLoadTimeOut(4000L)

            // 客户端竞价
            var price = 0.0
            // price is captured by both listeners: written here on bid success and read in
            // onLoadSuccessed when bidding.
            sdk.setBidListener(object : BidListennning {

                override fun onSuccessed(p0: BidResponsed?) {
                    logD("竞价成功，价格：${p0?.price}美元")
                    try {
                        // USD prices are multiplied by the configured USD→CNY rate (7.2 if none)
                        // and by 100, e.g. 0.5 USD becomes 0.5 × 7.2 × 100 = 360.0; any other
                        // currency is only multiplied by 100. Errors are logged and price keeps
                        // its last value.
                        price = p0!!.price.toDouble()
                        val currency = p0.cur.uppercase()
                        if ("USD" == currency) {
                            val rate: Double = adProvider!!.config.getCurrencyExRate("USD", "CNY") ?: 7.2
                            logD("汇率：$rate")
                            price *= rate * 100
                        } else {
                            price *= 100
                        }
                    } catch (e: Throwable) {
                        logE("计算广告价格异常：${e.message}")
                    }

                    // 开始超时任务
                    startTimeoutRunnable()
                    // Stored before preloading so isReadyCondition and showAd later see the same
                    // token used here.
                    bidResp = p0
                    adHandler!!.preLoadByToken(p0!!.bidToken)
                }

                override fun onFailed(p0: String?) {
                    logE("竞价失败：$p0")
                    // A failed bid reports 998 without ever preloading.
                    callSuperLoadFail(998, "代码位ID错误")
                }

            })

            adHandler?.setSplashLoadListener(object : MBSplashLoadListener {
                override fun onLoadSuccessed(mID: MBridgeIds?, reqType: Int) {
                    logD("onLoadSuccessed，price = $price，reqType = $reqType")
                    // Both load outcomes cancel the timeout started before preload.
                    cancelTimeoutRunnable()
                    // Only bidding mode passes the converted price on.
                    if (isClientBidding) {
                        callSuperLoadSuccess(price)
                    } else {
                        callSuperLoadSuccess()
                    }
                }

                override fun onLoadFailed(mID: MBridgeIds?, msg: String?, reqType: Int) {
                    logE("onLoadFailed，msg = $msg，reqType = $reqType")
                    cancelTimeoutRunnable()
                    callSuperLoadFail(997, msg)
                }

                override fun isSupportZoomOut(mID: MBridgeIds?, support: Boolean) {
                    logD("isSupportZoomOut，support = $support")
                }

            })

            adHandler?.setSplashShowListener(object : MBSplashShowListener {
                override fun onDismiss(mID: MBridgeIds?, type: Int) {
                    logD("onDismiss，type = $type")
                    // Type 1 is reported as a skip; every other type as a dismiss.
                    when(type) {
                            1 -> callSplashAdSkip()
                            else -> callSplashAdDismiss()
                    }
                }

                override fun onAdClicked(mID: MBridgeIds?) {
                    logD("onAdClicked")
                    callSplashAdClicked()
                }

                // Show failures are only logged; no callback is made.
                override fun onShowFailed(mID: MBridgeIds?, msg: String?) {
                    logE("onShowFailed，msg = $msg")
                }

                override fun onShowSuccessed(mID: MBridgeIds?) {
                    logD("onShowSuccessed")
                    callSplashAdShow()
                }

                override fun onZoomOutPlayFinish(mID: MBridgeIds?) {
                    logD("onZoomOutPlayFinish")
                }

                override fun onZoomOutPlayStart(mID: MBridgeIds?) {
                    logD("onZoomOutPlayStart")
                }

                override fun onAdTick(mID: MBridgeIds?, millisUntilFinished: Long) {
                    logD("onAdTick，millisUntilFinished = $millisUntilFinished")
                }

            })

            // In bidding mode preload and the timeout wait for onSuccessed; otherwise both start
            // here.
            if (isClientBidding) {
                sdk.bid()
            } else {
                // 开始超时任务
                startTimeoutRunnable()
                adHandler?.preLoad()
            }
        }
    }

    override fun onBiddingResult(
        winner: BiddingWinner,
        adnMap: Map<AdnAdLoader, Double>
    ) {
        super.onBiddingResult(winner, adnMap)
        // A mintegral win is not reported here; showAd sends the win notice.
        if (winner.adnName == "mintegral") {
            return
        }
        // Reason 2 is sent when this loader failed or the map holds no mintegral loader; otherwise
        // reason 1, outbid.
        val loader: AdnAdLoader? = adnMap.keys.find { it.adn()?.name == "mintegral" }
        // 加载失败或没有匹配的广告ADN
        if (loadFailed || loader == null) {
            receiveBidResult(false, winner.price, 2, null)
        } else {
            // 有匹配广告源，但是超价了
            receiveBidResult(false, winner.price, 1, null)
        }
    }

    override fun receiveBidResult(
        isWin: Boolean,
        winnerPrice: Double,
        loseReason: Int,
        extraParam: Map<String, Any>?
    ) {
        // Only the first call goes through, so a loss sent from onBiddingResult and a win sent
        // from showAd cannot both be reported.
        if (biddingResultNotified) {
            return
        }
        biddingResultNotified = true
        TaskRunner.runInBackground {
            // Reason 1 maps to price not highest, 2 to timeout, and any other value to won but not
            // shown.
            var secondPriceReason = when (loseReason) {
                1 -> "价格较低(1)" to BidLossCode.bidPriceNotHighest()
                2 -> "广告返回超时(2)" to BidLossCode.bidTimeOut()
                else -> "其他($loseReason)" to BidLossCode.bidWinButNotShow()
            }
            if (isWin) {
                logD("竞价获胜，价格 = $winnerPrice")
                // Notices are sent only when both context and bidResp exist; otherwise nothing is
                // sent, yet the flag stays set.
                context?.let { bidResp?.sendWinNotice(it) }
            } else {
                logD("竞价失败，获胜者 = $winner，失败原因 = ${secondPriceReason.first}")
                context?.let { bidResp?.sendLossNotice(it, secondPriceReason.second) }
            }
        }
    }

    override fun showAd(container: ViewGroup?) {
        TaskRunner.runOnUiThread {
            // A null container leaves the ad unshown and sends nothing.
            if (container == null) return@runOnUiThread
            container.removeAllViews()
            if (isClientBidding) {
                // Without a token, it returns before the win is reported or anything is shown.
                val token = bidResp?.bidToken ?: return@runOnUiThread
                // The win is reported with -1 for price and reason before showing.
                receiveBidResult(true, -1.0, -1, null)
                adHandler?.onResume()
                adHandler?.show(container, token)
            } else {
                adHandler?.onResume()
                adHandler?.show(container)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Destruction of the handler is posted to the UI thread after the base cleanup.
        TaskRunner.postOnUiThread {
            adHandler?.onDestroy()
        }
    }

    override fun onPause() {
        super.onPause()
        // Pause and resume are forwarded to the handler on the caller's thread.
        adHandler?.onPause()
    }

    override fun onResume() {
        super.onResume()
        adHandler?.onResume()
    }
}
