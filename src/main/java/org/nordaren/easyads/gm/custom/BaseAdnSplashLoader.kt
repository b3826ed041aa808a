/*
 * Base for GroMore custom splash loaders: the SDK's load call records the context, the requested
 * height, the GMSplashAd passed in the slot and a fresh state before the subclass's own load runs.
 * It offers a fixed load timeout and ends a load through callSuperLoadSuccess or
 * callSuperLoadFail.
 */
package org.nordaren.easyads.gm.custom

import android.content.Context
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.splash.MediationCustomSplashLoader
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import org.nordaren.easyads.gm.GMSplashAd

/**
 * 开屏自定义ADN：记下本次请求的上下文、高度和所服务的GroMore开屏，加载超时3.5秒
 */
abstract class BaseAdnSplashLoader : MediationCustomSplashLoader(), AdnAdLoader {

    override val state = AdnLoadState()

    var context: Context? = null
        private set

    /** 请求的开屏高度 */
    var height: Int = 0
        private set

    internal var gmSplashAd: GMSplashAd? = null
        private set

    override fun load(context: Context, adSlot: AdSlot, config: MediationCustomServiceConfig) {
        this.context = context
        // The height GMSplashAd passed to setImageAcceptedSize, which is its option.height.
        height = adSlot.imgAcceptedHeight
        gmSplashAd = gmAd(adSlot) as? GMSplashAd
        state.reset(config.adnNetworkSlotId)
        load(adSlot, config)
    }

    abstract fun load(adSlot: AdSlot, config: MediationCustomServiceConfig)

    /**
     * A fixed 3500 ms, the same as GMSplashAd's own load timeout; when it fires the load fails
     * with 4011 and loadFailed is set.
     */
    fun startTimeoutRunnable() = state.startTimeout(3500) { callSuperLoadFail(4011, "加载超时") }

    fun cancelTimeoutRunnable() = state.cancelTimeout()

    fun callSuperLoadSuccess(price: Double? = null) {
        if (price == null) {
            callLoadSuccess()
        } else {
            // Registered for the bidding result before the price is reported; a load without a
            // price joins no bidding.
            gmSplashAd?.addBiddingCallback(this, price)
            callLoadSuccess(price)
        }
    }

    fun callSuperLoadFail(code: Int, msg: String?) {
        state.loadFailed = true
        callLoadFail(code, msg)
    }
}
