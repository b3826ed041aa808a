/*
 * Maps each Kuaishou full-screen video event one to one onto the loader's matching full-video
 * callback, logging it first. Play start counts as the ad being shown and page dismiss as its
 * close. The class is open so the interstitial listener can reuse and override these mappings.
 */
package org.nordaren.easyads.gm.custom.ks

import com.kwad.sdk.api.KsFullScreenVideoAd

/**
 * 快手全屏视频的交互事件，转给加载它的全屏视频自定义ADN
 */
internal open class FullScreenVideoInteractionListener(
    protected val loader: KsFullVideoLoader,
) : KsFullScreenVideoAd.FullScreenVideoAdInteractionListener {

    override fun onAdClicked() {
        loader.logD("onAdClicked")
        loader.callFullVideoAdClick()
    }

    override fun onPageDismiss() {
        loader.logD("onPageDismiss")
        loader.callFullVideoAdClosed()
    }

    override fun onVideoPlayError(code: Int, extra: Int) {
        loader.logE("onVideoPlayError，code = $code，extra = $extra")
        loader.callFullVideoError()
    }

    override fun onVideoPlayEnd() {
        loader.logD("onVideoPlayEnd")
        loader.callFullVideoComplete()
    }

    override fun onVideoPlayStart() {
        loader.logD("onVideoPlayStart")
        loader.callFullVideoAdShow()
    }

    override fun onSkippedVideo() {
        loader.logD("onSkippedVideo")
        loader.callFullVideoSkippedVideo()
    }
}
