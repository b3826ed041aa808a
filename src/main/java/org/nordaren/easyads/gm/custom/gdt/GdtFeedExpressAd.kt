/*
 * Wraps a loaded GDT express view as a GroMore native ad: it is marked express at construction,
 * GroMore receives the view itself, and render renders that view as well.
 */
package org.nordaren.easyads.gm.custom.gdt

import android.view.View

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd
import com.qq.e.ads.nativ.NativeExpressADView

/**
 * 优量汇模板信息流广告：GroMore展示的是加载到的模板视图，渲染结果由GdtFeedLoader的监听上报
 */
class GdtFeedExpressAd(private val adView: NativeExpressADView) : MediationCustomNativeAd() {

    init {
        isExpressAd = true
    }

    override fun getExpressView(): View = adView

    override fun render() {
        super.render()
        adView.render()
    }
}
