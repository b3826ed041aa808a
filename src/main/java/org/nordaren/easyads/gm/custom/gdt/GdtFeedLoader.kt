/*
 * Loads one native express ad from the GDT SDK as a custom network inside a mediation layer, and
 * reports success or failure to the base loader. The load listener keeps the first returned view
 * and a GdtFeedExpressAd wrapper in fields, then forwards later SDK callbacks (render, click,
 * close, exposure) to that wrapper. The price comes from the view's ecpm. With client bidding it
 * is set on the wrapper; otherwise a win is reported when the mediation layer is about to show
 * that exact view. Both onBiddingResult and that show hook go through receiveBidResult, which
 * sends at most one notification per loader.
 */
package org.nordaren.easyads.gm.custom.gdt

import android.view.View
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import com.qq.e.ads.cfg.VideoOption
import com.qq.e.ads.nativ.ADSize
import com.qq.e.ads.nativ.NativeExpressAD
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.comm.util.AdError
import org.nordaren.easyads.base.AdnAdLoader.Companion.BIDDING_RESULT_TIMEOUT_MILLIS
import org.nordaren.easyads.gm.BiddingWinner
import org.nordaren.easyads.gm.GMFeedAd
import org.nordaren.easyads.gm.custom.AdnAdLoader
import org.nordaren.easyads.gm.custom.BaseAdnFeedLoader
import org.nordaren.easyads.utils.AdUtil
import org.nordaren.easyads.utils.TaskRunner

internal class GdtFeedLoader: BaseAdnFeedLoader() {

    private var feedAd: NativeExpressADView? = null
    private var feedExpressAd: GdtFeedExpressAd? = null

    /**
     * Returns the network entry named "gdt" from the provider config, or null if the provider, its
     * data or the list is missing or nothing matches.
     */
    override fun adn() = adProvider?.data?.media?.adnList?.find {
        it.name == "gdt"
    }


    override fun load(adSlot: AdSlot, config: MediationCustomServiceConfig) {
        // The timeout starts before the request, and both onADLoaded and onNoAD cancel it first so
        // it cannot fire after a result has arrived.
        startLoadTimeoutRunnable()
        val listener = object : NativeExpressAD.NativeExpressADListener {
            override fun onADLoaded(plist: MutableList<NativeExpressADView>?) {
                cancelLoadTimeoutRunnable()
                if (plist.isNullOrEmpty()) {
                    logE("没有广告数据")
                    callSuperLoadFail(40000, "没有广告数据")
                    return
                }
                // Only the first view is used, even if adSlot.adCount asked for more.
                val loadedView = plist[0]
                feedAd = loadedView
                val requestId = loadedView.extraInfo?.get("request_id")?.toString() ?: ""
                // A view whose request id AdUtil reports as already shown under "feed" is rejected
                // with code 9999 instead of being delivered again.
                if (AdUtil.isGdtAdShown("feed", requestId)) {
                    logE("重复广告，不展示")
                    callSuperLoadFail(9999, "重复广告，不展示")
                    return
                }
                if (adProvider == null || gmFeedAd == null) {
                    logE("${if (adProvider == null) "adProvider = null" else ""}，${if (gmFeedAd == null) "gmFeedAd = null" else ""}")
                    callSuperLoadFail(40000, "没有广告数据")
                    return
                }
                logD("onADLoaded，ecpm = ${loadedView.ecpm}")
                val adList = arrayListOf<GdtFeedExpressAd>()
                feedExpressAd = GdtFeedExpressAd(loadedView)
                adList.add(feedExpressAd!!)
                // A negative ecpm is clamped to 0.0, so an ecpm of -1 gives 0.0 and an ecpm of 350
                // gives 350.0.
                val feedAdPrice = (loadedView.ecpm.toDouble()).takeIf { it >= 0 } ?: 0.0
                if (isClientBidding) {
                    feedExpressAd!!.biddingPrice = feedAdPrice
                } else {
                    // Without client bidding, the win is reported only when the show listener
                    // receives this same view, with loss reason -1.
                    gmFeedAd?.addShowListener(object : GMFeedAd.ShowListener {
                        override fun onBeforeShow(shownView: View) {
                            if (shownView == loadedView) {
                                receiveBidResult(true, feedAdPrice, -1, null)
                            }
                        }
                    })
                }
                callSuperLoadSuccess(adList, feedAdPrice)
            }

            override fun onRenderFail(eCustomNativeAd: NativeExpressADView?) {
                logE("onRenderFail")
                feedExpressAd?.callRenderFail(null, 9999, "GDT渲染失败")
            }

            override fun onRenderSuccess(adView: NativeExpressADView?) {
                logD("onRenderSuccess")
                feedExpressAd?.callRenderSuccess(-1f, -2f)
            }

            override fun onADClicked(adView: NativeExpressADView?) {
                logD("onADClicked")
                feedExpressAd?.callAdClick()
            }

            override fun onADClosed(vl: NativeExpressADView?) {
                logD("onADClosed")
                feedExpressAd?.callDislikeSelected(-1, "无关闭原因")
            }

            override fun onADLeftApplication(adView: NativeExpressADView?) {
                logD("onADLeftApplication")
            }

            override fun onADExposure(adView: NativeExpressADView?) {
                logD("onADExposure")
                feedExpressAd?.callAdShow()
            }

            override fun onNoAD(adError: AdError?) {
                cancelLoadTimeoutRunnable()
                logE("onNoAD，code = ${adError?.errorCode}，msg = ${adError?.errorMsg ?: "没有广告数据"}")
                callSuperLoadFail(adError?.errorCode ?: 40000, adError?.errorMsg ?: "没有广告数据")
            }

        }

        // The width is the slot's accepted width when positive, otherwise -1. The height is always
        // -2. These are the GDT SDK's full-width and auto-height sizes.
        val adSize = ADSize(if (adSlot.imgAcceptedWidth > 0) adSlot.imgAcceptedWidth else -1, -2)
        // With server bidding, the adm token goes to the constructor so the SDK loads the ad
        // behind that bid response.
        val nativeExpressAd = if (isServerBidding) NativeExpressAD(context, adSize, config.adnNetworkSlotId, listener, adm)
        else NativeExpressAD(context, adSize, config.adnNetworkSlotId, listener)
        nativeExpressAd.setVideoOption(VideoOption.Builder().setAutoPlayPolicy(1).setAutoPlayMuted(true).build())
        nativeExpressAd.loadAD(adSlot.adCount)

    }


    override fun onBiddingResult(winner: BiddingWinner, adnMap: Map<AdnAdLoader, Double>) {
        super.onBiddingResult(winner, adnMap)
        // Only losses are reported here. Reason 1 is used when this loader has not failed and a
        // gdt loader appears in adnMap; otherwise reason 2 is used.
        if (winner.adnName != "gdt") {
            val gdtLoader = adnMap.keys.find {
                it.adn()?.name == "gdt"
            }
            // 1 = 价格较低, 2 = 广告返回超时
            receiveBidResult(false, winner.price, if (!loadFailed && gdtLoader != null) 1 else 2, null)
        }
    }

    override fun receiveBidResult(isWin: Boolean, winnerPrice: Double, lossReason: Int, extraInfo: Map<String, Any?>?) {
        // This flag makes reporting one-shot, so a later call from either the show listener or
        // onBiddingResult is ignored.
        if (biddingResultNotified) return
        biddingResultNotified = true
        // The work runs through TaskRunner because the loss branch can sleep for up to
        // BIDDING_RESULT_TIMEOUT_MILLIS.
        TaskRunner.execute {
            val reasonText = when(lossReason) {
                1 -> "价格较低($lossReason)"
                2 -> "广告返回超时($lossReason)"
                else -> "其他($lossReason)"
            }
            if (isWin) {
                logD("竞价获胜，价格 = $winnerPrice")
                feedAd?.sendWinNotification(mapOf(
                    "expectCostPrice" to winnerPrice
                ))
            } else {
                // 等待30秒
                val endTime = System.currentTimeMillis()
                // Polls every 100 ms until winner is set or the timeout passes, so the loss notice
                // can carry winPrice. If winner is still null, winPrice is left out.
                while (System.currentTimeMillis() - endTime < BIDDING_RESULT_TIMEOUT_MILLIS && winner == null) {
                    Thread.sleep(100)
                }
                val data = HashMap<String, Any>().also {
                    it["lossReason"] = lossReason
                    it["adnId"] = 2
                    // The winning price is truncated to an Int, so 12.9 is sent as 12.
                    winner?.let { w -> it["winPrice"] = w.price.toInt() }
                }
                logD("竞价失败，获胜者 = $winner，失败原因 = $reasonText")
                feedAd?.sendLossNotification(data)
            }
        }
    }
}
