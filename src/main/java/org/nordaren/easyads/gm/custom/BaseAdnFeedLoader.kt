/*
 * Base for GroMore custom feed loaders: the SDK's three-argument load records the context, the
 * GMFeedAd passed in the slot and a fresh state, then calls the subclass's two-argument load. It
 * also offers a timeout to run around the subclass's request, and ends a load through
 * callSuperLoadSuccess or callSuperLoadFail.
 */
package org.nordaren.easyads.gm.custom

import android.content.Context
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeLoader
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import org.nordaren.easyads.gm.GMFeedAd

/**
 * 信息流自定义ADN：记下本次请求的上下文和所服务的GroMore信息流，超时取信息流选项的loadTimeoutMillis
 */
abstract class BaseAdnFeedLoader : MediationCustomNativeLoader(), AdnAdLoader {

    override val state = AdnLoadState()

    var context: Context? = null
        private set

    internal var gmFeedAd: GMFeedAd? = null
        private set

    override fun load(context: Context, adSlot: AdSlot, config: MediationCustomServiceConfig) {
        this.context = context
        gmFeedAd = gmAd(adSlot) as? GMFeedAd
        state.reset(config.adnNetworkSlotId)
        load(adSlot, config)
    }

    abstract fun load(adSlot: AdSlot, config: MediationCustomServiceConfig)

    fun startLoadTimeoutRunnable() {
        // No GMFeedAd, or a loadTimeoutMillis of 0 or less, starts no timer; with 3000 the failure
        // 4011 is reported 3 s later unless cancelLoadTimeoutRunnable runs first.
        val timeout = gmFeedAd?.option?.loadTimeoutMillis ?: 0
        if (timeout > 0) state.startTimeout(timeout) { callSuperLoadFail(4011, "加载超时") }
    }

    fun cancelLoadTimeoutRunnable() = state.cancelTimeout()

    fun callSuperLoadSuccess(ads: List<MediationCustomNativeAd>, price: Double) {
        // Registered before the ads are reported, so this loader is already among the GMFeedAd's
        // bidding callbacks; the price goes only there, not into callLoadSuccess.
        gmFeedAd?.addBiddingCallback(this, price)
        callLoadSuccess(ads)
    }

    fun callSuperLoadFail(code: Int, msg: String?) {
        state.loadFailed = true
        callLoadFail(code, msg)
    }
}
