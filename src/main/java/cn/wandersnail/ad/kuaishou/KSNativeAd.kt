/*
 * Loads Kuaishou feed ads through KsAdSDK and keeps each returned feed view in `adList`, wrapped
 * in the private `AD` holder. `load` clears that list, resolves the first native code slot and
 * starts the base class load timeout. It then requests `count` ads, and the SDK listener turns the
 * result and later per-ad interaction events into calls on `listener` and `adStateListener`.
 * `show` attaches a cached view to a container, and `destroy` detaches every cached view and
 * empties the list.
 */
package cn.wandersnail.ad.kuaishou

import android.app.Activity
import android.view.View
import android.view.ViewGroup

import cn.wandersnail.ad.core.AdAccount
import cn.wandersnail.ad.core.AdLogger
import cn.wandersnail.ad.core.NativeAd

import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsFeedAd
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsScene

class KSNativeAd(account: AdAccount, activity: Activity, width: Int, logger: AdLogger) : NativeAd(account, activity, width, logger) {
    /**
     * Holds only ads whose feed view was non-null, refilled on each successful load and passed to
     * `listener.onLoad` as this same list object.
     */
    private val adList = ArrayList<AD>()

    private class AD(override val view: View) : Ad

    /**
     * Pulls each cached view out of whatever ViewGroup holds it before the list is emptied, so no
     * ad view stays in a container after destroy.
     */
    override fun destroy() {
        adList.forEach {
            val parent = it.view.parent
            if (parent is ViewGroup) {
                parent.removeView(it.view)
            }
        }
        adList.clear()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResume() {

    }

    @Deprecated("Deprecated in Java")
    override fun onActivityStop() {

    }

    override fun load(count: Int) {
        // Earlier ads are dropped before the activity check, so a call with the activity already
        // gone leaves the list empty and returns without any fail callback.
        adList.clear()
        val activity = weakActivity.get()
        if (activity == null) {
            return
        }
        // Any problem with the slot lands in the catch and reports `onLoadFail`: no code at index
        // 0 or a null `codeId` (the `!!` throws), a non-numeric `codeId` such as "abc" (`toLong`
        // throws), or `enabled` that is false or null.
        val codeId = try {
            with(account.getNativeCode(0)!!) {
                val id = codeId!!.toLong()
                if (enabled == true) {
                    id
                }else {
                    throw Exception()
                }
            }
        }catch (e: Exception) {
            logger.e("KuaiShouNativeAd 广告位ID错误")
            onLoadFail()
            return
        }

        startLoadTimeoutRunnable()
        // If `getLoadManager()` returns null, no request is made and only the timeout started
        // above is left pending.
        KsAdSDK.getLoadManager()?.loadConfigFeedAd(
            KsScene.Builder(codeId)
                .adNum(count)
                .build(),
            object : KsLoadManager.FeedAdListener {
                override fun onError(code: Int, msg: String?) {
                    logger.e("KuaiShouNativeAd onError: $code, $msg")
                    onLoadFail()
                    if (code == 40003) {
                        //错误码40003时记录一次未展示的时间
                        saveDisplayTime(false)
                    }
                }

                override fun onFeedAdLoad(list: MutableList<KsFeedAd>?) {
                    logger.d("KuaiShouNativeAd onFeedAdLoad size: ${list?.size}")
                    // The timeout is cancelled before the empty check, so an empty result is
                    // reported through `onLoadFail` rather than left to the timeout.
                    cancelLoadTimeoutRunnable()
                    if (list.isNullOrEmpty()) {
                        logger.e("KuaiShouNativeAd 没有广告数据")
                        onLoadFail()
                        return
                    }
                    // If the activity was released while loading, the result is dropped with no
                    // callback.
                    val currentActivity = weakActivity.get() ?: return
                    list.forEach {
                        if (it != null) {
                            // Each listener captures its own `feedView`. An ad with a null view
                            // still gets a listener, and its events still reach `adStateListener`,
                            // but it is not cached.
                            val feedView: View? = it.getFeedView(currentActivity)
                            it.setAdInteractionListener(object : KsFeedAd.AdInteractionListener {
                                override fun onAdClicked() {
                                    logger.d("KuaiShouNativeAd onAdClicked，ad = $feedView")
                                    if (feedView != null) {
                                        listener?.onClicked(feedView)
                                    }
                                    adStateListener?.onClicked()
                                }

                                override fun onAdShow() {
                                    logger.d("KuaiShouNativeAd onAdShow，ad = $feedView")
                                    saveDisplayTime(true)
                                    if (feedView != null) {
                                        listener?.onShow(feedView)
                                    }
                                    adStateListener?.onShow()
                                }

                                override fun onDislikeClicked() {
                                    logger.d("KuaiShouNativeAd onADClosed，ad = $feedView")
                                    if (feedView != null) {
                                        listener?.onClosed(feedView)
                                    }
                                    adStateListener?.onDismiss()
                                }

                                override fun onDownloadTipsDialogDismiss() {
                                    logger.d("KuaiShouNativeAd onDownloadTipsDialogDismiss")
                                }

                                override fun onDownloadTipsDialogShow() {
                                    logger.d("KuaiShouNativeAd onDownloadTipsDialogShow")
                                }
                            })
                            if (feedView != null) {
                                adList.add(AD(feedView))
                            }
                        }
                    }
                    // If every feed view was null, `onLoad` still fires, with an empty list.
                    listener?.onLoad(adList)
                    adStateListener?.onLoad()
                    adList.forEach {
                        listener?.onCached(it)
                    }
                }
            })
    }

    override fun show(container: ViewGroup, ad: Ad) {
        // Attaches only a view with no parent; a view already in any container is left there and
        // the target container is not cleared.
        if (ad.view != null && ad.view?.parent == null) {
            container.removeAllViews()
            container.addView(ad.view)
        }
    }
}
