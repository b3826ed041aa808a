/*
 * Starts a native ad request from the provider's answer. A non-null ad gets a
 * NativeAdSetupListener with the request context, width and count, has its timeout set, and is
 * asked to load count ads. A null bean or a null ad makes the caller's NativeAd.Listener fail at
 * once and logs an error.
 */
package cn.wandersnail.ad.core

import android.app.Activity

internal class NativeAdLoadHandler(
    private val loadTimeout: Int,
    private val count: Int,
    private val listener: NativeAd.Listener,
    private val adProvider: AdProvider,
    private val onAdLoad: (AdBean<NativeAd>) -> Unit,
    private val ads: MutableList<PlatformAdProvider>,
    private val startTime: Long,
    private val activity: Activity,
    private val width: Int,
    private val force: Boolean,
    private val notPlatform: AdPlatform
) : (AdBean<NativeAd>?) -> Unit {

    /**
     * The listener here is a non-null NativeAd.Listener, so failure is reported through onFail
     * without a null check.
     */
    override fun invoke(bean: AdBean<NativeAd>?) {
        if (bean?.ad != null) {
            bean.ad.listener =
                NativeAdSetupListener(
                    onAdLoad,
                    bean,
                    listener,
                    ads,
                    startTime,
                    loadTimeout,
                    adProvider,
                    activity,
                    width,
                    force,
                    count,
                    notPlatform
                )
            bean.ad.loadTimeoutMillis = loadTimeout.toLong()
            // count goes to load unchanged; width is not used here and only travels on to the
            // setup listener for retries.
            bean.ad.load(count)
        } else {
            listener.onFail()
            adProvider.logger.e("NativeAd加载失败")
        }
    }
}
