/*
 * Wraps the caller's AdStateListener for a banner request. Click, dismiss, load and show pass
 * through unchanged. Only a load failure is intercepted: it restarts the banner request on the
 * provider's secondary ads while time remains.
 */
package cn.wandersnail.ad.core

import android.app.Activity
import android.view.ViewGroup

class BannerAdLoadListener(
    private val listener: AdStateListener?, private val adProvider: AdProvider,
    private val startTime: Long,
    private val loadTimeout: Int,
    private val activity: Activity,
    private val container: ViewGroup,
    private val force: Boolean,
    private val onAdLoad: (AdBean<BannerAd>) -> Unit,
    private val notPlatform: AdPlatform
) : AdStateListener {

    override fun onClicked() {
        listener?.onClicked()
    }

    override fun onDismiss() {
        listener?.onDismiss()
    }

    override fun onLoad() {
        listener?.onLoad()
    }

    override fun onLoadFail() {
        // Fall back to the secondary ads while there are some and the timeout has not passed
        if (adProvider.secondaryAds.isEmpty() || System.currentTimeMillis() - startTime >= loadTimeout) {
            listener?.onLoadFail()
        } else {
            // toMutableList passes a fresh list, so providers removed during the fallback attempts
            // leave secondaryAds itself unchanged.
            adProvider.loadAndShowBannerAd(adProvider.secondaryAds.toMutableList(), startTime, activity, container, force, loadTimeout, onAdLoad, listener, notPlatform)
        }
    }

    override fun onShow() {
        listener?.onShow()
    }
}
