/*
 * Base for rewarded video ads: a caller sets callback and calls loadAndShow(vertical), and the
 * subclass reports the outcome through callback. reward records whether the reward took effect,
 * and only then should onFinish be called. A failure, whether reported by onLoadFail() or by the
 * load timeout, passes through onLoadTimeout(). That step dismisses loadDialog and notifies once.
 */
package cn.wandersnail.ad.core

import android.app.Activity
import android.content.Context
import java.lang.ref.WeakReference

/**
 * 激励广告抽象
 */
abstract class RewardVideoAd(account: AdAccount, activity: Activity, protected val loadDialog: ILoadingDialog,
                             logger: AdLogger): BaseAd(account, logger) {
    interface Callback {
        /**
         * 加载失败(异常)回调
         */
        fun onLoadFail(ad: RewardVideoAd?)

        /**
         * 广告播放完成(激励效果能生效)
         */
        fun onFinish(ad: RewardVideoAd)

        /**
         * 关闭或取消了广告
         */
        fun onAbort(ad: RewardVideoAd)

        /**
         * 达到设置的每天上限时，返回该回调
         */
        fun onUpperLimit()
    }
    val weakActivity = WeakReference(activity)
    protected val context: Context = activity.applicationContext
    /**
     * 回调
     */
    var callback: Callback? = null

    /**
     * 记录激励是否生效，只有生效才能回调[Callback.onFinish]
     */
    var reward: Boolean = false

    /**
     * 获取是否已经显示了[RewardVideoAd]
     */
    var isShown: Boolean = false

    /**
     * 加载是否失败
     */
    var isFailed: Boolean = false
        /**
         * Only this class or a subclass can set it; onLoadTimeout() is where it turns true.
         */
        protected set

    /**
     * 触发立即加载激励视频，最终加载结果包括加载完成和加载失败。若是加载失败，可在此时给出相应提示
     * @param vertical 是否是要加载竖屏视频
     */
    abstract fun loadAndShow(vertical: Boolean)

    /**
     * 加载失败时调用
     */
    fun onLoadFail() {
        cancelLoadTimeoutRunnable()
        // Explicit failures reuse the timeout path, so both cases dismiss the dialog and notify in
        // the same way.
        onLoadTimeout()
    }

    /**
     * 加载超时
     */
    override fun onLoadTimeout() {
        loadDialog.dismiss()
        weakActivity.clear()
        // Listeners hear of a failure only the first time; both are then nulled, so later failure
        // calls only dismiss and clear.
        if (!isFailed) {
            callback?.onLoadFail(this)
            adStateListener?.onLoadFail()
            callback = null
            adStateListener = null
        }
        // Set on every call, after the check, so a second call finds it true.
        isFailed = true
    }

    /**
     * 保存展示时间
     * @param time 用广告平台加载成功时的时间
     */
    @JvmOverloads
    protected fun saveDisplayTime(success: Boolean, time: Long = System.currentTimeMillis()) {
        // Records the attempt time under "reward_video"; a success also counts toward today's
        // total.
        ShowHistory.setDisplayTime(account.platform!!,"reward_video", time)
        if (success) {
            ShowHistory.setSuccessDisplayTime(account.platform!!,"reward_video", time)
        }
    }
}
