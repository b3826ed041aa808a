/*
 * Loads native express ads from the ad SDK, keeps them in adList and puts each ad's view into a
 * container once it has rendered. load clears any earlier ads, checks that an enabled code ID
 * exists and that ErrorHandler is not blocking requests, then asks the SDK for count ads; the SDK
 * answers through this object's listener methods. show only starts rendering, and the view is
 * placed in its container later, in onRenderSuccess. Load results, clicks, shows and dislike
 * closes are passed on to listener and adStateListener.
 */
package cn.wandersnail.ad.csj

import android.app.Activity
import android.view.View
import android.view.ViewGroup

import cn.wandersnail.ad.core.AdAccount
import cn.wandersnail.ad.core.AdLogger
import cn.wandersnail.ad.core.NativeAd
import cn.wandersnail.commons.util.UiUtils

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTNativeExpressAd

class TTNativeAd(account: AdAccount, activity: Activity, width: Int, logger: AdLogger) : NativeAd(account, activity, width, logger),
    TTAdNative.NativeExpressAdListener, TTAdDislike.DislikeInteractionCallback, TTNativeExpressAd.AdInteractionListener {
    /**
     * Created from the activity passed at construction, and every load goes through this one
     * instance.
     */
    private val mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity)
    /**
     * Holds the ads from the latest successful load. show can only display entries found here, and
     * destroy empties it.
     */
    private val adList = ArrayList<AD>()
    /**
     * Container from the latest show call. onRenderSuccess uses it when a rendered view matches no
     * entry in adList.
     */
    private var adContainer: ViewGroup? = null

    override fun destroy() {
        // Each ad's view is detached from its parent before the ad is destroyed, so no container
        // keeps the view of a destroyed ad.
        adList.forEach {
            val parent = it.view.parent
            if (parent is ViewGroup) {
                parent.removeView(it.view)
            }
            it.adView.destroy()
        }
        adList.clear()
    }

    override fun load(count: Int) {
        // Releases the previous batch first, so a new load never mixes old and new ads in adList.
        destroy()
        if (weakActivity.get() == null) return
        val 广告位 = account.getNativeCode(0)
        val codeId = 广告位?.codeId
        if (codeId.isNullOrEmpty() || 广告位?.enabled != true) {
            onLoadFail()
            logger.e("ByteDanceNativeAd 没有可用广告位")
            return
        }
        if (ErrorHandler.isErr20001Limited(this)) {
            onLoadFail()
            logger.e("ByteDanceNativeAd 20001错误还在时效中")
            return
        }
        // Only the width is constrained: the px width is converted to dp, and the height is passed
        // as 0.
        val adSlot = AdSlot.Builder()
            .setCodeId(codeId)
            .setSupportDeepLink(true)
            .setAdCount(count)
            .setExpressViewAcceptedSize(UiUtils.px2dpF(width.toFloat()), 0F)
            .setAdLoadType(TTAdLoadType.LOAD)
            .build()
        // The timeout is started before the request and is cancelled only in
        // onNativeExpressAdLoad, when a non-empty list arrives.
        startLoadTimeoutRunnable()
        mTTAdNative.loadNativeExpressAd(adSlot, this)
    }

    override fun onActivityResume() {

    }

    override fun onActivityStop() {

    }

    override fun show(container: ViewGroup, ad: Ad) {
        adContainer = container
        // The lookup is by equality, so an Ad from an earlier batch, for example after a reload,
        // returns without rendering.
        val adItem = adList.find { it == ad } ?: return
        // Stored per ad, so onRenderSuccess can put each rendered view into the container it was
        // shown in, even when several ads are shown in different containers.
        adItem.container = container
        try {
            adItem.adView.render()
        } catch (e: Exception) {
        }
    }

    override fun onError(errCode: Int, errMsg: String?) {
        logger.e("ByteDanceNativeAd onError: $errCode, $errMsg")
        ErrorHandler.onError(this, errCode)
        onLoadFail()
    }

    override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) {
        if (ads.isNullOrEmpty()) {
            onLoadFail()
        } else {
            cancelLoadTimeoutRunnable()
            // If the activity is gone by this point, the ads are not added and no listener hears
            // of the load.
            val activity = weakActivity.get() ?: return
            ads.forEach {
                adList.add(AD(it))
                it.setDislikeCallback(activity, this)
                it.setExpressInteractionListener(this)
                // Registered after the callback on the line above, this one handles a dislike
                // choice: it detaches and destroys that ad's view and reports it through onClosed,
                // while the entry stays in adList.
                it.setDislikeCallback(activity, object : TTAdDislike.DislikeInteractionCallback {
                    override fun onShow() {

                    }

                    override fun onSelected(position: Int, value: String?, enforce: Boolean) {
                        logger.d("ByteDanceNativeAd onSelected, position = $position, value = $value")
                        val view = it.expressAdView
                        if (view != null) {
                            val parent = view.parent
                            if (parent is ViewGroup) {
                                parent.removeView(view)
                            }
                            it.destroy()
                            listener?.onClosed(view)
                        }
                    }

                    override fun onCancel() {

                    }
                })
            }
            // Listeners get the whole batch once, then one onCached per ad, in adList order.
            adStateListener?.onLoad()
            listener?.onLoad(adList)
            adList.forEach { ad -> listener?.onCached(ad)  }
        }
    }

    override fun onRenderFail(view: View?, msg: String?, code: Int) {
        logger.e("ByteDanceNativeAd onRenderSuccess：$msg，$code")
        listener?.onFail()
    }

    override fun onRenderSuccess(view: View?, width: Float, height: Float) {
        logger.d("ByteDanceNativeAd onRenderSuccess")
        if (view != null) {
            // Rendering replaces whatever the container passed to show for this ad holds.
            val target = adList.find { it.adView.expressAdView == view }?.container ?: adContainer
            target?.removeAllViews()
            target?.addView(view)
        }
    }

    override fun onAdClicked(view: View?, type: Int) {
        if (view != null) {
            listener?.onClicked(view)
        }
        adStateListener?.onClicked()
    }

    override fun onShow() {

    }

    override fun onSelected(position: Int, value: String?, enforce: Boolean) {

    }

    override fun onCancel() {

    }

    override fun onAdShow(view: View?, type: Int) {
        logger.d("ByteDanceNativeAd onAdShow: $type")
        adStateListener?.onShow()
        // Saves the display time each time an ad is reported shown.
        saveDisplayTime(true)
        if (view != null) {
            listener?.onShow(view)
        }
    }

    override fun onAdDismiss() {
        adStateListener?.onDismiss()
    }

    /**
     * Wraps one SDK ad. view always returns the SDK's current express view, and container is
     * filled in by show.
     */
    private class AD(val adView: TTNativeExpressAd) : Ad {
        var container: ViewGroup? = null
        override val view: View
            get() = adView.expressAdView
    }
}
