/*
 * Shared base for ads: it holds the account, the logger, the state listener and a load timeout run
 * on the main looper. Subclasses call startLoadTimeoutRunnable when loading begins and
 * cancelLoadTimeoutRunnable once a result arrives. If the timer is not cancelled within
 * loadTimeoutMillis, onLoadTimeout runs, and by default it destroys the ad.
 */
package cn.wandersnail.ad.core

import android.os.Handler
import android.os.Looper

/**
 * 广告基类
 */
abstract class BaseAd(
    /**
     * 获取广告账户
     */
    val account: AdAccount,
    /**
     * 获取[AdLogger]
     */
    val logger: AdLogger
) {
    var adStateListener: AdStateListener? = null
    /**
     * Read when the timer is posted, so set it before startLoadTimeoutRunnable. Default is 5000
     * ms.
     */
    var loadTimeoutMillis: Long = 5000

    protected val mainHandler: Handler = Handler(Looper.getMainLooper())

    open fun onActivityResume() {}

    open fun onActivityPause() {}

    open fun onActivityRestart() {}

    open fun onActivityStop() {}

    /**
     * 加载超时
     */
    protected open fun onLoadTimeout() {
        //子类重写去实现提供广告失败的回调
        destroy()
    }

    abstract fun destroy()

    /**
     * One instance is kept so that removeCallbacks cancels exactly the posted task.
     */
    private val loadTimeoutRunnable = Runnable { onLoadTimeout() }

    /**
     * 开始计时
     */
    protected fun startLoadTimeoutRunnable() {
        mainHandler.postDelayed(loadTimeoutRunnable, loadTimeoutMillis)
    }

    fun cancelLoadTimeoutRunnable() {
        mainHandler.removeCallbacks(loadTimeoutRunnable)
    }
}
