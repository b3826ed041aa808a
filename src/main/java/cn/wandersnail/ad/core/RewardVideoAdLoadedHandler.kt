/*
 * Receives the outcome of picking a reward video ad and starts it. Hitting the upper limit, or
 * getting no ad, goes straight to the callback. Otherwise the handler attaches a
 * RewardVideoAdStateListener that carries the remaining providers and the start time, so that a
 * failed load can retry the next provider.
 */
package cn.wandersnail.ad.core

import android.app.Activity

internal class RewardVideoAdLoadedHandler constructor(
    private val callback: RewardVideoAd.Callback?, private val loadTimeout: Int,
    private val vertical: Boolean, private val ads: MutableList<PlatformAdProvider>,
    private val startTime: Long, private val adProvider: AdProvider, private val activity: Activity,
    private val loadDialog: ILoadingDialog?, private val force: Boolean,
    private val notPlatform: AdPlatform
) : Function2<AdBean<RewardVideoAd>?, Boolean, Unit> {
    override fun invoke(bean: AdBean<RewardVideoAd>?, upperLimit: Boolean) {
        if (upperLimit) {
            callback?.onUpperLimit()
        } else if (bean?.ad == null) {
            callback?.onLoadFail(null)
        } else {
            // The per-ad timer uses the same budget as the overall retry window measured from
            // startTime.
            bean.ad.loadTimeoutMillis = loadTimeout.toLong()
            bean.ad.adStateListener = RewardVideoAdStateListener(bean, callback, ads, startTime,
                loadTimeout, adProvider, activity, loadDialog, vertical, force, notPlatform)
            bean.ad.loadAndShow(vertical)
        }
    }

}
