/*
 * Base for GroMore custom reward-video loaders: the SDK's load call records the context, the
 * GMRewardAd passed in the slot and a fresh state before the subclass's own load runs. Results go
 * back through callSuperLoadSuccess or callSuperLoadFail.
 */
package org.nordaren.easyads.gm.custom

import android.content.Context
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.reward.MediationCustomRewardVideoLoader
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import org.nordaren.easyads.gm.GMRewardAd

/**
 * 激励视频自定义ADN：记下本次请求的上下文和所服务的GroMore激励视频；竞价回调由子类在上报价格前登记
 */
abstract class BaseAdnRewardLoader : MediationCustomRewardVideoLoader(), AdnAdLoader {

    override val state = AdnLoadState()

    var context: Context? = null
        private set

    internal var gmRewardAd: GMRewardAd? = null
        private set

    override fun load(context: Context, adSlot: AdSlot, config: MediationCustomServiceConfig) {
        this.context = context
        gmRewardAd = gmAd(adSlot) as? GMRewardAd
        state.reset(config.adnNetworkSlotId)
        load(adSlot, config)
    }

    abstract fun load(adSlot: AdSlot, config: MediationCustomServiceConfig)

    fun callSuperLoadSuccess(price: Double? = null) {
        // Unlike the other base loaders, a price is only passed on here; registering with the
        // GMRewardAd's bidding callbacks is left to the subclass.
        if (price == null) callLoadSuccess() else callLoadSuccess(price)
    }

    fun callSuperLoadFail(code: Int, msg: String?) {
        state.loadFailed = true
        callLoadFail(code, msg)
    }
}
