/*
 * Follows one provider's banner ad after loading starts. On success it hands the bean to onAdLoad
 * and then tells the caller. On failure it destroys that ad, removes its provider from ads and
 * calls loadAndShowBannerAd again with what is left, until loadTimeout milliseconds have passed
 * since startTime.
 */
package cn.wandersnail.ad.core

import android.app.Activity
import android.view.ViewGroup

internal class BannerAdSetupListener(
    private val onAdLoad: (AdBean<BannerAd>) -> Unit,
    private val bean: AdBean<BannerAd>,
    private val listener: AdStateListener?,
    private val ads: MutableList<PlatformAdProvider>,
    private val startTime: Long,
    private val loadTimeout: Int,
    private val adProvider: AdProvider,
    private val activity: Activity,
    private val container: ViewGroup,
    private val force: Boolean,
    private val notPlatform: AdPlatform
) : AdStateListener {

    override fun onClicked() {
        listener?.onClicked()
    }

    override fun onDismiss() {
        listener?.onDismiss()
    }

    /**
     * onAdLoad receives the bean before the caller's onLoad fires.
     */
    override fun onLoad() {
        onAdLoad.invoke(bean)
        listener?.onLoad()
    }

    override fun onLoadFail() {
        bean.ad.destroy()
        // Drop the failed provider and retry with the remaining ones
        ads.remove(bean.provider)
        // For example, with startTime 1000, loadTimeout 3000 and a failure at 3500, elapsed is
        // 2500, so the remaining providers are tried.
        if (System.currentTimeMillis() - startTime < loadTimeout) {
            adProvider.loadAndShowBannerAd(ads, startTime, activity, container, force, loadTimeout, onAdLoad, listener, notPlatform)
        } else {
            listener?.onLoadFail()
            adProvider.logger.e("BannerAd加载失败")
        }
    }

    override fun onShow() {
        listener?.onShow()
    }
}
