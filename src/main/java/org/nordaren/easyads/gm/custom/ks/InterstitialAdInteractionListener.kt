/*
 * Reuses the full-video mapping for Kuaishou interstitials but moves show and close onto onAdShow
 * and onAdClosed. The inherited onPageDismiss and onVideoPlayStart are overridden to only log, so
 * neither show nor close is reported twice, and a skipped ad counts as a skipped video.
 */
package org.nordaren.easyads.gm.custom.ks

import com.kwad.sdk.api.KsInterstitialAd

/**
 * 快手新版插屏的交互事件：按全屏视频转给加载它的全屏视频自定义ADN，展示和关闭以插屏自己的回调为准
 */
internal class InterstitialAdInteractionListener(
    loader: KsFullVideoLoader,
) : FullScreenVideoInteractionListener(loader), KsInterstitialAd.AdInteractionListener {

    override fun onAdShow() {
        loader.logD("onAdShow")
        loader.callFullVideoAdShow()
    }

    override fun onAdClosed() {
        loader.logD("onAdClosed")
        loader.callFullVideoAdClosed()
    }

    override fun onPageDismiss() {
        loader.logD("onPageDismiss")
    }

    override fun onVideoPlayStart() {
        loader.logD("onVideoPlayStart")
    }

    override fun onSkippedAd() {
        loader.logD("onSkippedAd")
        loader.callFullVideoSkippedVideo()
    }
}
