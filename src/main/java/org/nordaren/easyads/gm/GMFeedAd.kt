/*
 * Loads one GroMore feed ad and puts its rendered view into the caller's container. doLoad finds
 * the enabled "feed" code, starts an optional timeout and requests the ad. On the first result it
 * attaches dislike and render listeners and renders the ad. Render success marks the ad ready and
 * shows it unless option.isLoadOnly. loadFailed is shared by the timeout, the SDK callbacks and
 * fail, so a late success after a failure is dropped.
 */
package org.nordaren.easyads.gm

import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import org.nordaren.easyads.EasyAds
import org.nordaren.easyads.gm.custom.AdnAdLoader
import org.nordaren.easyads.option.FeedAdOption

/**
 * GroMore信息流：渲染成功后放入容器；loadTimeoutMillis内没有结果则判定加载失败
 */
internal class GMFeedAd(
    activity: ComponentActivity,
    private val container: ViewGroup,
    provider: GroMoreAdProvider,
    val option: FeedAdOption
) : BaseGMAd(activity, provider, option.listener) {

    private var ad: TTFeedAd? = null

    /** Hears the view just before it goes into the container. */
    interface ShowListener {
        fun onBeforeShow(shownView: View)
    }

    /**
     * show calls these in registration order before attaching the view.
     */
    private val showListeners = mutableListOf<ShowListener>()

    fun addShowListener(listener: ShowListener) {
        showListeners.add(listener)
    }

    // A timeout and a late SDK answer may both arrive: only the first failure is reported.
    private fun fail(msg: String?) {
        if (loadFailed) return
        loadFailed = true
        EasyAds.logger.e("${logPrefix()} 加载失败：$msg")
        listener?.onLoadFail(this)
    }

    override fun doLoad() {
        val codeId = provider.data.media?.codeList?.find { it.type == "feed" && it.enabled }?.codeId
            ?: return fail("未配置广告位")
        if (option.loadTimeoutMillis > 0) {
            // Checks isReady when it fires instead of being cancelled. With loadTimeoutMillis 3000
            // and no render by then, the load fails; a render arriving at 4000 ms then finds
            // loadFailed and is ignored.
            container.postDelayed({ if (!isReady) fail("加载超时") }, option.loadTimeoutMillis)
        }
        // Hands this ad to the mediation slot under AdnAdLoader.GM_AD, so code that reads that
        // extra can reach it.
        val adSlot = AdSlot.Builder().setCodeId(codeId).setImageAcceptedSize(option.width, 0).setMediationAdSlot(MediationAdSlot.Builder().setExtraObject(AdnAdLoader.GM_AD, this).build()).build()
        TTAdSdk.getAdManager().createAdNative(activity).loadFeedAd(adSlot, object : TTAdNative.FeedAdListener {
            override fun onError(code: Int, msg: String?) {
                fail("$code，$msg")
            }

            override fun onFeedAdLoad(ads: List<TTFeedAd>?) {
                val feedAd = ads?.firstOrNull() ?: return fail("没有广告数据")
                // Stops here if the timeout already failed the load, so no listeners are attached
                // to an ad the caller was told had failed.
                if (loadFailed) return
                ad = feedAd
                feedAd.setDislikeCallback(activity, object : TTAdDislike.DislikeInteractionCallback {
                    override fun onSelected(position: Int, value: String?, enforce: Boolean) {
                        // A dislike empties the container and passes the chosen reason text to the
                        // listener.
                        container.removeAllViews()
                        listener?.onDislike(this@GMFeedAd, value)
                    }
                })
                feedAd.setExpressRenderListener(object : MediationExpressRenderListener {
                    override fun onRenderFail(view: View?, msg: String?, code: Int) {
                        listener?.onRenderFail(this@GMFeedAd)
                        fail("$code，$msg")
                    }

                    override fun onAdClick() {
                        listener?.onClicked(this@GMFeedAd)
                    }

                    override fun onAdShow() {
                        provider.saveDisplayTime("feed")
                        callAdShow(feedAd.mediationManager)
                        listener?.onShow(this@GMFeedAd)
                    }

                    override fun onRenderSuccess(view: View?, width: Float, height: Float, isExpress: Boolean) {
                        if (loadFailed) return
                        // Ready is set before the callbacks, so a listener that checks isReady or
                        // calls show from onLoad sees a loaded ad.
                        setAdReady(true)
                        listener?.onRenderSuccess(this@GMFeedAd)
                        listener?.onLoad(this@GMFeedAd)
                        if (!option.isLoadOnly) show()
                    }
                })
                feedAd.render()
            }
        })
    }

    override fun show() {
        val view = ad?.adView ?: return
        // Clearing first replaces whatever the container held, including an earlier ad view.
        container.removeAllViews()
        // Listeners get the view before it is attached, so they can adjust it first.
        showListeners.forEach { it.onBeforeShow(view) }
        container.addView(view)
    }

    override fun destroy() {
        ad?.mediationManager?.destroy()
        ad = null
    }
}
