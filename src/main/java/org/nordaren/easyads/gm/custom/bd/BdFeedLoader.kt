/*
 * Loads one Baidu express feed ad for a GroMore custom network slot and reports the outcome of
 * client-side bidding back to Baidu. load() starts a load timeout and requests ads through
 * BaiduNativeManager. The first returned response is wrapped in a BdFeedExpressAd, priced from its
 * eCPM level, and handed to the base class, and the response's click, exposure, render and dislike
 * events are forwarded to that ad. After the auction, onBiddingResult() and receiveBidResult()
 * send a win or loss report through the stored response on a background task.
 */
package org.nordaren.easyads.gm.custom.bd

import android.view.View

import com.baidu.mobads.sdk.api.BaiduNativeManager
import com.baidu.mobads.sdk.api.ExpressResponse
import com.baidu.mobads.sdk.api.RequestParameters
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig

import java.util.Random

import org.nordaren.easyads.base.AdnAdLoader.Companion.BIDDING_RESULT_TIMEOUT_MILLIS
import org.nordaren.easyads.bean.GroMoreADN
import org.nordaren.easyads.gm.BiddingWinner
import org.nordaren.easyads.gm.custom.AdnAdLoader
import org.nordaren.easyads.gm.custom.BaseAdnFeedLoader
import org.nordaren.easyads.utils.TaskRunner

internal class BdFeedLoader : BaseAdnFeedLoader() {
    /**
     * The stored response is what receiveBidResult later uses to send biddingSuccess or
     * biddingFail; it stays null until a load succeeds.
     */
    private var response: ExpressResponse? = null
    private var feedExpressAd: BdFeedExpressAd? = null

    /**
     * Returns the first configured network named "baidu", or null if any link in the provider
     * chain is null.
     */
    override fun adn(): GroMoreADN? =
        adProvider?.data?.media?.adnList?.find { it.name == "baidu" }

    // 百度竞价上报使用的 ADN 编码
    private val String.adnCode: Int
        get() = when (this) {
            "pangle" -> 1
            "gdt" -> 2
            "ks" -> 3
            else -> 10
        }

    override fun load(adSlot: AdSlot, config: MediationCustomServiceConfig) {
        val bdNativeManager =
            BaiduNativeManager(context?.applicationContext, config.adnNetworkSlotId)
        // The timeout starts before the request, and each load outcome (no ad, failure or native
        // load) cancels it first, so only one result reaches the base class.
        startLoadTimeoutRunnable()
        bdNativeManager.loadExpressAd(RequestParameters.Builder().build(),
            object : BaiduNativeManager.ExpressAdListener {
                override fun onNoAd(p0: Int, p1: String?, p2: ExpressResponse?) {
                    cancelLoadTimeoutRunnable()
                    logE("code = $p0，msg = ${p1 ?: "没有广告数据"}")
                    callSuperLoadFail(p0, p1 ?: "没有广告数据")
                }

                override fun onNativeFail(p0: Int, p1: String?, p2: ExpressResponse?) {
                    cancelLoadTimeoutRunnable()
                    logE("code = $p0，msg = ${p1 ?: "加载失败"}")
                    callSuperLoadFail(p0, p1 ?: "加载失败")
                }

                override fun onVideoDownloadSuccess() {
                }

                override fun onVideoDownloadFailed() {
                }

                override fun onLpClosed() {
                    logD("onLpClosed")
                }

                // Only the first response in the list is used and the rest are ignored; a null or
                // empty list fails with -9999.
                override fun onNativeLoad(list: MutableList<ExpressResponse>?) {
                    cancelLoadTimeoutRunnable()
                    if (list != null && list.isNotEmpty()) {
                        val response = list[0]
                        this@BdFeedLoader.response = response
                        // Without an adProvider the response is still stored, but the load is
                        // reported as failed.
                        if (adProvider != null) {
                            logD("onNativeLoad，ecpm = ${response.ecpmLevel}")
                            val newList = mutableListOf<BdFeedExpressAd>()
                            val ad = BdFeedExpressAd(response)
                            this@BdFeedLoader.feedExpressAd = ad
                            newList.add(ad)
                            var ecpm = 0.0
                            // The price falls back to 0.0 when reading ecpmLevel throws or the
                            // text is not a number, and negatives are clamped to 0.0; for example
                            // "120" gives 120.0, while "-5" and "abc" both give 0.0.
                            if (isClientBidding) {
                                val eCPMLevel = runCatching {
                                    response.ecpmLevel
                                }.getOrNull()?.toDoubleOrNull()?.let {
                                    if (it < 0.0) {
                                        0.0
                                    } else it
                                } ?: 0.0
                                ecpm = eCPMLevel
                                ad.biddingPrice = eCPMLevel
                            }
                            // Success is reported before the interaction listeners are set, so any
                            // event the SDK raises in between is not forwarded.
                            callSuperLoadSuccess(newList, ecpm)
                            // Clicks, exposures and render results are passed on to the wrapped ad
                            // so the mediation layer sees them; union clicks are only logged.
                            response.setInteractionListener(object :
                                ExpressResponse.ExpressInteractionListener {
                                override fun onAdClick() {
                                    logD("onAdClick")
                                    ad.callAdClick()
                                }

                                override fun onAdUnionClick() {
                                    logD("onAdUnionClick")
                                }

                                override fun onAdExposed() {
                                    logD("onAdExposed")
                                    ad.callAdShow()
                                }

                                override fun onAdRenderSuccess(p0: View?, p1: Float, p2: Float) {
                                    logD("onAdRenderSuccess，width = $p1，height = $p2")
                                    ad.callRenderSuccess(p1, p2)
                                }

                                override fun onAdRenderFail(p0: View?, p1: String?, p2: Int) {
                                    logD("onAdRenderFail，code = $p2，reason = $p1")
                                    ad.callRenderFail(p0, p2, p1)
                                }
                            })
                            response.setAdDislikeListener(object :
                                ExpressResponse.ExpressDislikeListener {
                                override fun onDislikeWindowShow() {
                                }

                                override fun onDislikeItemClick(p0: String?) {
                                    // A chosen dislike reason is forwarded with a fixed index of
                                    // 0.
                                    ad.callDislikeSelected(0, p0)
                                }

                                override fun onDislikeWindowClose() {
                                }
                            })
                        } else {
                            callSuperLoadFail(-9999, "没有广告数据")
                        }
                    } else {
                        logE("没有广告数据")
                        callSuperLoadFail(-9999, "没有广告数据")
                    }
                }

            })
    }

    /**
     * When another network won, this reports a loss with reason 1 if this loader loaded and a
     * Baidu loader is in the bidding map. Otherwise it reports reason 2. A Baidu win reports
     * nothing here.
     */
    override fun onBiddingResult(winner: BiddingWinner, adnMap: Map<AdnAdLoader, Double>) {
        super.onBiddingResult(winner, adnMap)
        if (winner.adnName != "baidu") {
            var hasBidding = false
            for (ad in adnMap.keys) {
                if (ad.adn()?.name == "baidu") {
                    hasBidding = true
                    break
                }
            }
            // 加载成功且参与了竞价：价格较低；否则按超时上报
            if (!loadFailed && hasBidding) {
                receiveBidResult(false, winner.price, 1, null)
            } else {
                receiveBidResult(false, winner.price, 2, null)
            }
        }
    }

    /**
     * Only the first call per loader does anything, because biddingResultNotified is set at once.
     * The report itself runs on TaskRunner, so the sleeping below does not block the caller.
     */
    override fun receiveBidResult(
        isWin: Boolean,
        winnerPrice: Double,
        loseReason: Int,
        extraJson: Map<String, Any>?
    ) {
        if (biddingResultNotified) return
        biddingResultNotified = true
        TaskRunner.execute {
            val reason = when (loseReason) {
                1 -> "价格较低(1)"
                2 -> "广告返回超时(2)"
                else -> "其他($loseReason)"
            }
            val map = linkedMapOf<String, Any>()
            val startTime = System.currentTimeMillis()
            var timeout = BIDDING_RESULT_TIMEOUT_MILLIS
            // 最多等待 30 秒，直到竞价结果出来
            while (System.currentTimeMillis() - startTime < timeout && winner == null) {
                Thread.sleep(100)
            }
            // If no winner appears before the timeout, neither a success nor a failure report is
            // sent.
            winner?.let { winner ->
                map["ad_t"] = 3
                map["ad_time"] = System.currentTimeMillis() / 1000
                map["bid_t"] = 3
                if (isWin) {
                    logD("竞价获胜，价格 = $winnerPrice")
                    val sortList = mutableListOf<Map.Entry<AdnAdLoader, Double>>()
                    // Copies the entries so sorting does not reorder the shared map; this path
                    // expects biddingAdnMap to be set once a winner exists.
                    sortList.addAll(biddingAdnMap!!.entries)
                    if (sortList.size > 1) {
                        sortList.sortByDescending { it.value }
                    }
                    // After the descending sort, this is the highest-priced other loader with a
                    // known ADN. For example, with this loader at 50, A at 30 and B at 40, B is
                    // chosen and 40 is sent.
                    val secondEntry =
                        sortList.find { it.key.codeId != codeId && it.key.adn() != null }
                    // With no other priced loader, for example when this loader bid alone, no
                    // success report is sent.
                    if (secondEntry != null) {
                        map["ecpm"] = secondEntry.value.toInt()
                        map["adn"] = secondEntry.key.adn()!!.name.adnCode
                        response?.biddingSuccess(
                            map
                        ) { success, message, rid ->
                            logD("反馈竞价成功回调，result = $success，message = $message")
                        }
                    }
                } else {
                    logD("竞价失败，获胜者 = $winner，失败原因 = $reason")
                    // Lose reasons 1 and 2 map to their own string codes, and every other value
                    // maps to "900".
                    val loss = when (loseReason) {
                        1 -> "203"
                        2 -> "100"
                        else -> "900"
                    }
                    // The winning price is truncated when converted to an Int, so 35.9 is sent as
                    // 35.
                    map["ecpm"] = winner.price.toInt()
                    map["adn"] = winner.adnName.adnCode
                    map["reason"] = loss
                    map["is_s"] = 1
                    map["is_c"] = if (Random(10).nextInt() % 3 != 0) 0 else 1
                    // If no response was stored because the load failed, this call is skipped and
                    // no loss report is sent.
                    response?.biddingFail(
                        map
                    ) { success, message, rid ->
                        logD("反馈竞价失败回调，result = $success，message = $message")
                    }
                }
            }
        }
    }
}
