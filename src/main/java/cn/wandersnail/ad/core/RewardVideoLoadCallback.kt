/*
 * Wraps the user's reward video callback to add a second tier of providers. When the first pass
 * fails, it restarts loading from adProvider.secondaryAds if time remains. Abort, upper limit and
 * finish pass straight through.
 */
package cn.wandersnail.ad.core

import android.app.Activity

class RewardVideoLoadCallback internal constructor(
    callback: RewardVideoAd.Callback?, adProvider: AdProvider,
    startTime: Long, loadTimeout: Int, activity: Activity, loadDialog: ILoadingDialog?,
    vertical: Boolean, force: Boolean, notPlatform: AdPlatform
) : RewardVideoAd.Callback {
    /**
     * All fields are assigned in init from the constructor arguments.
     */
    private val callback: RewardVideoAd.Callback?
    private val adProvider: AdProvider
    private val startTime: Long
    private val loadTimeout: Int
    private val activity: Activity
    private val loadDialog: ILoadingDialog?
    private val vertical: Boolean
    private val force: Boolean
    private val notPlatform: AdPlatform
    override fun onAbort(ad: RewardVideoAd) {
        callback?.onAbort(ad)
    }

    override fun onUpperLimit() {
        callback?.onUpperLimit()
    }

    override fun onFinish(ad: RewardVideoAd) {
        callback?.onFinish(ad)
    }

    override fun onLoadFail(ad: RewardVideoAd?) {
        // Retries only with non-empty secondaryAds and elapsed time under loadTimeout. For
        // example, 4000 ms elapsed of 5000 retries, while 6000 gives up.
        if (!adProvider.secondaryAds.isEmpty() && System.currentTimeMillis() - startTime < loadTimeout) {
            // A new ArrayList keeps the retry's removals away from secondaryAds. The raw user
            // callback is passed rather than this wrapper, so a secondary failure ends at the
            // user.
            adProvider.loadAndShowRewardVideoAd(ArrayList(adProvider.secondaryAds), startTime,
                activity, loadDialog, vertical, force, loadTimeout, callback, notPlatform)
        } else {
            callback?.onLoadFail(ad)
        }
    }

    init {
        this.callback = callback
        this.adProvider = adProvider
        this.startTime = startTime
        this.loadTimeout = loadTimeout
        this.activity = activity
        this.loadDialog = loadDialog
        this.vertical = vertical
        this.force = force
        this.notPlatform = notPlatform
    }
}
