/*
 * Adapts a Baidu splash ad to a custom mediation loader. load builds request parameters, starts a
 * timeout and creates the SplashAd; the SDK listener then reports load success or failure, with a
 * clamped eCPM price when client bidding is on. Show, click, skip and dismiss events from the
 * listener are forwarded to the base class. receiveBidResult reports a bidding win or loss back to
 * the SplashAd at most once, on a background thread. showAd runs on the UI thread, and onDestroy
 * destroys the ad on a background thread.
 */
package org.nordaren.easyads.gm.custom.bd

import android.view.ViewGroup

import com.baidu.mobads.sdk.api.RequestParameters
import com.baidu.mobads.sdk.api.SplashAd
import com.baidu.mobads.sdk.api.SplashInteractionListener
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.MediationConstant
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig

import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit

import kotlin.random.Random

import org.nordaren.easyads.base.AdnAdLoader.Companion.BIDDING_RESULT_TIMEOUT_MILLIS
import org.nordaren.easyads.bean.GroMoreADN
import org.nordaren.easyads.gm.BiddingWinner
import org.nordaren.easyads.gm.custom.AdnAdLoader
import org.nordaren.easyads.gm.custom.BaseAdnSplashLoader
import org.nordaren.easyads.utils.TaskRunner

internal class BdSplashLoader : BaseAdnSplashLoader() {

    /**
     * Assigned by load and read by the listener, the ready check, bidding feedback, show and
     * destroy; it stays null until load runs.
     */
    private var splashAd: SplashAd? = null

    override fun isReadyCondition(): MediationConstant.AdIsReadyStatus {
        // The check runs on the thread pool while the caller blocks for up to 500 ms; a timeout or
        // any exception from get yields AD_IS_NOT_READY.
        val task = TaskRunner.runOnThreadPool {
            return@runOnThreadPool if (splashAd == null || splashAd?.isReady != true) {
                MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY
            } else {
                MediationConstant.AdIsReadyStatus.AD_IS_READY
            }
        }
        try {
            return task.get(500, TimeUnit.MILLISECONDS)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY
    }

    override fun load(adSlot: AdSlot, config: MediationCustomServiceConfig) {
        val splashAdListener = object : SplashInteractionListener {

            override fun onLpClosed() {
                logD("onLpClosed")
            }

            override fun onADLoaded() {
                // Relies on load having assigned splashAd before the SDK calls back.
                val ecpm = splashAd!!.ecpmLevel
                logD("onADLoaded，codeId = ${config.adnNetworkSlotId}，ecpm = $ecpm")
                // A load outcome has arrived, so the pending timeout from startTimeoutRunnable is
                // cancelled; onAdFailed does the same.
                cancelTimeoutRunnable()
                if (isClientBidding) {
                    // A value that fails to parse, or a negative one, becomes price 0.0, so "-5"
                    // reports 0.0 and "120" reports 120.0.
                    val price = try {
                        ecpm.toDouble().run {
                            if (this < 0) 0.0 else this
                        }
                    } catch (_: Throwable) {
                        0.0
                    }
                    callSuperLoadSuccess(price)
                } else {
                    callSuperLoadSuccess()
                }
            }

            override fun onAdDismissed() {
                logD("onAdDismissed")
                callSplashAdDismiss()
            }

            override fun onAdPresent() {
                logD("onAdPresent")
                callSplashAdShow()
            }

            override fun onAdClick() {
                logD("onAdClick")
                callSplashAdClicked()
            }

            override fun onAdSkip() {
                logD("onAdSkip")
                callSplashAdSkip()
            }

            override fun onAdFailed(errorMsg: String) {
                logE("onAdFailed：$errorMsg")
                cancelTimeoutRunnable()
                // Failures are reported with the fixed code 9999 and the SDK's message.
                callSuperLoadFail(9999, errorMsg)
            }

            override fun onAdCacheSuccess() {
                logD("onAdCacheSuccess")
            }

            override fun onAdCacheFailed() {
                logE("onAdCacheFailed")
            }

            override fun onAdExposed() {
                logD("onAdExposed")
            }
        }
        val builder: RequestParameters.Builder = RequestParameters.Builder()
        builder.addExtra("timeout", "4200") // 开屏超时时间
        builder.addExtra("use_dialog_frame", "true")
        builder.setWidth(adSlot.imgAcceptedWidth)
        // Height is set only when positive; otherwise no height is passed to the SDK.
        if (height > 0) {
            builder.setHeight(height)
        }
        // The timeout starts before the ad is created, so it also covers SDK setup.
        startTimeoutRunnable()
        splashAd = SplashAd(context, config.adnNetworkSlotId, builder.build(), splashAdListener)
        splashAd!!.load()
    }

    override fun onBiddingResult(winner: BiddingWinner, adnMap: Map<AdnAdLoader, Double>) {
        super.onBiddingResult(winner, adnMap)
        // When another network won, the loss reason is 2 if this load failed or no bidder in
        // adnMap has a baidu ADN, and 1 otherwise; when baidu won, nothing more is sent here.
        if (winner.adnName != "baidu") {
            val value = adnMap.keys.firstOrNull {
                it.adn()?.name == "baidu"
            } != null
            if (loadFailed || !value) {
                receiveBidResult(false, winner.price, 2, null)
            } else {
                receiveBidResult(false, winner.price, 1, null)
            }
            return
        }
    }

    override fun adn(): GroMoreADN? {
        // Returns the first ADN named baidu in the provider's media list, or null if any link in
        // the chain is missing.
        return adProvider?.data?.media?.adnList?.firstOrNull {
            it.name == "baidu"
        }
    }

    /**
     * 广告ADN名对应的ADN的code
     *
     * @param name ADN的名字
     * @return ADN的code，无匹配的ADN返回10
     */
    private fun getAdnCode(name: String): Int {
        return when (name) {
            "pangle" -> 1
            "gdt" -> 2
            "ks" -> 3
            else -> 10
        }
    }

    /**
     * 收到竞价结果时调用
     *
     * @param isWinner   是否胜出
     * @param price      竞价价格
     * @param reason     失败原因
     * @param usedAdnMap 未使用
     */
    override fun receiveBidResult(isWinner: Boolean, price: Double, reason: Int, usedAdnMap: Map<String, Any>?) {
        // The flag limits reporting to once per loader, even if both a win and a loss are
        // reported.
        if (biddingResultNotified) return
        biddingResultNotified = true
        TaskRunner.runInBackground {
            val describe = when (reason) {
                1 -> "价格较低(1)"
                2 -> "广告返回超时(2)"
                else -> "其他($reason)"
            }
            val params = LinkedHashMap<String, Any>()
            // 最多等待30秒获取竞价胜者，超时则不再反馈
            val start = System.currentTimeMillis()
            // Polls every 100 ms until winner is set or BIDDING_RESULT_TIMEOUT_MILLIS passes; if
            // there is still no winner, nothing is sent.
            while (System.currentTimeMillis() - start < BIDDING_RESULT_TIMEOUT_MILLIS) {
                if (winner != null) {
                    break
                }
                Thread.sleep(100)
            }
            if (winner == null) {
                return@runInBackground
            }
            params["ad_t"] = 4                                            // 广告类型
            params["ad_time"] = System.currentTimeMillis() / 1000         // 当前时间戳，单位：秒
            params["bid_t"] = 3                                           // 竞价方式
            if (isWinner) {
                logD("竞价获胜，价格 = $price")
                // 除本广告位外的其他渠道竞价结果
                val removeMap = mutableMapOf<AdnAdLoader, Double>()
                // Collects every bidder except entries sharing this loader's codeId; biddingAdnMap
                // must be non-null at this point.
                biddingAdnMap!!.forEach {
                    if (it.key.codeId == codeId) return@forEach
                    removeMap[it.key] = it.value
                }
                // 按价格降序，取第一个有ADN信息的渠道
                val entry = removeMap.entries.sortedByDescending { it.value }.firstOrNull {
                    it.key.adn() != null
                }
                if (entry != null) {
                    // toInt truncates, so a price of 49.9 is sent as 49.
                    params["ecpm"] = entry.value.toInt()     // 该渠道eCPM
                    params["adn"] = getAdnCode(entry.key.adn()!!.name) // 该渠道的code，优量汇=2 | 穿山甲=1 | KS=3
                    // 调用baidu的竞胜回调方法
                    splashAd?.biddingSuccess(params) { result, message, _ ->
                        logD("反馈竞价成功回调，result = $result，message = $message")
                    }
                }
            } else {
                logD("竞价失败，获胜者 = $winner，失败原因 = $describe")
                val reasonCode = when (reason) {
                    1 -> "203"
                    2 -> "100"
                    else -> "900"
                }
                // A winner named "ks" at 30.7 gives ecpm 30 and adn 3; an unlisted name gives adn
                // 10.
                params["ecpm"] = winner!!.price.toInt()     // 胜者出价
                params["adn"] = getAdnCode(winner!!.adnName)// 胜者渠道的code
                params["reason"] = reasonCode               // 失败原因
                params["is_s"] = 1
                // is_c is 1 when Random(10).nextInt() is a multiple of 3 and 0 otherwise.
                params["is_c"] = if (Random(10).nextInt() % 3 == 0) {
                    1
                } else {
                    0
                }
                // 调用baidu的竞败回调方法
                splashAd?.biddingFail(params) { result, message, _ ->
                    logD("反馈竞价失败回调，result = $result，message = $message")
                }
            }
        }
    }

    override fun showAd(splashContainer: ViewGroup?) {
        // The container is cleared first so only the splash view remains in it; a null container
        // shows nothing.
        TaskRunner.runOnUiThread {
            if (splashContainer != null) {
                splashContainer.removeAllViews()
                splashAd?.show(splashContainer)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The base teardown runs first, then the SDK ad is destroyed off the calling thread.
        TaskRunner.runInBackground {
            splashAd?.destroy()
        }
    }
}
