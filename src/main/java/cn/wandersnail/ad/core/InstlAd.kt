/*
 * Base for interstitial ads: show() stores fullScreen and hands off to the subclass's doShow(),
 * while subclasses report failure through onLoadFail() and record shows in ShowHistory under type
 * "instl".
 */
package cn.wandersnail.ad.core

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * 插屏广告
 */
abstract class InstlAd(account: AdAccount, activity: Activity, logger: AdLogger): 
    BaseAd(account, logger) {
    val weakActivity = WeakReference(activity)
    protected var fullScreen = false
    private var loadFailed = false
    
    /**
     * 加载失败时必须调用
     */
    protected fun onLoadFail() {
        cancelLoadTimeoutRunnable()
        weakActivity.clear()
        // The loadFailed flag makes repeated failure calls notify and destroy() once only; the
        // listener is then dropped.
        if (!loadFailed) {
            loadFailed = true
            adStateListener?.onLoadFail()
            adStateListener = null
            destroy()
        }
    }

    /**
     * 保存展示时间
     * @param time 用广告平台加载成功时的时间
     */
    @JvmOverloads
    protected fun saveDisplayTime(success: Boolean, time: Long = System.currentTimeMillis()) {
        // Every call records the attempt time; a success also adds to today's count. A null
        // platform throws.
        ShowHistory.setDisplayTime(account.platform!!,"instl", time)
        if (success) {
            ShowHistory.setSuccessDisplayTime(account.platform!!,"instl", time)
        }
    }

    protected abstract fun doShow(vertical: Boolean)
    
    fun show(fullScreen: Boolean, vertical: Boolean) {
        // Stored before doShow() so subclasses can read fullScreen while showing.
        this.fullScreen = fullScreen
        doShow(vertical)
    }
}
