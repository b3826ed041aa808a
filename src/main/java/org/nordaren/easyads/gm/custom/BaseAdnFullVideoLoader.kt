/*
 * Base for GroMore custom full-video loaders: the SDK's load call records the context, the
 * GMFullVideoAd passed in the slot and a fresh state before the subclass's own load runs. Results
 * go back through callSuperLoadSuccess or callSuperLoadFail.
 */
package org.nordaren.easyads.gm.custom

import android.content.Context
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.full.MediationCustomFullVideoLoader
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import org.nordaren.easyads.gm.GMFullVideoAd

/**
 * 全屏视频自定义ADN：记下本次请求的上下文和所服务的GroMore全屏视频
 */
abstract class BaseAdnFullVideoLoader : MediationCustomFullVideoLoader(), AdnAdLoader {

    override val state = AdnLoadState()

    var context: Context? = null
        private set

    internal var gmFullVideoAd: GMFullVideoAd? = null
        private set

    override fun load(context: Context, adSlot: AdSlot, config: MediationCustomServiceConfig) {
        this.context = context
        gmFullVideoAd = gmAd(adSlot) as? GMFullVideoAd
        state.reset(config.adnNetworkSlotId)
        load(adSlot, config)
    }

    abstract fun load(adSlot: AdSlot, config: MediationCustomServiceConfig)

    /**
     * Without a price the load reports plain success and joins no bidding; with one, this loader
     * is first added to the GMFullVideoAd's bidding callbacks, then the price is reported.
     */
    fun callSuperLoadSuccess(price: Double? = null) {
        if (price == null) {
            callLoadSuccess()
        } else {
            gmFullVideoAd?.addBiddingCallback(this, price)
            callLoadSuccess(price)
        }
    }

    fun callSuperLoadFail(code: Int, msg: String?) {
        state.loadFailed = true
        callLoadFail(code, msg)
    }
}
