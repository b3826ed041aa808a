/*
 * Base class for GroMore-mediated ads. load resets the ready and failure state, then hands off to
 * the subclass's doLoad. After showing an ad, a subclass passes its mediation manager to
 * callAdShow, which logs the loaded and shown ad details. When the manager has a shown eCPM,
 * callAdShow also reports the winner to every loader registered through addBiddingCallback.
 * Registration and notification share adnMap, which holds each loader's bid, and biddingCallbacks,
 * which holds the pending loaders; both methods lock on this instance.
 */
package org.nordaren.easyads.gm

import androidx.activity.ComponentActivity

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdLoadInfo
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

import org.nordaren.easyads.AdListener
import org.nordaren.easyads.EasyAds
import org.nordaren.easyads.base.BaseAd
import org.nordaren.easyads.bean.GroMoreADN
import org.nordaren.easyads.gm.custom.AdnAdLoader
import org.nordaren.easyads.utils.AdUtil

internal abstract class BaseGMAd(
    activity: ComponentActivity,
    protected val provider: GroMoreAdProvider,
    adListener: AdListener?
) : BaseAd(activity, adListener) {

    /**
     * Cleared by load before every doLoad call, so each attempt starts as not failed.
     */
    protected var loadFailed: Boolean = false

    /**
     * 要竞胜平台的价格
     */
    protected val adnMap: ConcurrentHashMap<AdnAdLoader, Double> = ConcurrentHashMap()

    /**
     * Loaders waiting for the next result. addBiddingCallback checks contains, so each loader
     * appears at most once. notifyBiddingResult removes loaders while iterating, which the
     * copy-on-write list allows.
     */
    protected val biddingCallbacks = CopyOnWriteArrayList<BiddingResultCallback>()

    // Returns a human-readable string representing the loaded ad info.
    private fun formatAdInfo(adLoadInfoList: List<MediationAdLoadInfo>): String {
        val stringBuilder = StringBuilder()
        for ((index, adLoadInfo) in adLoadInfoList.withIndex()) {
            if (index > 0) {
                stringBuilder.append("\n")
            }
            // Matching adnName against ids in the media's adnList prints a known platform as
            // name【id】; unmatched entries print only the raw adnName. This throws if the
            // provider's media is null.
            val adn: GroMoreADN? =
                provider.data.media!!.adnList.find { it.id == adLoadInfo.adnName }
            if (adn != null) {
                stringBuilder.append("ADN平台：")
                    .append(adn.name)
                    .append("【")
                    .append(adLoadInfo.adnName)
                    .append("】")
                    .append("\n")
            } else {
                stringBuilder.append("ADN平台：")
                    .append(adLoadInfo.adnName)
                    .append("\n")
            }
            stringBuilder.append("广告位类型：")
                .append(adLoadInfo.adType)
                .append("\n")
            stringBuilder.append("广告位ID：")
                .append(adLoadInfo.mediationRit)
                .append("\n")
            stringBuilder.append("错误码：")
                .append(adLoadInfo.errCode)
                .append("\n")
            stringBuilder.append("错误信息：")
                .append(adLoadInfo.errMsg)
                .append("\n")
        }
        return stringBuilder.toString()
    }

    /**
     * 格式化展示的广告信息
     */
    private fun formatEcpmInfoLog(adLoadInfoList: List<MediationAdEcpmInfo>): String {
        val stringBuilder = StringBuilder()
        for ((index, ecpm) in adLoadInfoList.withIndex()) {
            if (index > 0) {
                stringBuilder.append("\n")
            }
            // The same id lookup as formatAdInfo, here keyed by sdkName.
            val adn: GroMoreADN? =
                provider.data.media!!.adnList.find { it.id == ecpm.sdkName }
            if (adn != null) {
                stringBuilder.append("ADN平台：")
                    .append(adn.name)
                    .append("【")
                    .append(ecpm.sdkName)
                    .append("】")
                    .append("\n")
                stringBuilder.append("ADN平台自定义名称：")
                    .append(ecpm.customSdkName)
                    .append("\n")
            } else {
                stringBuilder.append("ADN平台：")
                    .append(ecpm.sdkName)
                    .append("\n")
            }
            stringBuilder.append("ADN平台自定义名称：")
                .append(ecpm.customSdkName)
                .append("\n")
            stringBuilder.append("广告位类型：")
                .append(ecpm.ritType)
                .append("\n")
            stringBuilder.append("广告位ID：")
                .append(ecpm.slotId)
                .append("\n")
            stringBuilder.append("价格：")
                .append(ecpm.ecpm)
                .append("\n")
            stringBuilder.append("流量分组ID：")
                .append(ecpm.segmentId)
                .append("\n")
            stringBuilder.append("AB实验分组ID：")
                .append(ecpm.abTestId)
                .append("\n")
            stringBuilder.append("渠道名称：")
                .append(ecpm.channel)
                .append("\n")
            stringBuilder.append("子渠道名称：")
                .append(ecpm.subChannel)
                .append("\n")
            stringBuilder.append("场景ID：")
                .append(ecpm.scenarioId)
                .append("\n")
        }
        return stringBuilder.toString()
    }

    /**
     * Sends each loader the winning slot, the winner's ADN name mapped through
     * AdUtil.toCustomAdnName, and its eCPM as a Double, together with adnMap holding every
     * recorded bid.
     */
    private fun notifyBiddingResult(
        showEcpm: MediationAdEcpmInfo,
    ) {
        // Shares the monitor with addBiddingCallback, so no loader can register partway through a
        // notification round.
        synchronized(this) {
            val iterator = biddingCallbacks.iterator()
            while (iterator.hasNext()) {
                // 获取下一个元素
                try {
                    val callback = iterator.next()
                    callback.onBiddingResult(
                        BiddingWinner(
                            showEcpm.slotId,
                            AdUtil.toCustomAdnName(provider.data.media!!.adnList, showEcpm.sdkName),
                            showEcpm.ecpm.toDouble()
                        ),
                        adnMap
                    )
                    // Removal runs only when onBiddingResult returns normally. A loader that
                    // throws stays registered and is called again on the next shown ad. The
                    // exception is swallowed so the remaining loaders are still notified.
                    biddingCallbacks.remove(callback)
                } catch (_: Exception) {
                }
            }
        }

    }

    /**
     * Records the bid and registers the loader. A later call for the same loader replaces its
     * price: bidding 1.5 and then 2.0 leaves one list entry and a price of 2.0.
     */
    fun addBiddingCallback(ad: AdnAdLoader, ecpm: Double) {
        synchronized(this) {
            // 记录参与竞价的广告平台
            adnMap[ad] = ecpm
            if (!biddingCallbacks.contains(ad)) {
                biddingCallbacks.add(ad)
            }
        }
    }

    /**
     * 输出竞胜广告
      */
    protected fun callAdShow(mgr: MediationBaseManager) {
        // Load info is logged whenever it exists, whether or not an ad was shown.
        mgr
            .adLoadInfo
            ?.let {
                EasyAds.logger.d("${logPrefix()} 加载的广告信息：\n${formatAdInfo(it)}\n")
            }
        mgr
            .showEcpm
            ?.let {
                EasyAds.logger.d("${logPrefix()} 展示的广告信息：\n${formatEcpmInfoLog(listOf(it))}")
                // Results go out only when a shown eCPM exists; otherwise registered loaders keep
                // waiting.
                notifyBiddingResult(it)
            }
    }

    override fun load() {
        // Resetting both flags first keeps state from a previous attempt out of this one.
        setAdReady(false)
        loadFailed = false
        this.doLoad()
    }

    /**
     * 实现加载广告
     */
    protected abstract fun doLoad();

}
