/*
 * Adapts a GDT splash ad to the mediation framework's custom-loader lifecycle. load builds a
 * SplashAD with a listener, starts the base timeout and fetches either the full-screen or the
 * normal ad. The listener turns GDT events into the base class's load, show, click and dismiss
 * callbacks. showAd later displays the ad on the UI thread. Bid outcomes pass through
 * receiveBidResult, which reports at most once. The splashAd field is shared by all these paths
 * and stays null until load runs.
 */
package org.nordaren.easyads.gm.custom.gdt

import android.os.SystemClock
import android.view.ViewGroup

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.MediationConstant.AdIsReadyStatus
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.util.AdError

import java.util.HashMap
import java.util.concurrent.TimeUnit

import org.nordaren.easyads.base.AdnAdLoader.Companion.BIDDING_RESULT_TIMEOUT_MILLIS
import org.nordaren.easyads.bean.GroMoreADN
import org.nordaren.easyads.gm.BiddingWinner
import org.nordaren.easyads.gm.custom.AdnAdLoader
import org.nordaren.easyads.gm.custom.BaseAdnSplashLoader
import org.nordaren.easyads.utils.AdUtil
import org.nordaren.easyads.utils.TaskRunner
import org.nordaren.easyads.utils.UiUtils

internal class GdtSplashLoader : BaseAdnSplashLoader() {

    private var splashAd: SplashAD? = null

    override fun adn(): GroMoreADN? {
        return adProvider?.data?.media?.adnList?.firstOrNull { it.name == "gdt" }
    }

    /**
     * Validity is checked on the thread pool and awaited for at most 500 ms; a timeout or any
     * other exception yields not ready.
     */
    override fun isReadyCondition(): AdIsReadyStatus {
        val isValid = TaskRunner.runOnThreadPool {
            if(splashAd?.isValid == true) {
                AdIsReadyStatus.AD_IS_READY
            }else{
                AdIsReadyStatus.AD_IS_NOT_READY
            }
        }
        return try {
            isValid[500, TimeUnit.MILLISECONDS]
        }catch (e: Exception) {
            e.printStackTrace()
            AdIsReadyStatus.AD_IS_NOT_READY
        }
    }

    /**
     * The ad counts as full screen only when the configured height exactly equals the display
     * height; without a context it is false.
     */
    private fun isFullScreen(): Boolean {
        return context != null && height == UiUtils.getDisplayScreenHeight(context!!)
    }

    override fun load(adSlot: AdSlot, config: MediationCustomServiceConfig) {
        val gdtListener = object : SplashADListener {
            override fun onADClicked() {
                logD("onADClicked")
                callSplashAdClicked()
            }

            override fun onADDismissed() {
                logD("onADDismissed")
                callSplashAdDismiss()
            }

            override fun onADExposure() {
                logD("onADExposure")
                callSplashAdShow()
            }

            override fun onADLoaded(expireTimestamp: Long) {
                logD("onADLoaded，expireTimestamp = $expireTimestamp，ecpm = ${splashAd!!.ecpm}")
                cancelTimeoutRunnable()

                // A missing request id becomes an empty string; an id already recorded as a shown
                // GDT splash fails the load with code -1.
                val reqId = splashAd!!.extraInfo?.get("request_id")?.toString() ?: ""
                if(AdUtil.isGdtAdShown("splash", reqId)) {
                    callSuperLoadFail(-1, "广告重复加载")
                    return
                }

                // 未过期基本可用，过期则可认为超时
                if (expireTimestamp - SystemClock.elapsedRealtime() > 1000) {
                    // With client bidding a negative eCPM is reported as price 0.0, otherwise the
                    // eCPM itself; without client bidding no price is passed.
                    if(isClientBidding) {
                        if(splashAd!!.ecpm < 0)
                            callSuperLoadSuccess(0.0)
                        else
                            callSuperLoadSuccess(splashAd!!.ecpm.toDouble())
                    }else {
                        callSuperLoadSuccess()
                    }
                } else {
                    // The ad must have more than 1000 ms left: expireTimestamp 5000 with
                    // elapsedRealtime 4500 leaves 500, so the load fails with 40000.
                    callSuperLoadFail(40000, "ad has expired")
                }
            }

            override fun onADPresent() {
                logD("onADPresent")
            }

            override fun onADTick(millisUntilFinished: Long) {
                logD("onADTick，millisUntilFinished = $millisUntilFinished")
            }

            override fun onNoAD(adError: AdError?) {
                logE("onNoAD，msg = ${adError?.errorMsg}")
                cancelTimeoutRunnable()
                // A null error still fails the load, with code -1 and an empty message.
                callSuperLoadFail(adError?.errorCode ?: -1, adError?.errorMsg ?: "")
            }
        }

        // The timeout starts before the ad is built, and both onADLoaded and onNoAD cancel it.
        startTimeoutRunnable()
        // Server bidding passes the adm payload to the constructor; otherwise only the slot id and
        // listener are used.
        splashAd = if(isServerBidding) {
            SplashAD(context, config.adnNetworkSlotId, gdtListener, 0, adm)
        }else {
            SplashAD(context, config.adnNetworkSlotId, gdtListener)
        }

        if(isFullScreen()) {
            splashAd!!.fetchFullScreenAdOnly()
        }else
            splashAd!!.fetchAdOnly()
    }

    /**
     * Nothing is reported when GDT won. Otherwise reason 2 is sent if this load failed or no GDT
     * loader took part in the bidding, else reason 1.
     */
    override fun onBiddingResult(winner: BiddingWinner, adnMap: Map<AdnAdLoader, Double>) {
        super.onBiddingResult(winner, adnMap)
        if(winner.adnName == "gdt") {
            return
        }

        val gdtLoader = adnMap.keys.firstOrNull { it.adn()?.name == "gdt" }
        val hasGdtLoader = gdtLoader != null
        if(loadFailed || !hasGdtLoader) {
            receiveBidResult(false, winner.price, 2, null)
        }else {
            receiveBidResult(false, winner.price, 1, null)
        }
    }

    override fun receiveBidResult(won: Boolean, price: Double, reason: Int, map: Map<String, Any>?) {
        // Later calls return at once, so only the first win or loss is ever sent.
        if(biddingResultNotified)
            return
        biddingResultNotified = true

        TaskRunner.runInBackground {
            val reasonStr = when(reason) {
                1 -> "价格较低(1)"
                2 -> "广告返回超时(2)"
                else -> "其他($reason)"
            }

            if (won) {
                logD("竞价获胜，价格 = $price")
                splashAd?.sendWinNotification(mapOf("expectCostPrice" to price))
            } else {
                val startTime = System.currentTimeMillis()
                // 等待接收结果，如果超过30s没有收到则超时
                while (System.currentTimeMillis() - startTime < BIDDING_RESULT_TIMEOUT_MILLIS && this.winner == null) {
                    Thread.sleep(100)
                }

                val m = HashMap<String, Any>()
                m["lossReason"] = reason
                m["adnId"] = 2
                if(this.winner != null)
                    // The win price is truncated to an Int, so 12.7 is sent as 12, and it is left
                    // out when no winner arrived.
                    m["winPrice"] = this.winner!!.price.toInt()
                logD("竞价失败，获胜者 = ${this.winner}，失败原因 = $reasonStr")
                splashAd?.sendLossNotification(m)
            }
        }
    }

    /**
     * Nothing happens when the group or splashAd is null; otherwise the group is cleared before
     * the ad is added.
     */
    override fun showAd(group: ViewGroup?) {
        TaskRunner.runOnUiThread {
            if (group != null) {
                group.removeAllViews()
                if(splashAd != null) {
                    if(isServerBidding) {
                        splashAd!!.setBidECPM(splashAd!!.ecpm)
                    }else if(isClientBidding) {
                        // Client bidding reports its win here, at show time, using the ad's
                        // current eCPM and reason -1.
                        receiveBidResult(true, splashAd!!.ecpm.toDouble(), -1, null)
                    }

                    if(isFullScreen()) {
                        splashAd!!.showFullScreenAd(group)
                    }else
                        splashAd!!.showAd(group)
                }
            }
        }
    }
}
