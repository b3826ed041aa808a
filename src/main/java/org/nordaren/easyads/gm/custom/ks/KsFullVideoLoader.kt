/*
 * Loads, bids for and shows one Kuaishou ad for the GroMore full-video slot, as either a
 * full-screen video or a new-style interstitial. load() picks the kind from the adapter JSON and
 * stores the first returned ad in one of two fields. isReadyCondition() and showAd() then read
 * that same kind from the flag. Bidding outcomes flow from onBiddingResult() into
 * receiveBidResult(), which reports each result at most once to whichever ad was loaded.
 */
package org.nordaren.easyads.gm.custom.ks

import android.app.Activity
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.MediationConstant.AdIsReadyStatus
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsFullScreenVideoAd
import com.kwad.sdk.api.KsInterstitialAd
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsScene
import com.kwad.sdk.api.KsVideoPlayConfig
import com.kwad.sdk.api.model.AdExposureFailedReason
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit
import org.nordaren.easyads.base.AdnAdLoader.Companion.BIDDING_RESULT_TIMEOUT_MILLIS
import org.nordaren.easyads.bean.GroMoreADN
import org.nordaren.easyads.gm.BiddingWinner
import org.nordaren.easyads.gm.custom.AdnAdLoader
import org.nordaren.easyads.gm.custom.BaseAdnFullVideoLoader
import org.nordaren.easyads.utils.TaskRunner
import org.json.JSONObject

internal class KsFullVideoLoader : BaseAdnFullVideoLoader() {

    private var fullScreenVideoAd: KsFullScreenVideoAd? = null
    private var interstitialAd: KsInterstitialAd? = null
    /**
     * Set on every load() and read by isReadyCondition() and showAd(), so it must match the ad
     * field that was actually filled.
     */
    private var isNewInterstitialAd: Boolean = false

    override fun adn(): GroMoreADN? {
        return adProvider?.data?.media?.adnList?.firstOrNull { it.name == "ks" }
    }

    override fun isReadyCondition(): AdIsReadyStatus {
        // A new-style interstitial has no readiness check here, so the mediation layer is told no
        // ready API exists.
        if (isNewInterstitialAd) {
            return AdIsReadyStatus.ADN_NO_READY_API
        }
        // The isAdEnable check runs on a pool thread and is waited on for at most 500 ms, so a
        // slow SDK call cannot block the caller for longer.
        val future = TaskRunner.runOnThreadPool(Callable {
            if (fullScreenVideoAd?.isAdEnable == true) AdIsReadyStatus.AD_IS_READY else AdIsReadyStatus.AD_IS_NOT_READY
        })
        return try {
            future.get(500, TimeUnit.MILLISECONDS)
        } catch (e: Exception) {
            e.printStackTrace()
            AdIsReadyStatus.AD_IS_NOT_READY
        }
    }

    override fun load(adSlot: AdSlot, config: MediationCustomServiceConfig) {
        val posId: Long
        try {
            // A slot id that does not parse as a Long, such as an empty or non-numeric string,
            // fails the load with -2 before any SDK request is made.
            posId = config.adnNetworkSlotId.toLong()
        } catch (e: Exception) {
            logE("代码位ID错误")
            callSuperLoadFail(-2, "代码位ID错误")
            return
        }

        isNewInterstitialAd = isNewInterstitialAd(config.customAdapterJson)
        if (isNewInterstitialAd) {
            loadInterstitialAd(posId)
        } else {
            loadFullVideo(posId)
        }
    }

    /**
     * 是否新版插屏
     */
    private fun isNewInterstitialAd(customAdapterJson: String?): Boolean {
        // A null JSON string makes !! throw and malformed JSON makes the parser throw; runCatching
        // turns both into false, so such slots load as full-screen video.
        return runCatching {
            JSONObject(customAdapterJson!!).optString("adType") == "new_interstitial"
        }.getOrDefault(false)
    }

    /**
     * 拉取全屏视频
     */
    private fun loadFullVideo(posId: Long) {
        // 明确设置为非竖屏时用横屏(2)，否则竖屏(1)
        val videoOrientation = if (gmFullVideoAd?.option?.vertical == false) 2 else 1

        KsAdSDK.getLoadManager()?.loadFullScreenVideoAd(
            KsScene.Builder(posId).screenOrientation(videoOrientation).build(),
            object : KsLoadManager.FullScreenVideoAdListener {
                override fun onError(code: Int, msg: String?) {
                    logE("onError，code = $code，msg = $msg")
                    callSuperLoadFail(code, msg)
                }

                override fun onFullScreenVideoAdLoad(adList: List<KsFullScreenVideoAd>?) {
                    if (adList.isNullOrEmpty()) {
                        logE("没有广告数据")
                        callSuperLoadFail(-2, "没有广告数据")
                        return
                    }
                    // Only the first ad in the list is kept. A negative eCPM is clamped, so -1 is
                    // reported as 0.0.
                    val ecpm = adList[0].ecpm.toDouble().coerceAtLeast(0.0)
                    fullScreenVideoAd = adList[0]
                    logD("onFullScreenVideoAdLoad，ecpm = ${adList[0].ecpm}")
                    // The price is passed to the load-success callback only under client bidding;
                    // otherwise success carries no price.
                    if (isClientBidding) callSuperLoadSuccess(ecpm) else callSuperLoadSuccess()

                    // The interaction listener is attached after success has already been
                    // reported, and it is attached to the stored ad.
                    adList[0].setFullScreenVideoAdInteractionListener(
                        FullScreenVideoInteractionListener(this@KsFullVideoLoader)
                    )
                }

                override fun onFullScreenVideoResult(adList: List<KsFullScreenVideoAd>?) {
                    logD("onFullScreenVideoResult，求填充个数 = ${adList?.size}")
                }
            }
        )
    }

    /**
     * 拉取新版插屏
     */
    private fun loadInterstitialAd(posId: Long) {
        // 明确设置为非竖屏时用横屏(2)，否则竖屏(1)
        val videoOrientation = if (gmFullVideoAd?.option?.vertical == false) 2 else 1

        KsAdSDK.getLoadManager()?.loadInterstitialAd(
            KsScene.Builder(posId).screenOrientation(videoOrientation).build(),
            object : KsLoadManager.InterstitialAdListener {
                override fun onError(code: Int, msg: String?) {
                    logE("onError，code = $code，msg = $msg")
                    callSuperLoadFail(code, msg)
                }

                override fun onInterstitialAdLoad(adList: List<KsInterstitialAd>?) {
                    if (adList.isNullOrEmpty()) {
                        logE("没有广告数据")
                        callSuperLoadFail(-2, "没有广告数据")
                        return
                    }
                    interstitialAd = adList[0]
                    logD("onInterstitialAdLoad，ecpm = ${adList[0].ecpm}")
                    // The same clamping and client-bidding rule as the full-screen path apply
                    // here.
                    val ecpm = adList[0].ecpm.toDouble().coerceAtLeast(0.0)
                    if (isClientBidding) callSuperLoadSuccess(ecpm) else callSuperLoadSuccess()

                    adList[0].setAdInteractionListener(
                        InterstitialAdInteractionListener(this@KsFullVideoLoader)
                    )
                }

                override fun onRequestResult(adNumber: Int) {
                    logD("onRequestResult，求填充个数 = $adNumber")
                }
            }
        )
    }

    override fun onBiddingResult(winner: BiddingWinner, adnMap: Map<AdnAdLoader, Double>) {
        super.onBiddingResult(winner, adnMap)
        // When Kuaishou wins, this override adds nothing beyond the super call.
        if (winner.adnName != "ks") {
            // 快手参与竞价且加载成功则为价格较低(1)，否则为超时(2)
            val ksLoader = adnMap.keys.firstOrNull { it.adn()?.name == "ks" }
            // Reason 1 needs both a successful load by this loader and a ks loader present in the
            // bidding map; failing either, reason 2 is used.
            if (!loadFailed && ksLoader != null) {
                receiveBidResult(false, winner.price, 1, null)
                return
            }
            receiveBidResult(false, winner.price, 2, null)
        }
    }

    override fun receiveBidResult(
        win: Boolean,
        secondPrice: Double,
        lossReason: Int,
        resultData: Map<String, Any?>?
    ) {
        // This guard lets only the first call through, so a later call with a different outcome is
        // ignored.
        if (biddingResultNotified) return
        biddingResultNotified = true

        // The wait below sleeps, so the whole report runs in the background and keeps the caller's
        // thread free.
        TaskRunner.runInBackground {
            val reason = when (lossReason) {
                1 -> "价格较低(1)"//自己广告价格太低
                2 -> "广告返回超时(2)"
                else -> "其他($lossReason)"
            }

            val startTime = System.currentTimeMillis()
            //最多等待30秒
            while (true) {
                // Polls every 100 ms until the winner has been set or the timeout passes,
                // whichever comes first.
                if (System.currentTimeMillis() - startTime >= BIDDING_RESULT_TIMEOUT_MILLIS || winner != null) {
                    break
                }
                Thread.sleep(100)
            }

            if (winner == null) {//超时仍无获胜者，不再上报
                return@runInBackground
            }

            //竞价成功
            if (win) {
                // Example: with biddingAdnMap {self 80, A 60, B 45}, sorting gives 80, 60, 45 and
                // this loader's own code id is skipped, so 60 is sent. A secondPrice of 12.9 is
                // sent as 12 through toLong().
                logD("竞价获胜，价格 = $secondPrice")
                // The second price is the highest bid among the other code positions; if there is
                // none, 0 is sent.
                val price =
                    biddingAdnMap!!.entries.sortedByDescending { it.value }
                        .firstOrNull { it.key.codeId != codeId }
                // Whichever ad was loaded, full screen video or new interstitial, gets the bid
                // eCPM and the loss report.
                fullScreenVideoAd?.setBidEcpm(secondPrice.toLong(), price?.value?.toLong() ?: 0)
                interstitialAd?.setBidEcpm(secondPrice.toLong(), price?.value?.toLong() ?: 0)
                return@runInBackground
            }
            logD("竞价失败，获胜者 = $winner，失败原因 = $reason")

            val winData = AdExposureFailedReason()
            // toInt() truncates the winning price, so 55.8 becomes 55.
            winData.winEcpm = winner!!.price.toInt()
            // Only three winner names are translated; every other network, including an unknown
            // one, is reported as "other".
            winData.adnName = when (winner!!.adnName) {
                "pangle" -> "chuanshanjia"
                "gdt" -> "guangdiantong"
                "baidu" -> "baidu"
                else -> "other"
            }
            winData.adnType = 2

            val ksAdnCode = when (lossReason) {
                1 -> 2//价格较低
                2 -> 3//广告返回超时
                else -> 0//其它
            }

            //调用快手的竞价失败上报
            fullScreenVideoAd?.reportAdExposureFailed(ksAdnCode, winData)
            interstitialAd?.reportAdExposureFailed(ksAdnCode, winData)
        }
    }

    override fun showAd(activity: Activity) {
        // Showing is posted to the UI thread, so callers may invoke showAd() from any thread.
        TaskRunner.runOnUiThread {
            // Landscape is used only when vertical is explicitly false. Sound is on unless muted
            // is explicitly true, so a missing option means portrait with sound.
            val playConfig = KsVideoPlayConfig.Builder()
                .showLandscape(gmFullVideoAd?.option?.vertical == false)
                .videoSoundEnable(gmFullVideoAd?.option?.muted != true)
                .build()
            if (isNewInterstitialAd) {
                interstitialAd?.showInterstitialAd(activity, playConfig)
            } else {
                fullScreenVideoAd?.showFullScreenVideoAd(activity, playConfig)
            }
        }
    }
}
