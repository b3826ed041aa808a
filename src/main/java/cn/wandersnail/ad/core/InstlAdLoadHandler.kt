/*
 * Handles a provider's answer to an interstitial request. A non-null ad gets an
 * InstlAdSetupListener that holds the request context and display flags for retries. Its timeout
 * is set and it is then asked to show with fullScreen and vertical. A null bean or a null ad fails
 * at once through the callback and logs an error.
 */
package cn.wandersnail.ad.core

import android.app.Activity

internal class InstlAdLoadHandler(
    private val loadTimeout: Int,
    private val fullScreen: Boolean,
    private val vertical: Boolean,
    private val callback: AdStateListener?,
    private val adProvider: AdProvider,
    private val onAdLoad: (AdBean<InstlAd>) -> Unit,
    private val ads: MutableList<PlatformAdProvider>,
    private val startTime: Long,
    private val activity: Activity,
    private val force: Boolean,
    private val notPlatform: AdPlatform
) : (AdBean<InstlAd>?) -> Unit {

    override fun invoke(bean: AdBean<InstlAd>?) {
        if (bean?.ad != null) {
            bean.ad.adStateListener =
                InstlAdSetupListener(
                    onAdLoad,
                    bean,
                    callback,
                    ads,
                    startTime,
                    loadTimeout,
                    adProvider,
                    activity,
                    fullScreen,
                    vertical,
                    force,
                    notPlatform
                )
            bean.ad.loadTimeoutMillis = loadTimeout.toLong()
            // No load() call is made here; the ad is asked to show directly with the two display
            // flags, and its outcome arrives through the setup listener assigned above.
            bean.ad.show(fullScreen, vertical)
        } else {
            callback?.onLoadFail()
            adProvider.logger.e("InstlAd加载失败")
        }
    }
}
