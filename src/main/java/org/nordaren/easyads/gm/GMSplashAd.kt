/*
 * Loads one GroMore splash through the ad native of TTAdSdk and shows it in the given container as
 * soon as it renders. doLoad builds the slot from the enabled "splash" code and puts this object
 * in the slot's mediation extras under GM_AD, where the custom splash loaders find it. The load
 * listener stores the rendered ad and calls show, which attaches the show listener before the view
 * goes into the container. Every failure ends in fail, which reports onFinish(false); only a
 * closed ad reports onFinish(true).
 */
package org.nordaren.easyads.gm

import android.view.ViewGroup
import androidx.activity.ComponentActivity
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import org.nordaren.easyads.EasyAds
import org.nordaren.easyads.gm.custom.AdnAdLoader
import org.nordaren.easyads.option.SplashAdOption

/**
 * GroMore开屏：渲染成功后展示在容器中；失败或关闭时回调onFinish
 */
internal class GMSplashAd(
    activity: ComponentActivity,
    private val container: ViewGroup,
    provider: GroMoreAdProvider,
    private val option: SplashAdOption
) : BaseGMAd(activity, provider, option.listener) {

    /**
     * Set only by a successful render and cleared by destroy; show does nothing while it is null.
     */
    private var ad: CSJSplashAd? = null

    private fun fail(msg: String?) {
        loadFailed = true
        EasyAds.logger.e("${logPrefix()} 加载失败：$msg")
        listener?.onLoadFail(this)
        option.onFinish.invoke(false)
    }

    override fun doLoad() {
        // The first code entry that is both of type "splash" and enabled wins; no media, no list
        // or no match all end the load in fail before any request is made.
        val codeId = provider.data.media?.codeList?.find { it.type == "splash" && it.enabled }?.codeId
            ?: return fail("未配置广告位")
        // The accepted width is the screen width and the height is option.height;
        // BaseAdnSplashLoader reads that height back as its own height.
        val adSlot = AdSlot.Builder()
            .setCodeId(codeId)
            .setImageAcceptedSize(activity.resources.displayMetrics.widthPixels, option.height)
            .setMediationAdSlot(MediationAdSlot.Builder().setExtraObject(AdnAdLoader.GM_AD, this).build())
            .build()
        // 加载超时3.5秒
        TTAdSdk.getAdManager().createAdNative(activity).loadSplashAd(adSlot, object : TTAdNative.CSJSplashAdListener {
            override fun onSplashLoadFail(error: CSJAdError) {
                fail("${error.code}，${error.msg}")
            }

            override fun onSplashRenderSuccess(ad: CSJSplashAd) {
                this@GMSplashAd.ad = ad
                setAdReady(true)
                listener?.onLoad(this@GMSplashAd)
                // The ad is shown straight after onLoad, in the same callback.
                show()
            }

            override fun onSplashRenderFail(ad: CSJSplashAd, error: CSJAdError) {
                listener?.onRenderFail(this@GMSplashAd)
                fail("${error.code}，${error.msg}")
            }
        }, 3500)
    }

    override fun show() {
        val ad = ad ?: return
        // Cleared before showing, so the same ad is not reported ready again while it is on
        // screen.
        setAdReady(false)
        // The show listener is set before showSplashView, so the show event of this display is not
        // missed.
        ad.setSplashAdListener(object : CSJSplashAd.SplashAdListener {
            override fun onSplashAdShow(ad: CSJSplashAd) {
                provider.saveDisplayTime("splash")
                callAdShow(ad.mediationManager)
                listener?.onShow(this@GMSplashAd)
            }

            override fun onSplashAdClick(ad: CSJSplashAd) {
                listener?.onClicked(this@GMSplashAd)
            }

            override fun onSplashAdClose(ad: CSJSplashAd, closeType: Int) {
                listener?.onClose(this@GMSplashAd)
                // The close is the only path that reports true; load and render failures report
                // false through fail.
                option.onFinish.invoke(true)
            }
        })
        ad.showSplashView(container)
    }

    override fun destroy() {
        ad?.mediationManager?.destroy()
        // Nulled so a later show returns at once instead of touching a destroyed ad.
        ad = null
    }
}
