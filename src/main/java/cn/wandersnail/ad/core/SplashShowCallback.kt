/*
 * Handles the result of showing one splash ad. A finished show forwards true. Otherwise it clears
 * the container, destroys the ad and removes its provider from the shared list. It then retries
 * with the rest while elapsed time is below timeout, and reports false once it is not.
 */
package cn.wandersnail.ad.core

import android.app.Activity
import android.view.ViewGroup

internal class SplashShowCallback(
    private val onFinish: (Boolean) -> Unit, private val container: ViewGroup,
    private val adBean: AdBean<SplashAd>, private val ads: MutableList<PlatformAdProvider>,
    private val startTime: Long, private val timeout: Int, private val adProvider: AdProvider,
    private val activity: Activity, private val height: Int,
    private val useCustomSkipView: Boolean, private val force: Boolean,
    private val onAdLoad: (AdBean<SplashAd>) -> Unit, private val notPlatform: AdPlatform
) : Function1<Boolean, Unit> {
    override fun invoke(finished: Boolean) {
        if (finished) {
            onFinish.invoke(true)
        } else {
            // Clearing the container first leaves it empty for the next provider's ad.
            container.removeAllViews()
            adBean.ad.destroy()
            ads.remove(adBean.provider)
            // For example, with timeout 3000, a failure 2500 ms after start retries, while one at
            // 3200 reports false.
            if (System.currentTimeMillis() - startTime < timeout) {
                // The same onFinish is passed on, so whichever attempt ends the chain reports to
                // it.
                adProvider.loadAndShowSplashAd(ads, activity, container, height, useCustomSkipView,
                    force, timeout, startTime, onAdLoad, onFinish, notPlatform)
            } else {
                onFinish.invoke(false)
            }
        }
    }
}
