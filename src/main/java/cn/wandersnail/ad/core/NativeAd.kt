/*
 * Base for native (feed) ads: callers set listener, call load(count) and then show(container, ad)
 * with an Ad from Listener.onCached or onLoad. Subclasses must call onLoadFail() on failure and
 * saveDisplayTime() on showing, which records the show in ShowHistory under type "feed".
 */
package cn.wandersnail.ad.core

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import java.lang.ref.WeakReference

/**
 * 原生广告
 */
abstract class NativeAd(account: AdAccount, activity: Activity, protected val width: Int,
                        logger: AdLogger): BaseAd(account, logger) {
    /**
     * Wraps one loaded ad; view may be null, so show() implementations should expect that.
     */
    interface Ad {
        /**
         * 广告视图
         */
        val view: View?
    }

    interface Listener {
        /**
         * 缓存完成
         */
        fun onCached(ad: Ad)

        /**
         * 加载失败
         */
        fun onFail()

        /**
         * 广告展示
         */
        fun onShow(adView: View)

        /**
         * 广告被点击
         */
        fun onClicked(adView: View) {}

        /**
         * 广告关闭
         */
        fun onClosed(adView: View) {}
        
        /**
         * 加载完成
         */
        fun onLoad(list: List<Ad>)
    }
    /**
     * Held weakly so a pending load does not keep the Activity alive; onLoadFail() clears it,
     * after which get() returns null.
     */
    protected val weakActivity = WeakReference(activity)
    var listener: Listener? = null
    private var loadFailed = false

    /**
     * 加载失败时必须调用
     */
    protected fun onLoadFail() {
        cancelLoadTimeoutRunnable()
        weakActivity.clear()
        // Guarded so both listeners hear of a failure and destroy() runs once only, even if
        // failure is reported several times; both listeners are then set to null.
        if (!loadFailed) {
            loadFailed = true
            adStateListener?.onLoadFail()
            listener?.onFail()
            adStateListener = null
            listener = null
            destroy()
        }
    }

    /**
     * 保存展示时间
     * @param time 用广告平台加载成功时的时间
     */
    @JvmOverloads
    protected fun saveDisplayTime(success: Boolean, time: Long = System.currentTimeMillis()) {
        // Always stores the attempt time; a success also raises today's success count for this
        // platform.
        ShowHistory.setDisplayTime(account.platform!!,"feed", time)
        if (success) {
            ShowHistory.setSuccessDisplayTime(account.platform!!,"feed", time)
        }
    }

    /**
     * 加载广告
     */
    abstract fun load(count: Int = 1)
    /**
     * 展示广告
     */
    abstract fun show(container: ViewGroup, ad: Ad)
}
