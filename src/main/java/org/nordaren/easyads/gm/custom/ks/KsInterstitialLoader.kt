/*
 * Loads one interstitial ad through the KsAdSDK load manager for a mediation custom slot, reports
 * load success or failure to the base loader, and later shows it on the UI thread. load parses the
 * slot ID, requests the ad, keeps the first one returned in interstitialAd and forwards its click,
 * show and close events to the base class hooks. After bidding, onBiddingResult turns a foreign
 * winner into a loss report. receiveBidResult, guarded by biddingResultNotified, waits in the
 * background for winner before sending either a bid price or an exposure-failure reason to the
 * stored ad.
 */
package org.nordaren.easyads.gm.custom.ks

import android.app.Activity

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsInterstitialAd
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsScene
import com.kwad.sdk.api.KsVideoPlayConfig
import com.kwad.sdk.api.model.AdExposureFailedReason

import org.nordaren.easyads.base.AdnAdLoader.Companion.BIDDING_RESULT_TIMEOUT_MILLIS
import org.nordaren.easyads.bean.GroMoreADN
import org.nordaren.easyads.gm.BiddingWinner
import org.nordaren.easyads.gm.custom.AdnAdLoader
import org.nordaren.easyads.gm.custom.BaseAdnInterstitialLoader
import org.nordaren.easyads.utils.TaskRunner

internal class KsInterstitialLoader : BaseAdnInterstitialLoader() {

    /**
     * Assigned only in onInterstitialAdLoad, so it stays null until a load succeeds and every
     * later ?. use on it does nothing before then.
     */
    private var interstitialAd: KsInterstitialAd? = null

    /**
     * Takes the first configured ADN whose name is "ks"; null when the provider, data, media or
     * list is missing or has no such entry.
     */
    override fun adn(): GroMoreADN? = adProvider?.data?.media?.adnList?.firstOrNull { it.name == "ks" }

    override fun load(adSlot: AdSlot, config: MediationCustomServiceConfig) {
        val codeId: Long
        try {
            // toLong throws for a blank or non-numeric slot ID such as "abc"; the catch reports
            // code -2 and returns before any request is made.
            codeId = config.adnNetworkSlotId.toLong()
        } catch (e: Exception) {
            logE("代码位ID错误")
            callSuperLoadFail(-2, "代码位ID错误")
            return
        }
        // 2 = landscape, 1 = portrait
        val orientation = if (gmInterstitialAd?.option?.vertical == false) {
            2
        } else {
            1
        }
        // The ?. means no request is made when getLoadManager returns null.
        KsAdSDK.getLoadManager()?.loadInterstitialAd(
            KsScene.Builder(codeId).screenOrientation(orientation).build(),
            object : KsLoadManager.InterstitialAdListener {

                override fun onError(code: Int, msg: String?) {
                    logE("onError，code = $code，msg = $msg")
                    callSuperLoadFail(code, msg)
                }

                override fun onInterstitialAdLoad(list: MutableList<KsInterstitialAd>?) {
                    // A null or empty list is reported with code -2, the same code used for a bad
                    // slot ID.
                    if (list.isNullOrEmpty()) {
                        logE("没有广告数据")
                        callSuperLoadFail(-2, "没有广告数据")
                        return
                    }
                    // Only the first ad is kept; any further ads in the list are ignored.
                    val ad = list.first()
                    interstitialAd = ad
                    logD("onInterstitialAdLoad，ecpm = ${ad.ecpm}")
                    // A negative ecpm is clamped, e.g. -1 becomes 0.0, so the reported price is
                    // never negative.
                    val ecpm = ad.ecpm.toDouble().let { t ->
                        if (t < 0) 0.0 else t
                    }
                    // Client bidding passes the price along with the success; otherwise the
                    // overload without a price is used.
                    if (isClientBidding) {
                        callSuperLoadSuccess(ecpm)
                    } else {
                        callSuperLoadSuccess()
                    }
                    // The listener is attached after success has been reported; only click, show
                    // and close are forwarded and the remaining video and page events are ignored.
                    ad.setAdInteractionListener(object : KsInterstitialAd.AdInteractionListener {
                        override fun onAdClicked() {
                            callInterstitialAdClick()
                        }

                        override fun onAdShow() {
                            callInterstitialShow()
                        }

                        override fun onAdClosed() {
                            callInterstitialClosed()
                        }

                        override fun onPageDismiss() {
                        }

                        override fun onVideoPlayError(code: Int, extra: Int) {
                        }

                        override fun onVideoPlayEnd() {
                        }

                        override fun onVideoPlayStart() {
                        }

                        override fun onSkippedAd() {
                        }
                    })
                }

                override fun onRequestResult(adNumber: Int) {
                    logD("onRequestResult，求填充个数 = $adNumber")
                }
            },
        )
    }

    /**
     * super runs first; nothing is reported when "ks" itself won. Otherwise the loss reason is 1
     * (price) if this loader did not fail and a "ks" loader is in adnMap, else 2 (timeout); isWin
     * is always false from here.
     */
    override fun onBiddingResult(winner: BiddingWinner, adnMap: Map<AdnAdLoader, Double>) {
        super.onBiddingResult(winner, adnMap)
        if (winner.adnName == "ks") {
            return
        }
        // True when any key's adn name is "ks", which includes this loader if it is one of the
        // keys.
        val ks = adnMap.keys.firstOrNull { it.adn()?.name == "ks" } != null
        when {
            !loadFailed && ks -> {
                receiveBidResult(false, winner.price, 1, null)
            }

            else -> {
                receiveBidResult(false, winner.price, 2, null)
            }
        }
    }

    override fun receiveBidResult(
        isWin: Boolean,
        secondPrice: Double,
        lossReason: Int,
        extras: Map<String, Any>?
    ) {
        // The flag is set before the background task starts, so repeated calls return here even
        // while the first one is still waiting.
        if (biddingResultNotified) {
            return
        }
        biddingResultNotified = true
        TaskRunner.runInBackground {
            val reason = when (lossReason) {
                1 -> "价格较低(1)"
                2 -> "广告返回超时(2)"
                else -> "其他($lossReason)"
            }
            // Wait up to 30 seconds for the bidding winner to be known
            val rt = System.currentTimeMillis()
            // Polls every 100 ms off the UI thread; if winner is still null at the timeout, the
            // also block is skipped and nothing is sent.
            while (System.currentTimeMillis() - rt < BIDDING_RESULT_TIMEOUT_MILLIS && winner == null) {
                Thread.sleep(100)
            }
            winner?.also { biddingWinner ->
                when (isWin) {
                    true -> {
                        logD("竞价获胜，价格 = $secondPrice")
                        // Entries are sorted by price descending, and the first one whose codeId
                        // differs from this loader's is taken. With an empty map, or when every
                        // entry shares this codeId, the loss price is 0.
                        val secondAdn = biddingAdnMap!!.entries.toMutableList().apply {
                            if (this.size > 1) {
                                sortByDescending { it.value }
                            }
                        }.firstOrNull {
                            it.key.codeId != codeId
                        }?.value
                        // Both prices are truncated to Long, e.g. 12.9 becomes 12; no differing
                        // entry gives 0.
                        interstitialAd?.setBidEcpm(secondPrice.toLong(), secondAdn?.toLong() ?: 0)
                    }

                    false -> {
                        logD("竞价失败，获胜者 = $biddingWinner，失败原因 = $reason")
                        val adnReason = AdExposureFailedReason().apply {
                            winEcpm = biddingWinner.price.toInt()
                            // Winner names are mapped to the names passed to the SDK; any name not
                            // listed becomes "other".
                            adnName = when (biddingWinner.adnName) {
                                "gdt" -> "guangdiantong"
                                "baidu" -> "baidu"
                                "pangle" -> "chuanshanjia"
                                else -> "other"
                            }
                            adnType = 2
                        }
                        // 1 (low price) -> 2, 2 (timeout) -> 3, anything else -> 0
                        val loseReason = when (lossReason) {
                            1 -> 2
                            2 -> 3
                            else -> 0
                        }
                        interstitialAd?.reportAdExposureFailed(
                            loseReason,
                            adnReason
                        )
                    }
                }
            }
        }
    }

    override fun showAd(activity: Activity?) {
        // Runs on the UI thread; sound stays on unless muted is explicitly true, and landscape is
        // used only when vertical is explicitly false.
        TaskRunner.runOnUiThread {
            interstitialAd?.showInterstitialAd(
                activity, KsVideoPlayConfig.Builder()
                    .showLandscape(gmInterstitialAd?.option?.vertical == false)
                    .videoSoundEnable(gmInterstitialAd?.option?.muted != true)
                    .build()
            )
        }
    }
}
