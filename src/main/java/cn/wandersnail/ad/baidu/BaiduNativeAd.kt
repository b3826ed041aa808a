/*
 * Wraps the Baidu mobads feed-ad API as a NativeAd. load() creates a BaiduNativeManager once,
 * using the account's first native code. Each feed request turns every XAdNativeResponse into a
 * FeedNativeView wrapper, stores it in adList and reports the batch to the listeners. show() finds
 * the wrapper for a given view, attaches the view to a container and registers it for interaction,
 * so exposure and click events reach the listeners. destroy() detaches every stored view and
 * empties adList. mgr survives destroy() and is reused.
 */
package cn.wandersnail.ad.baidu

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import cn.wandersnail.ad.core.AdAccount
import cn.wandersnail.ad.core.AdLogger
import cn.wandersnail.ad.core.NativeAd
import com.baidu.mobads.sdk.api.BaiduNativeManager
import com.baidu.mobads.sdk.api.FeedNativeView
import com.baidu.mobads.sdk.api.NativeResponse
import com.baidu.mobads.sdk.api.RequestParameters
import com.baidu.mobads.sdk.api.XAdNativeResponse

class BaiduNativeAd @JvmOverloads constructor(
    account: AdAccount, 
    activity: Activity,
    count: Int,
    logger: AdLogger
) : NativeAd(account, activity, count, logger) {
    /**
     * Stays null while no usable code has been found, so every load repeats the code check until
     * one passes; after that the same manager serves every later load.
     */
    private var mgr: BaiduNativeManager? = null
    /**
     * The ads of the latest load; show() finds its wrapper here by view.
     */
    private val adList = ArrayList<AD>()

    /**
     * Pairs the SDK response with the view that renders it: show() matches on the view and then
     * needs the response to register interaction.
     */
    private class AD(val ad: XAdNativeResponse, val adView: FeedNativeView) : NativeAd.Ad {
        override val view: View get() = adView
    }
    
    /**
     * Only the views are detached and forgotten; mgr is kept, so a later load() skips the code
     * check.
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

    override fun load(count: Int) {
        // A new load replaces earlier results; views still attached to a container stay there.
        adList.clear()
        if (mgr == null) {
            // If the activity has been collected, load() returns without a request and without
            // calling onLoadFail.
            val activity = weakActivity.get() ?: return
            val code = account.getNativeCode(0)
            val codeId = code?.codeId
            // The code must exist, have a non-empty id and be enabled; otherwise failure is
            // reported and no manager is created.
            if (codeId != null && codeId.isNotEmpty() && code?.enabled == true) {
                mgr = BaiduNativeManager(activity, codeId)
            } else {
                onLoadFail()
                logger.e("BaiduNativeAd 没有可用广告位")
                return
            }
        }
        val parameters = RequestParameters.Builder()
            //下载确认策略
            .downloadAppConfirmPolicy(2)
            .build()
        // The timeout is started just before the request and is cancelled only once a non-empty
        // list arrives.
        startLoadTimeoutRunnable()
        mgr!!.loadFeedAd(parameters, object : BaiduNativeManager.FeedAdListener{
            override fun onLpClosed() {
                logger.d("BaiduNativeAd onLpClosed")
            }

            override fun onNativeFail(code: Int, msg: String?) {
                logger.e("BaiduNativeAd onNativeFail。code = $code，msg = $msg")
                onLoadFail()
            }

            override fun onNativeLoad(list: MutableList<NativeResponse>?) {
                // A null or empty result is handled the same way as an SDK failure.
                if (list.isNullOrEmpty()) {
                    onLoadFail()
                    return
                }
                cancelLoadTimeoutRunnable()
                // If the activity is gone by the time results arrive, no views are built and no
                // listener hears about the load.
                val activity = weakActivity.get() ?: return
                list.forEach {
                    // Responses of any other NativeResponse type are skipped, so adList can hold
                    // fewer entries than list, even none, while onLoad still fires.
                    if (it is XAdNativeResponse) {
                        val adView = FeedNativeView(activity).apply {
                            // On dislike, the view removes itself from its current parent and
                            // reports onClosed with itself; it stays in adList until the next load
                            // or destroy.
                            it.setAdDislikeListener {
                                val parent = parent
                                if (parent is ViewGroup) {
                                    parent.removeView(this)
                                }
                                listener?.onClosed(this)
                            }
                            setAdData(it)
                        }
                        adList.add(AD(it, adView))
                    }
                }
                // Listeners hear the load in a fixed order: the state listener first, then the
                // whole list through onLoad, then each ad through onCached.
                adStateListener?.onLoad()
                listener?.onLoad(adList)
                adList.forEach {
                    listener?.onCached(it)
                }
            }

            override fun onNoAd(code: Int, msg: String?) {
                logger.e("BaiduNativeAd onNoAd。code = $code，msg = $msg")
                onLoadFail()
            }

            override fun onVideoDownloadFailed() {
                logger.d("BaiduNativeAd onVideoDownloadFailed")
            }

            override fun onVideoDownloadSuccess() {
                logger.d("BaiduNativeAd onVideoDownloadSuccess")
            }
        })
    }

    override fun show(container: ViewGroup, ad: Ad) {
        // Ads not created by this instance are ignored.
        val adView = ad.view ?: return
        // The view is looked up among this instance's current wrappers, so ads from an earlier
        // load, which were cleared, are ignored as well.
        val ad = adList.firstOrNull { it.adView == adView } ?: return
        // Only a detached view is added and registered, so a repeated show() for an ad that is
        // already displayed does nothing.
        if (adView.parent == null) {
            try {
                // A failing addView is swallowed, and interaction is still registered on the
                // container.
                container.addView(adView)
            } catch (_: Exception) {
            }
            ad.ad.registerViewForInteraction(container, object : NativeResponse.AdInteractionListener{
                // The display time is saved only on exposure, not when the view is added.
                override fun onADExposed() {
                    logger.d("BaiduNativeAd onADExposed")
                    adStateListener?.onShow()
                    saveDisplayTime(true)
                    listener?.onShow(adView)
                }

                override fun onADExposureFailed(code: Int) {
                    logger.e("BaiduNativeAd onADExposureFailed。code = $code")
                    // Only the ad listener learns of the exposure failure; adStateListener is not
                    // told.
                    listener?.onFail()
                }

                override fun onADStatusChanged() {
                  logger.d("BaiduNativeAd onADStatusChanged")
                }

                override fun onAdClick() {
                    listener?.onClicked(adView)
                    adStateListener?.onClicked()
                }

                override fun onAdUnionClick() {
                   logger.d("BaiduNativeAd onAdUnionClick") 
                }
            })
        }
    }
}
