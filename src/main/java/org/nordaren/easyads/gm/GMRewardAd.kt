/*
 * Loads and plays one GroMore reward video, vertical or landscape per the option. Loading works as
 * in GMFullVideoAd: a mask while a play-at-once load is pending, ready on caching, and one
 * playback per load. Reward, skip and video errors go to option.listener, the RewardAdListener,
 * while shows, clicks and closes go through listener.
 */
package org.nordaren.easyads.gm

import android.os.Bundle
import androidx.activity.ComponentActivity
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import org.nordaren.easyads.EasyAds
import org.nordaren.easyads.gm.custom.AdnAdLoader
import org.nordaren.easyads.option.RewardAdOption

/**
 * GroMore激励视频：缓存完成即就绪，奖励、跳过和播放错误回调到RewardAdListener
 */
internal class GMRewardAd(
    activity: ComponentActivity,
    provider: GroMoreAdProvider,
    val option: RewardAdOption
) : BaseGMAd(activity, provider, option.listener) {

    /**
     * Also the key for saveDisplayTime, e.g. "reward_landscape" when option.vertical is false.
     */
    private val type = if (option.vertical) "reward_vertical" else "reward_landscape"
    private var ad: TTRewardVideoAd? = null

    private fun fail(msg: String?) {
        loadFailed = true
        // Ends the mask on either failure path, missing code or SDK error.
        option.loadingMask?.dismiss()
        EasyAds.logger.e("${logPrefix()} 加载失败：$msg")
        listener?.onLoadFail(this)
    }

    override fun doLoad() {
        val codeId = provider.data.media?.codeList?.find { it.type == type && it.enabled }?.codeId
            ?: return fail("未配置广告位")
        if (!option.isLoadOnly) option.loadingMask?.show()
        val adSlot = AdSlot.Builder().setCodeId(codeId).setMediationAdSlot(MediationAdSlot.Builder().setExtraObject(AdnAdLoader.GM_AD, this).build()).build()
        TTAdSdk.getAdManager().createAdNative(activity).loadRewardVideoAd(adSlot, object : TTAdNative.RewardVideoAdListener {
            override fun onError(code: Int, msg: String?) {
                fail("$code，$msg")
            }

            override fun onRewardVideoCached(ad: TTRewardVideoAd) {
                this@GMRewardAd.ad = ad
                setAdReady(true)
                option.loadingMask?.dismiss()
                listener?.onLoad(this@GMRewardAd)
                listener?.onRenderSuccess(this@GMRewardAd)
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
        // Readiness is cleared first, so calling show twice after one load plays once and reports
        // onRenderFail the second time.
        setAdReady(false)
        ad.setRewardAdInteractionListener(object : TTRewardVideoAd.RewardAdInteractionListener {
            override fun onAdShow() {
                provider.saveDisplayTime(type)
                callAdShow(ad.mediationManager)
                listener?.onShow(this@GMRewardAd)
            }

            override fun onAdVideoBarClick() {
                listener?.onClicked(this@GMRewardAd)
            }

            override fun onAdClose() {
                listener?.onClose(this@GMRewardAd)
            }

            override fun onVideoError() {
                // Only reported; the ad is neither failed nor destroyed here.
                option.listener?.onVideoError(this@GMRewardAd)
            }

            override fun onRewardArrived(isRewardValid: Boolean, rewardType: Int, extraInfo: Bundle?) {
                // An invalid reward calls nothing, so onRewardArrived means the SDK marked the
                // reward valid. rewardType and extraInfo are not passed on.
                if (isRewardValid) option.listener?.onRewardArrived(this@GMRewardAd)
            }

            override fun onSkippedVideo() {
                option.listener?.onSkip(this@GMRewardAd)
            }
        })
        ad.showRewardVideoAd(activity)
    }

    override fun destroy() {
        // Releases the mediation resources; after this, show reports onRenderFail because ad is
        // null.
        ad?.mediationManager?.destroy()
        ad = null
    }
}
