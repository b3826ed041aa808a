/*
 * Turns a provider's answer to a banner request into a load attempt. A non-null ad gets a
 * BannerAdSetupListener that carries the whole request context, so a later failure can be retried
 * on the remaining providers, and then it starts loading. A null bean or a null ad reports failure
 * to the caller right away and logs an error.
 */
package cn.wandersnail.ad.core

import android.app.Activity
import android.view.ViewGroup

internal class BannerAdLoadHandler(
    private val loadTimeout: Int,
    private val listener: AdStateListener?,
    private val adProvider: AdProvider,
    private val onAdLoad: (AdBean<BannerAd>) -> Unit,
    private val ads: MutableList<PlatformAdProvider>,
    private val startTime: Long,
    private val activity: Activity,
    private val container: ViewGroup,
    private val force: Boolean,
    private val notPlatform: AdPlatform
) : (AdBean<BannerAd>?) -> Unit {

    /**
     * The setup listener and the timeout are assigned before load() is called, so the load runs
     * with both already in place.
     */
    override fun invoke(bean: AdBean<BannerAd>?) {
        if (bean?.ad != null) {
            bean.ad.adStateListener =
                BannerAdSetupListener(
                    onAdLoad,
                    bean,
                    listener,
                    ads,
                    startTime,
                    loadTimeout,
                    adProvider,
                    activity,
                    container,
                    force,
                    notPlatform
                )
            bean.ad.loadTimeoutMillis = loadTimeout.toLong()
            bean.ad.load()
        } else {
            listener?.onLoadFail()
            adProvider.logger.e("BannerAd加载失败")
        }
    }
}
