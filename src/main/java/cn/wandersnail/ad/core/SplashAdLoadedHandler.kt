/*
 * Receives the chosen splash ad and shows it, or gets null when loading failed. A null bean ends
 * the flow with onFinish(false). Otherwise the ad gets a SplashAdStateListener, which reports it
 * to onAdLoad when shown. It also gets a SplashShowCallback, which finishes or falls back to the
 * next provider.
 */
package cn.wandersnail.ad.core

import android.app.Activity
import android.view.ViewGroup

internal class SplashAdLoadedHandler(
    private val onFinish: (Boolean) -> Unit, private val useCustomSkipView: Boolean,
    private val onAdLoad: (AdBean<SplashAd>) -> Unit, private val container: ViewGroup,
    private val ads: MutableList<PlatformAdProvider>, private val startTime: Long,
    private val timeout: Int, private val adProvider: AdProvider, private val activity: Activity,
    private val height: Int, private val force: Boolean, private val notPlatform: AdPlatform
) : Function1<AdBean<SplashAd>?, Unit> {

    override fun invoke(bean: AdBean<SplashAd>?) {
        if (bean?.ad == null) {
            //开屏加载失败
            onFinish.invoke(false)
        } else {
            if (useCustomSkipView) {
                // Set before show is called.
                bean.ad.useCustomSkipView()
            }
            bean.ad.adStateListener = SplashAdStateListener(onAdLoad, bean)
            bean.ad.show(SplashShowCallback(onFinish, container, bean, ads, startTime,
                timeout, adProvider, activity, height, useCustomSkipView, force, onAdLoad, notPlatform))
        }
    }

}
