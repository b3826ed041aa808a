/*
 * Outer completion handler for splash loading, with a second tier of providers. Success runs the
 * shared callback and clears it. Failure retries with adProvider.secondaryAds while time remains.
 * The retry passes a SplashCallbackInvoker, so the secondary pass ends at the same shared callback
 * without falling back again.
 */
package cn.wandersnail.ad.core

import android.app.Activity
import android.view.ViewGroup
import kotlin.jvm.internal.Ref

internal class SplashLoadCallback(
    private val callback: Ref.ObjectRef<(() -> Unit)?>, private val adProvider: AdProvider,
    private val startTime: Long, private val loadTimeout: Int, private val activity: Activity,
    private val container: ViewGroup, private val height: Int, private val useCustomSkipView: Boolean,
    private val force: Boolean, private val onAdLoad: (AdBean<SplashAd>) -> Unit,
    private val notPlatform: AdPlatform
) : Function1<Boolean, Unit> {
    override fun invoke(finished: Boolean) {
        if (finished) {
            callback.element?.invoke()
            // Clearing the reference stops the callback from running twice if finish is reported
            // again.
            callback.element = null
        } else {
            //加载下一级平台的广告，继续加载并显示
            if (!adProvider.secondaryAds.isEmpty() && System.currentTimeMillis() - startTime < loadTimeout) {
                // A fresh copy is passed, so removals during the secondary pass leave secondaryAds
                // unchanged.
                adProvider.loadAndShowSplashAd(ArrayList(adProvider.secondaryAds), activity,
                    container, height, useCustomSkipView, force, loadTimeout, startTime,
                    onAdLoad, SplashCallbackInvoker(callback), notPlatform)
            } else {
                callback.element?.invoke()
                callback.element = null
            }
        }
    }
}
