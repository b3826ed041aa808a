/*
 * Watches one reward video ad while it loads and drives fallback across providers. On show, it
 * hands the user's callback to the ad. On failure, it destroys the ad and drops its provider from
 * the shared list. It then retries while the time since startTime stays under loadTimeout.
 */
package cn.wandersnail.ad.core

import android.app.Activity

class RewardVideoAdStateListener internal constructor(
    private val adBean: AdBean<RewardVideoAd>, private val callback: RewardVideoAd.Callback?,
    private val ads: MutableList<PlatformAdProvider>, private val startTime: Long,
    private val loadTimeout: Int, private val adProvider: AdProvider,
    private val activity: Activity, private val loadDialog: ILoadingDialog?,
    private val vertical: Boolean, private val force: Boolean,
    private val notPlatform: AdPlatform
) : AdStateListener {
    override fun onShow() {
        // The callback is attached only once the ad shows, so the ad reports to the user's
        // callback from then on.
        adBean.ad.callback = callback
    }

    override fun onDismiss() {}
    override fun onClicked() {}
    override fun onLoadFail() {
        //加载失败，销毁当前广告
        adBean.ad.destroy()
        // This mutates the shared list, so the retry works only on the providers still left.
        ads.remove(adBean.provider)
        // For example, with startTime 0 and loadTimeout 5000, a failure at 3000 retries, while one
        // at 5000 reports the failure.
        if (System.currentTimeMillis() - startTime < loadTimeout) {
            adProvider.loadAndShowRewardVideoAd(ads, startTime, activity, loadDialog, vertical, force,
                loadTimeout, callback, notPlatform)
        } else {
            callback?.onLoadFail(adBean.ad)
        }
    }
}
