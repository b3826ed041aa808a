/*
 * Loads a Kuaishou feed ad for a mediation custom network slot and takes part in client-side
 * bidding. load() parses the slot id, starts the load timeout, requests ads and wraps the first
 * returned ad in KsFeedExpressAd, reporting its clamped ecpm to the base loader. Both SDK
 * callbacks cancel the timeout before doing anything else. When bidding ends, onBiddingResult
 * turns the outcome into a reason code for receiveBidResult. That method reports only once, on a
 * background thread, sending either the win with the second price or the loss to the Kuaishou SDK
 * through the stored feedAd.
 */
package org.nordaren.easyads.gm.custom.ks

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsFeedAd
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsScene
import com.kwad.sdk.api.model.AdExposureFailedReason

import org.nordaren.easyads.base.AdnAdLoader.Companion.BIDDING_RESULT_TIMEOUT_MILLIS
import org.nordaren.easyads.bean.GroMoreADN
import org.nordaren.easyads.gm.BiddingWinner
import org.nordaren.easyads.gm.custom.AdnAdLoader
import org.nordaren.easyads.gm.custom.BaseAdnFeedLoader
import org.nordaren.easyads.utils.TaskRunner

internal class KsFeedLoader : BaseAdnFeedLoader() {
    private var feedAd: KsFeedAd? = null

    override fun adn(): GroMoreADN? {
        // Null when the provider, its data or its media list is missing, or when no entry is named
        // "ks"; if several match, the first one wins.
        return adProvider?.data?.media?.adnList?.firstOrNull { it.name == "ks" }
    }

    override fun load(adSlot: AdSlot, config: MediationCustomServiceConfig) {
        // A non-numeric id such as "abc" fails with code 9999 before the load timeout is started.
        val slotId = try { config.adnNetworkSlotId.toLong() } catch (e: Exception) {
            logE("代码位ID错误")
            callSuperLoadFail(9999, "代码位ID错误")
            return
        }

        // 启动加载超时定时任务
        startLoadTimeoutRunnable()

        val ksManager = KsAdSDK.getLoadManager() ?: return
        ksManager.loadConfigFeedAd(
            KsScene.Builder(slotId)
                .adNum(adSlot.adCount)
                .build(),
            object : KsLoadManager.FeedAdListener {
                override fun onError(code: Int, msg: String?) {
                    logE("onError，code = $code，msg = $msg")

                    cancelLoadTimeoutRunnable()

                    callSuperLoadFail(code, msg)
                }

                override fun onFeedAdLoad(ads: List<KsFeedAd?>?) {
                    cancelLoadTimeoutRunnable()

                    if (ads.isNullOrEmpty()) {
                        logE("没有广告数据")
                        callSuperLoadFail(9999, "没有广告数据")
                        return
                    }

                    // Only the first ad is used, even if adNum asked for more.
                    val ad = ads[0]
                    feedAd = ad
                    val activity = context
                    val provider = adProvider
                    // feedAd is assigned before this check, so a null first ad also replaces any
                    // earlier stored ad with null.
                    if (ad == null || activity == null || provider == null) {
                        logE("没有广告数据")
                        callSuperLoadFail(9999, "没有广告数据")
                        return
                    }

                    try {
                        val adList = ArrayList<MediationCustomNativeAd>()

                        val customAd = KsFeedExpressAd(activity, ad, "[$codeId]")
                        adList.add(customAd)

                        // A negative ecpm such as -1 is clamped to 0.0. The price is attached to
                        // the ad only in client bidding, but it is always passed to
                        // callSuperLoadSuccess.
                        var ecpm = ad.ecpm.toDouble()
                        if (ecpm < 0) ecpm = 0.0
                        if (isClientBidding) customAd.setBiddingPrice(ecpm)

                        logD("onFeedAdLoad，ecpm = ${ad.ecpm}")

                        callSuperLoadSuccess(adList, ecpm)
                    } catch (e: Exception) {
                        logE("加载失败：${e.message}")
                        callSuperLoadFail(9999, "加载失败")
                    }
                }
            }
        )
    }

    override fun onBiddingResult(winner: BiddingWinner, adnMap: Map<AdnAdLoader, Double>) {
        super.onBiddingResult(winner, adnMap)

        // When Kuaishou wins, this method returns without reporting anything.
        if (winner.adnName == "ks") {
            return
        }

        // Uses reason 1 (lower price) when this loader did not fail and a "ks" loader is among the
        // bidders; otherwise uses reason 2 (timeout).
        val optimalAdn = adnMap.keys.firstOrNull { it.adn()?.name == "ks" }
        if (!loadFailed && optimalAdn != null) {
            receiveBidResult(false, winner.price, 1, null)
        } else {
            receiveBidResult(false, winner.price, 2, null)
        }
    }

    override fun receiveBidResult(
        isWin: Boolean,
        price: Double,
        reasonCode: Int,
        extras: Map<String, Any>?
    ) {
        // One-shot guard: any later call, whether a win or a loss, is ignored.
        if (biddingResultNotified) return
        biddingResultNotified = true

        TaskRunner.runInBackground {
            val reason = when (reasonCode) {
                1 -> "价格较低(1)"
                2 -> "广告返回超时(2)"
                else -> "其他($reasonCode)"
            }

            // 等待竞价结果，最多 30 秒
            val startTime = System.currentTimeMillis()
            // Polls every 100 ms on the background thread until the inherited winner is set or
            // BIDDING_RESULT_TIMEOUT_MILLIS passes. If winner is still null after that, nothing is
            // reported.
            while (System.currentTimeMillis() - startTime < BIDDING_RESULT_TIMEOUT_MILLIS && winner == null) {
                Thread.sleep(100L)
            }

            if (winner == null) return@runInBackground

            if (isWin) {
                logD("竞价获胜，价格 = $price")
                // Entries are sorted by price, highest first. The first one with a different code
                // id gives the second price, or 0 if there is none. For example, {own: 90, B: 40,
                // C: 70} gives 70.
                val nextOptimalAdn = ArrayList(biddingAdnMap!!.entries).apply {
                    sortByDescending { it.value }
                }.firstOrNull { it.key.codeId != codeId }
                feedAd?.setBidEcpm(price.toLong(), nextOptimalAdn?.value?.toLong() ?: 0)
            } else {
                logD("竞价失败，获胜者 = ${winner}，失败原因 = $reason")

                val lossReason = AdExposureFailedReason()
                lossReason.winEcpm = winner!!.price.toInt()
                lossReason.adnName = when (winner!!.adnName) {
                    "pangle" -> "chuanshanjia"
                    "gdt" -> "guangdiantong"
                    "baidu" -> "baidu"
                    else -> "other"
                }
                lossReason.adnType = 2

                // Maps reason 1 to 2 and reason 2 to 3 for the SDK; any other code is sent as 0.
                feedAd?.reportAdExposureFailed(when (reasonCode) {
                    1 -> 2
                    2 -> 3
                    else -> 0
                }, lossReason)
            }
        }
    }
}
