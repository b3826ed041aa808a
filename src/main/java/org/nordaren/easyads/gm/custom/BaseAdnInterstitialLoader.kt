/*
 * Base for GroMore custom interstitial loaders: the SDK's load call records the context, the
 * GMInterstitialAd passed in the slot and a fresh state before the subclass's own load runs.
 * Results go back through callSuperLoadSuccess or callSuperLoadFail.
 */
package org.nordaren.easyads.gm.custom

import android.content.Context
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.interstitial.MediationCustomInterstitialLoader
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import org.nordaren.easyads.gm.GMInterstitialAd

/**
 * 插屏自定义ADN：记下本次请求的上下文和所服务的GroMore插屏
 */
abstract class BaseAdnInterstitialLoader : MediationCustomInterstitialLoader(), AdnAdLoader {

    override val state = AdnLoadState()

    var context: Context? = null
        private set

    internal var gmInterstitialAd: GMInterstitialAd? = null
        private set

    override fun load(context: Context, adSlot: AdSlot, config: MediationCustomServiceConfig) {
        this.context = context
        gmInterstitialAd = gmAd(adSlot) as? GMInterstitialAd
        state.reset(config.adnNetworkSlotId)
        load(adSlot, config)
    }

    abstract fun load(adSlot: AdSlot, config: MediationCustomServiceConfig)

    /**
     * A price, when given, registers this loader for the GMInterstitialAd's bidding result before
     * being reported; without one nothing is registered.
     */
    fun callSuperLoadSuccess(price: Double? = null) {
        if (price == null) {
            callLoadSuccess()
        } else {
            gmInterstitialAd?.addBiddingCallback(this, price)
            callLoadSuccess(price)
        }
    }

    fun callSuperLoadFail(code: Int, msg: String?) {
        // Marked before the failure is reported, so loadFailed already reads true from then on.
        state.loadFailed = true
        callLoadFail(code, msg)
    }
}
