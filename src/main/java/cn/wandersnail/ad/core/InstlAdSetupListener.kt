/*
 * Follows one provider's interstitial ad. On success it delivers the bean to onAdLoad and then to
 * the callback. On failure it destroys the ad, removes its provider from ads and calls
 * loadAndShowInstlAd again with the same flags and start time. It reports failure and logs instead
 * once loadTimeout milliseconds have passed since startTime.
 */
package cn.wandersnail.ad.core

import android.app.Activity

internal class InstlAdSetupListener(
    private val onAdLoad: (AdBean<InstlAd>) -> Unit,
    private val bean: AdBean<InstlAd>,
    private val callback: AdStateListener?,
    private val ads: MutableList<PlatformAdProvider>,
    private val startTime: Long,
    private val loadTimeout: Int,
    private val adProvider: AdProvider,
    private val activity: Activity,
    private val fullScreen: Boolean,
    private val vertical: Boolean,
    private val force: Boolean,
    private val notPlatform: AdPlatform
) : AdStateListener {
    override fun onClicked() {
        callback?.onClicked()
    }

    override fun onDismiss() {
        callback?.onDismiss()
    }

    /**
     * The bean reaches onAdLoad before the callback hears of the load.
     */
    override fun onLoad() {
        onAdLoad.invoke(bean)
        callback?.onLoad()
    }

    override fun onLoadFail() {
        // The failed ad is destroyed before any further attempt starts, and its provider is
        // removed so the retry does not ask it again.
        bean.ad.destroy()
        // Drop the failed provider and retry with the remaining ones
        ads.remove(bean.provider)
        // For example, with startTime 1000, loadTimeout 3000 and a failure at 2000, elapsed is
        // 1000, so the reduced list is tried again.
        if (System.currentTimeMillis() - startTime < loadTimeout) {
            adProvider.loadAndShowInstlAd(ads, startTime, activity, fullScreen, vertical, force, loadTimeout, onAdLoad, callback, notPlatform)
        } else {
            callback?.onLoadFail()
            adProvider.logger.e("InstlAd加载失败")
        }
    }

    override fun onShow() {
        callback?.onShow()
    }
}
