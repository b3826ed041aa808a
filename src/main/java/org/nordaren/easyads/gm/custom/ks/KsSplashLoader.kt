/*
 * Loads a splash ad through the Ks SDK for the mediation layer, takes part in client-side bidding,
 * and then renders the ad. load turns the network slot ID into a scene, starts the base class
 * timeout and reports success, with the ecpm when client bidding, or failure. After bidding,
 * onBiddingResult and receiveBidResult send the win with a second price, or the loss reason, to
 * the loaded ad, at most once, on a background thread. showAd places the ad view into the given
 * container on the UI thread. splashAd is shared by all three stages, so bid reporting and showing
 * do nothing until a load has succeeded.
 */
package org.nordaren.easyads.gm.custom.ks

import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsScene
import com.kwad.sdk.api.KsSplashScreenAd
import com.kwad.sdk.api.model.AdExposureFailedReason
import com.kwad.sdk.api.model.SplashAdExtraData
import org.nordaren.easyads.base.AdnAdLoader.Companion.BIDDING_RESULT_TIMEOUT_MILLIS
import org.nordaren.easyads.bean.GroMoreADN
import org.nordaren.easyads.gm.BiddingWinner
import org.nordaren.easyads.gm.custom.AdnAdLoader
import org.nordaren.easyads.gm.custom.BaseAdnSplashLoader
import org.nordaren.easyads.utils.TaskRunner
import org.nordaren.easyads.utils.UiUtils

internal class KsSplashLoader : BaseAdnSplashLoader() {

    /**
     * Assigned only when a load returns a non-null ad; while null, bid reports and showAd quietly
     * skip the ad.
     */
    private var splashAd: KsSplashScreenAd? = null

    override fun adn(): GroMoreADN? {
        // Null when the provider, its media data or its ADN list is absent, or when no entry is
        // named "ks".
        return adProvider?.data?.media?.adnList?.firstOrNull { it.name == "ks" }
    }

    override fun load(adSlot: AdSlot, config: MediationCustomServiceConfig) {
        // A non-numeric slot ID fails the load at once, before the timeout is started or the SDK
        // is called.
        val posId = try {
            config.adnNetworkSlotId.toLong()
        } catch (e: Exception) {
            logE("代码位ID错误")
            callSuperLoadFail(-1, "代码位ID错误")
            return
        }
        val builder = KsScene.Builder(posId)
        adProvider?.config?.run {
            // When the config disallows shaking, the rotate, shake and slide triggers are all
            // switched off together.
            if (!shakable()) {
                builder.setSplashExtraData(SplashAdExtraData().apply {
                    setDisableRotateStatus(true)
                    setDisableShakeStatus(true)
                    setDisableSlideStatus(true)
                })
            }
        }
        // Both the error and load callbacks cancel this timeout before reporting. If
        // getLoadManager returns null, no callback arrives and the timeout is left running.
        startTimeoutRunnable()
        KsAdSDK.getLoadManager()?.loadSplashScreenAd(builder.build(), object :
            KsLoadManager.SplashScreenAdListener {
            override fun onError(code: Int, msg: String?) {
                logE("onError，code = $code，msg = $msg")
                cancelTimeoutRunnable()
                callSuperLoadFail(code, msg)
            }

            override fun onRequestResult(adNumber: Int) {
                logD("onRequestResult：$adNumber")
            }

            override fun onSplashScreenAdLoad(ad: KsSplashScreenAd?) {
                cancelTimeoutRunnable()
                if (ad == null) {
                    logD("没有广告数据")
                    callSuperLoadFail(-1, "没有广告数据")
                    return
                }
                logD("onSplashScreenAdLoad，ecpm = ${ad.ecpm}")
                splashAd = ad
                if (isClientBidding) {
                    val ecpm = ad.ecpm.toDouble()
                    // A negative ecpm is clamped, so -1 is reported as 0.0.
                    val winEcpm = if (ecpm < 0) 0.0 else ecpm
                    callSuperLoadSuccess(winEcpm)
                } else {
                    callSuperLoadSuccess()
                }
            }
        })
    }

    override fun onBiddingResult(winner: BiddingWinner, adnMap: Map<AdnAdLoader, Double>) {
        super.onBiddingResult(winner, adnMap)
        // A loss is reported only when another ADN won. The reason is 2 (timeout) if this load
        // failed or no "ks" loader is in the map, otherwise 1 (lower price).
        if (winner.adnName != "ks") {
            val ecpm = adnMap.keys.firstOrNull { it.adn()?.name == "ks" }
            if (loadFailed || ecpm == null) {
                receiveBidResult(false, winner.price, 2, null)
            } else {
                receiveBidResult(false, winner.price, 1, null)
            }
        }
    }

    override fun receiveBidResult(won: Boolean, price: Double, resultCode: Int, extra: Map<String, Any?>?) {
        // The flag makes only the first call report, even if the wait below later gives up without
        // sending anything.
        if (biddingResultNotified) return
        biddingResultNotified = true
        TaskRunner.runInBackground {
            val reason = when (resultCode) {
                1 -> "价格较低(1)"
                2 -> "广告返回超时(2)"
                else -> "其他($resultCode)"
            }
            // Wait up to 30 seconds for the bidding winner to be known
            val startTime = System.currentTimeMillis()
            // Polls every 100 ms. If the winner is still unknown when the limit expires, nothing
            // is sent to the SDK.
            while (System.currentTimeMillis() - startTime < BIDDING_RESULT_TIMEOUT_MILLIS) {
                if (winner != null) {
                    break
                }
                Thread.sleep(100)
            }
            if (winner == null) {
                return@runInBackground
            }
            if (won) {
                logD("竞价获胜，价格 = $price")
                // Entries are sorted by price in descending order. The first entry with a different
                // codeId is the highest-priced other bidder. Its price, or 0 if there is none, is
                // passed as the second price.
                val entryList = ArrayList(biddingAdnMap!!.entries).apply {
                    // Example: a map of {this slot: 50, A: 40, B: 30} sorts to that order, so A is
                    // the first entry with a different codeId and setBidEcpm gets (price, 40). A
                    // single-entry map for this slot gives 0.
                    if (size > 1) {
                        sortByDescending { it.value }
                    }
                }
                val secondEntry = entryList.firstOrNull { it.key.codeId != codeId }
                splashAd?.run {
                    setBidEcpm(price.toLong(), secondEntry?.value?.toLong() ?: 0L)
                }
            } else {
                logD("竞价失败，获胜者 = $winner，失败原因 = $reason")
                val failedReason = AdExposureFailedReason()
                // The winning price is truncated to an Int, so 12.9 becomes 12.
                failedReason.winEcpm = winner!!.price.toInt()
                // Winner names are translated to the labels the Ks report uses. Any unlisted ADN
                // becomes "other".
                failedReason.adnName = when (winner!!.adnName) {
                    "gdt" -> "guangdiantong"
                    "baidu" -> "baidu"
                    "pangle" -> "chuanshanjia"
                    else -> "other"
                }
                failedReason.adnType = 2
                // Internal codes 1 (price) and 2 (timeout) become 2 and 3 for the SDK. Any other
                // code is sent as 0.
                val resultCode1 = when (resultCode) {
                    1 -> 2
                    2 -> 3
                    else -> 0
                }
                splashAd?.reportAdExposureFailed(resultCode1, failedReason)
            }
        }
    }

    override fun showAd(group: ViewGroup?) {
        TaskRunner.runOnUiThread {
            // Does nothing if no ad was loaded or no container was given.
            if (splashAd == null || group == null) return@runOnUiThread
            // The loader's context is preferred, with the container's context as fallback, and
            // either is reduced to the application context.
            val context = (context ?: group.context)?.applicationContext
            // onAdShowError logs the error and raises the dismiss callback.
            val view = splashAd!!.getView(context, object : KsSplashScreenAd.SplashScreenAdInteractionListener {
                override fun onAdClicked() {
                    logD("onAdClicked")
                    callSplashAdClicked()
                }

                override fun onAdShowEnd() {
                    logD("onAdShowEnd")
                    callSplashAdDismiss()
                }

                override fun onAdShowError(code: Int, msg: String) {
                    logE("onAdShowError，code = $code，msg = $msg")
                    callSplashAdDismiss()
                }

                override fun onAdShowStart() {
                    logD("onAdShowStart")
                    callSplashAdShow()
                }

                override fun onDownloadTipsDialogCancel() {
                    logD("onDownloadTipsDialogCancel")
                }

                override fun onDownloadTipsDialogDismiss() {
                    logD("onDownloadTipsDialogDismiss")
                }

                override fun onDownloadTipsDialogShow() {
                    logD("onDownloadTipsDialogShow")
                }

                override fun onSkippedAd() {
                    logD("onSkippedAd")
                    callSplashAdSkip()
                }
            })
            // The view is detached from any previous parent, since a View may have only one. The
            // container is then cleared so the ad fills it alone.
            UiUtils.removeFromContainer(view)
            view.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            group.removeAllViews()
            group.addView(view)
        }
    }
}
