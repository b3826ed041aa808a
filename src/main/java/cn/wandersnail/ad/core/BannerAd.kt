/*
 * Base for banner ads shown inside a container supplied by the caller, with failure reported at
 * most once. The activity is held only weakly. saveDisplayTime records times in ShowHistory under
 * the "banner" type and this account's platform.
 */
package cn.wandersnail.ad.core

import android.app.Activity
import android.view.ViewGroup
import java.lang.ref.WeakReference

abstract class BannerAd(
    account: AdAccount,
    activity: Activity,
    protected val container: ViewGroup,
    logger: AdLogger
) : BaseAd(account, logger) {
    protected val weakActivity: WeakReference<Activity> = WeakReference(activity)
    private var loadFailed = false

    /**
     * 加载
     */
    abstract fun load()

    /**
     * 加载失败
     */
    protected fun onLoadFail() {
        cancelLoadTimeoutRunnable()
        weakActivity.clear()
        // loadFailed keeps a second failure report, such as a timeout followed by an SDK error,
        // from notifying the listener twice.
        if (!loadFailed) {
            loadFailed = true
            adStateListener?.onLoadFail()
            // The listener is dropped before destroy, so this ad no longer reports to it.
            adStateListener = null
            destroy()
        }
    }

    /**
     * 保存广告显示的时间
     */
    @JvmOverloads
    protected fun saveDisplayTime(success: Boolean, time: Long = System.currentTimeMillis()) {
        // account.platform must be non-null here. Every call records the attempt time, and a
        // successful show also records the success time.
        ShowHistory.setDisplayTime(account.platform!!, "banner", time)
        if (success) {
            ShowHistory.setSuccessDisplayTime(account.platform!!, "banner", time)
        }
    }
}
