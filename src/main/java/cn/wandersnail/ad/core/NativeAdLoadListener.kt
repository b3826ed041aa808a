/*
 * Wraps the caller's NativeAd.Listener for a native request. Cache, click, close, load and show
 * events pass straight through. A failure either reaches the caller or restarts the native request
 * on the provider's secondary ads with the same width, count, start time and timeout.
 */
package cn.wandersnail.ad.core

import android.app.Activity
import android.view.View

class NativeAdLoadListener(
    private val listener: NativeAd.Listener, private val adProvider: AdProvider,
    private val startTime: Long,
    private val loadTimeout: Int,
    private val activity: Activity,
    private val width: Int,
    private val force: Boolean,
    private val count: Int,
    private val onAdLoad: (AdBean<NativeAd>) -> Unit, private val notPlatform: AdPlatform
) : NativeAd.Listener {

    override fun onCached(ad: NativeAd.Ad) {
        listener.onCached(ad)
    }

    override fun onClicked(adView: View) {
        listener.onClicked(adView)
    }

    override fun onClosed(adView: View) {
        listener.onClosed(adView)
    }

    override fun onFail() {
        // Fall back to the secondary ads while there are some and the timeout has not passed
        if (adProvider.secondaryAds.isEmpty() || System.currentTimeMillis() - startTime >= loadTimeout) {
            listener.onFail()
        } else {
            // The copied list is what the fallback's setup listeners shrink, so secondaryAds keeps
            // its entries.
            adProvider.loadAndShowNativeAd(adProvider.secondaryAds.toMutableList(), startTime, activity, width, force, count, loadTimeout, onAdLoad, listener, notPlatform)
        }
    }

    /**
     * The loaded list goes to the caller as is; onAdLoad is not called here and is only passed on
     * to the fallback request.
     */
    override fun onLoad(list: List<NativeAd.Ad>) {
        listener.onLoad(list)
    }

    override fun onShow(adView: View) {
        listener.onShow(adView)
    }
}
