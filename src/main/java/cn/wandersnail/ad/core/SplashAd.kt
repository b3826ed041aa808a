/*
 * Splash ad base that reports one load result per instance: show stores the callback and calls
 * requestAd, subclasses answer via handleCallback, and later show calls replay the saved result.
 */
package cn.wandersnail.ad.core

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import androidx.annotation.CallSuper
import java.lang.ref.WeakReference

abstract class SplashAd(
    account: AdAccount,
    activity: Activity,
    protected val container: ViewGroup,
    protected val height: Int,
    logger: AdLogger
) :
    BaseAd(account, logger) {
    private var isHandled = false
    private var loadSuccess = false
    protected val handler = Handler(Looper.getMainLooper())
    protected val weakActivity: WeakReference<Activity> = WeakReference(activity)
    /**
     * No-op until show sets it, so a result reported before show goes nowhere and is replayed by
     * show from loadSuccess.
     */
    private var callback: (Boolean) -> Unit = {}
    protected var useCustomSkipView = false

    /**
     * 是否使用自定义的跳过按钮
     */
    fun useCustomSkipView() {
        useCustomSkipView = true
    }

    @CallSuper
    @Synchronized
    open fun handleCallback(loadSuccess: Boolean) {
        //可能广告商超时回调
        handler.removeCallbacksAndMessages(null)
        if (!isHandled) {
            callback.invoke(loadSuccess)
        }
        // Example: results false then true reach the callback as false, but loadSuccess ends true,
        // so a later show replays true.
        isHandled = true
        this.loadSuccess = loadSuccess
    }

    @JvmOverloads
    protected fun saveDisplayTime(
        success: Boolean,
        time: Long = System.currentTimeMillis()
    ) {
        // Throws if account.platform is null; the splash display time is always stored, the
        // success time only when success is true.
        ShowHistory.setDisplayTime(account.platform!!, "splash", time)
        if (success) {
            ShowHistory.setSuccessDisplayTime(account.platform!!, "splash", time)
        }
    }

    @Synchronized
    fun show(callback: (Boolean) -> Unit) {
        if (isHandled) {
            callback.invoke(loadSuccess)
        } else {
            this.callback = callback
            requestAd()
        }
    }

    /**
     * 请求并展示广告
     */
    protected abstract fun requestAd()
}
