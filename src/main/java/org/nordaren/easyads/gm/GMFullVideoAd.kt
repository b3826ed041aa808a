/*
 * Loads and plays one GroMore full-screen ad whose code type comes from the constructor: full
 * video by default, interstitial through the subclass. doLoad requests the matching enabled code
 * and shows the loading mask when the ad will play at once. On caching it stores the ad and marks
 * it ready, and show then plays it once.
 */
package org.nordaren.easyads.gm

import androidx.activity.ComponentActivity
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import org.nordaren.easyads.AdListener
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import org.nordaren.easyads.EasyAds
import org.nordaren.easyads.gm.custom.AdnAdLoader
import org.nordaren.easyads.option.AdOption

/**
 * GroMore全屏视频：缓存完成即就绪，loadOnly时等调用show()再展示
 */
internal open class GMFullVideoAd(
    activity: ComponentActivity,
    provider: GroMoreAdProvider,
    val option: AdOption<AdListener>,
    private val type: String = if (option.vertical) "full_video_vertical" else "full_video_landscape"
) : BaseGMAd(activity, provider, option.listener) {

    private var ad: TTFullScreenVideoAd? = null

    private fun fail(msg: String?) {
        loadFailed = true
        // Dismissing here ends the mask shown by doLoad, whether the failure comes from a missing
        // code or from the SDK.
        option.loadingMask?.dismiss()
        EasyAds.logger.e("${logPrefix()} 加载失败：$msg")
        listener?.onLoadFail(this)
    }

    override fun doLoad() {
        val codeId = provider.data.media?.codeList?.find { it.type == type && it.enabled }?.codeId
            ?: return fail("未配置广告位")
        // A load-only request shows no mask; a load that plays at once keeps the mask up until
        // caching or failure.
        if (!option.isLoadOnly) option.loadingMask?.show()
        val adSlot = AdSlot.Builder().setCodeId(codeId).setMediationAdSlot(MediationAdSlot.Builder().setExtraObject(AdnAdLoader.GM_AD, this).build()).build()
        TTAdSdk.getAdManager().createAdNative(activity).loadFullScreenVideoAd(adSlot, object : TTAdNative.FullScreenVideoAdListener {
            override fun onError(code: Int, msg: String?) {
                fail("$code，$msg")
            }

            override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd) {
                this@GMFullVideoAd.ad = ad
                setAdReady(true)
                option.loadingMask?.dismiss()
                listener?.onLoad(this@GMFullVideoAd)
                listener?.onRenderSuccess(this@GMFullVideoAd)
                if (!option.isLoadOnly) show()
            }
        })
    }

    override fun show() {
        val ad = ad
        if (ad == null || !isReady) {
            listener?.onRenderFail(this)
            return
        }
        // Clearing readiness before playing makes each load good for one showing; a second show
        // call gets onRenderFail.
        setAdReady(false)
        // Set before showFullScreenVideoAd, so the show, click and close events of this playback
        // are heard.
        ad.setFullScreenVideoAdInteractionListener(object : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
            override fun onAdShow() {
                provider.saveDisplayTime(type)
                callAdShow(ad.mediationManager)
                listener?.onShow(this@GMFullVideoAd)
            }

            override fun onAdVideoBarClick() {
                listener?.onClicked(this@GMFullVideoAd)
            }

            override fun onAdClose() {
                listener?.onClose(this@GMFullVideoAd)
            }
        })
        ad.showFullScreenVideoAd(activity)
    }

    override fun destroy() {
        ad?.mediationManager?.destroy()
        ad = null
    }
}
