/*
 * Loads a batch of Tencent native express ads from the account's first native slot and keeps in
 * adList the ones whose request id has not been shown. load clears earlier ads, checks the slot
 * and the no-retry window, starts the load timeout and requests count ads. onADLoaded filters the
 * returned views and hands the survivors to the listener. show then attaches a chosen view to a
 * container and triggers rendering, and onRenderSuccess records the display. adList is the shared
 * state: destroy, and through it load and onADLoaded, detach, destroy and remove every entry.
 */
package cn.wandersnail.ad.tencent

import android.app.Activity
import android.view.View
import android.view.ViewGroup

import cn.wandersnail.ad.core.AdAccount
import cn.wandersnail.ad.core.AdLogger
import cn.wandersnail.ad.core.NativeAd

import com.qq.e.ads.cfg.VideoOption
import com.qq.e.ads.nativ.ADSize
import com.qq.e.ads.nativ.NativeExpressAD
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.comm.util.AdError

@Suppress("DEPRECATION")
class GDTNativeAd(account: AdAccount, activity: Activity, width: Int, logger: AdLogger) : NativeAd(account, activity, width, logger),
    NativeExpressAD.NativeExpressADListener {
    /**
     * Filled only in onADLoaded. show looks ads up here by equality.
     */
    private val adList = ArrayList<AD>()

    /**
     * Wraps an SDK view as a generic Ad. view returns the same object as adView.
     */
    private class AD(val adView: NativeExpressADView) : Ad {
        override val view: View
            get() = adView
    }

    override fun destroy() {
        for (ad in adList) {
            // Each view is detached from its parent before it is destroyed, so no container keeps
            // a destroyed view.
            val parent = ad.view.parent
            if (parent is ViewGroup) {
                parent.removeView(ad.view)
            }
            ad.adView.destroy()
        }
        adList.clear()
    }

    override fun onActivityStop() { }

    override fun onActivityResume() { }

    override fun load(count: Int) {
        // Ads from the previous load are removed and destroyed before the new request, so any Ad
        // objects callers still hold stop working.
        destroy()
        val activity = weakActivity.get() ?: return
        val nativeCode = account.getNativeCode(0)
        val codeId = nativeCode?.codeId
        if (codeId.isNullOrEmpty() || nativeCode?.enabled != true) {
            onLoadFail()
            logger.e("TencentNativeAd 没有可用广告位")
            return
        }
        if (ErrorUtil.isNoTryErrorLimited(this)) {
            onLoadFail()
            logger.e("TencentNativeAd 不能重试错误还在时效中")
            return
        }
        val ad = NativeExpressAD(activity, ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), codeId, this)
        ad.setVideoOption(VideoOption.Builder()
            .setAutoPlayPolicy(1)
            .setAutoPlayMuted(true)
            .build())
        startLoadTimeoutRunnable()
        // The SDK may return fewer than count views; onADLoaded handles a short or empty list.
        ad.loadAD(count)
    }

    override fun onADClicked(view: NativeExpressADView?) {
        logger.d("TencentNativeAd onADClicked")
        view?.apply { listener?.onClicked(this) }
        adStateListener?.onClicked()
    }

    override fun onADClosed(view: NativeExpressADView?) {
        logger.d("TencentNativeAd onADClosed")
        view?.apply { listener?.onClosed(this) }
        adStateListener?.onDismiss()
    }

    override fun onADExposure(view: NativeExpressADView?) {
        logger.d("TencentNativeAd onADExposure")
    }

    override fun onADLeftApplication(view: NativeExpressADView?) {
        logger.d("TencentNativeAd onADLeftApplication")
    }

    override fun onADLoaded(views: MutableList<NativeExpressADView>?) {
        logger.d("TencentNativeAd onADLoaded, size: ${views?.size}")
        if (views.isNullOrEmpty()) {
            onLoadFail()
            return
        }
        cancelLoadTimeoutRunnable()
        // Clears adList before it is refilled from this response.
        destroy()
        for (adView in views) {
            val requestId = adView.extraInfo?.get("request_id")?.toString() ?: ""
            // Example: three views come back and AdUtil reports one request id as shown, so adList
            // holds two. If all three were shown, the check below fails the load.
            if (!AdUtil.isShown(this, requestId)) {
                adList.add(AD(adView))
            }
        }
        if (adList.isEmpty()) {
            logger.e("TencentNativeAd 没有请求到有效广告")
            onLoadFail()
            return
        }
        // The listener gets the whole list first, then the state listener is told, then onCached
        // is called once per ad.
        listener?.onLoad(adList)
        adStateListener?.onLoad()
        for (ad in adList) {
            listener?.onCached(ad)
        }
    }

    override fun onNoAD(error: AdError?) {
        logger.e("TencentNativeAd onNoAD: ${ErrorUtil.getDetailErrMsg(error)}")
        onLoadFail()
        ErrorUtil.onError(this, error)
    }

    override fun onRenderFail(view: NativeExpressADView?) {
        // A render failure is only logged and does not call onLoadFail.
        logger.d("TencentNativeAd onRenderFail")
    }

    override fun onRenderSuccess(view: NativeExpressADView?) {
        logger.d("TencentNativeAd onRenderSuccess")
        // Rendering starts from show, so the display time is recorded only after an ad has been
        // placed in a container.
        saveDisplayTime(true)
        view?.apply { listener?.onShow(this) }
        adStateListener?.onShow()
    }

    override fun show(container: ViewGroup, ad: Ad) {
        // Only ads from the current adList are found. An Ad from an earlier load, which destroy
        // removed, is ignored.
        val adView = adList.find { it == ad } ?: return
        logger.d("TencentNativeAd eCPMLevel = ${adView.adView.getECPMLevel()}，ECPM = ${adView.adView.getECPM()}")
        // A view that already has a parent is not added or rendered again. Exceptions from addView
        // or render are swallowed.
        if (adView.adView.parent == null) {
            try {
                container.addView(adView.adView)
                adView.adView.render()
            } catch (e: Exception) { }
        }
    }
}
