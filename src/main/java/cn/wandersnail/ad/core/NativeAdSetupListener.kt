/*
 * Follows one provider's native ad. On a load it hands the bean to onAdLoad and then the ad list
 * to the caller. On a failure it destroys the ad and removes its provider from ads. It then
 * retries loadAndShowNativeAd with the rest, or reports failure once the list is empty or the time
 * since startTime reaches loadTimeout.
 */
package cn.wandersnail.ad.core

import android.app.Activity
import android.view.View

internal class NativeAdSetupListener(
    private val onAdLoad: (AdBean<NativeAd>) -> Unit,
    private val bean: AdBean<NativeAd>,
    private val listener: NativeAd.Listener,
    private val ads: MutableList<PlatformAdProvider>,
    private val startTime: Long,
    private val loadTimeout: Int,
    private val adProvider: AdProvider,
    private val activity: Activity,
    private val width: Int,
    private val force: Boolean,
    private val count: Int,
    private val notPlatform: AdPlatform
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
        bean.ad.destroy()
        // Drop the failed provider and retry with the remaining ones
        ads.remove(bean.provider)
        // An empty list also ends the chain here. For example, with two providers and a 3000 ms
        // budget, the first fails at 500 ms, leaving one, so it is retried. If that one fails too,
        // the list is empty and onFail is called.
        if (ads.isEmpty() || System.currentTimeMillis() - startTime >= loadTimeout) {
            listener.onFail()
            adProvider.logger.e("NativeAd加载失败")
        } else {
            adProvider.loadAndShowNativeAd(ads, startTime, activity, width, force, count, loadTimeout, onAdLoad, listener, notPlatform)
        }
    }

    /**
     * onAdLoad gets the bean before the caller's listener receives the loaded list.
     */
    override fun onLoad(list: List<NativeAd.Ad>) {
        onAdLoad.invoke(bean)
        listener.onLoad(list)
    }

    override fun onShow(adView: View) {
        listener.onShow(adView)
    }
}
