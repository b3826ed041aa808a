/*
 * Wraps the caller's callback for an interstitial request. Click, dismiss, load and show pass
 * straight through. On a load failure, while time remains, it restarts the interstitial request on
 * the provider's secondary ads with the same display flags, start time and timeout.
 */
package cn.wandersnail.ad.core

import android.app.Activity

class InstlAdLoadListener(
    private val callback: AdStateListener?, private val adProvider: AdProvider,
    private val startTime: Long,
    private val loadTimeout: Int,
    private val activity: Activity,
    private val fullScreen: Boolean,
    private val vertical: Boolean,
    private val force: Boolean,
    private val onAdLoad: (AdBean<InstlAd>) -> Unit, private val notPlatform: AdPlatform
) : AdStateListener {

    override fun onClicked() {
        callback?.onClicked()
    }

    override fun onDismiss() {
        callback?.onDismiss()
    }

    override fun onLoad() {
        callback?.onLoad()
    }

    override fun onLoadFail() {
        // Fall back to the secondary ads while there are some and the timeout has not passed
        if (adProvider.secondaryAds.isEmpty() || System.currentTimeMillis() - startTime >= loadTimeout) {
            callback?.onLoadFail()
        } else {
            // The secondary list is copied, so removals made by later setup listeners leave
            // adProvider.secondaryAds untouched.
            adProvider.loadAndShowInstlAd(adProvider.secondaryAds.toMutableList(), startTime, activity, fullScreen, vertical, force, loadTimeout, onAdLoad, callback, notPlatform)
        }
    }

    override fun onShow() {
        callback?.onShow()
    }
}
