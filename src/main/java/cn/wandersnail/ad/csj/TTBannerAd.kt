/*
 * Loads a single ByteDance express banner into the given container and passes its events on to
 * adStateListener. load builds an ad slot sized from the screen width and the code's ratio, starts
 * a timeout and requests the ad with this object as listener. onNativeExpressAdLoad configures and
 * renders the first ad returned, and onRenderSuccess places the rendered view in the container.
 * Dismissing, choosing a dislike option and destroy each take the view back out.
 */
package cn.wandersnail.ad.csj

import android.app.Activity
import android.view.View
import android.view.ViewGroup

import cn.wandersnail.ad.core.AdAccount
import cn.wandersnail.ad.core.AdLogger
import cn.wandersnail.ad.core.BannerAd
import cn.wandersnail.commons.util.UiUtils

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTNativeExpressAd

/**
 * 穿山甲横幅广告
 */
class TTBannerAd(account: AdAccount, activity: Activity, container: ViewGroup, logger: AdLogger) : BannerAd(account, activity, container, logger), TTAdNative.NativeExpressAdListener, TTAdDislike.DislikeInteractionCallback, TTNativeExpressAd.AdInteractionListener {
    /**
     * The rendered ad view, set by onRenderSuccess; removeFromContainer uses it to take the banner
     * out, and it is never cleared afterwards.
     */
    private var bannerView: View? = null
    /**
     * The ad currently held, which is the first ad of the last load; load destroys it before a new
     * request, and destroy nulls it.
     */
    private var mTTAd: TTNativeExpressAd? = null
    private val mTTAdNative: TTAdNative = TTAdSdk.getAdManager().createAdNative(activity)

    /**
     * Does nothing until a view has been rendered; otherwise it removes only that view and leaves
     * the container's other children in place.
     */
    private fun removeFromContainer() {
        bannerView?.apply { container.removeView(this) }
    }

    override fun destroy() {
        removeFromContainer()
        mTTAd?.destroy()
        mTTAd = null
    }

    override fun load() {
        // Stops silently, without onLoadFail, once the activity has been collected.
        if (weakActivity.get() == null) return
        val code = account.getBannerCode(0)
        val codeId = code?.codeId
        // Only banner code 0 is used; a missing code, an empty id or enabled not exactly true all
        // count as no usable slot.
        if (code == null || codeId.isNullOrEmpty() || code.enabled != true) {
            onLoadFail()
            logger.e("ByteDanceBannerAd 没有可用广告位")
            return
        }
        //20001错误仍在时效内时不加载
        if (ErrorHandler.isErr20001Limited(this)) {
            onLoadFail()
            logger.e("ByteDanceBannerAd 20001错误还在时效中")
            return
        }
        // Destroys any ad from an earlier load before it is replaced.
        mTTAd?.destroy()
        val expectedWidth = UiUtils.getDisplayScreenWidth().toFloat() //期望宽度为实际屏幕宽度
        var expectedHeight = expectedWidth / 6.4f //期望高度默认为6.4:1
        val ratio = code.ratio
        // A ratio of the form width:height replaces the default; on a 1080 px screen the default
        // height is 1080 / 6.4 = 168.75 px, while "2:1" gives 1 * 1080 / 2 = 540 px. Anything not
        // made of whole digits, such as "2.5:1", keeps the default.
        if (!ratio.isNullOrEmpty() && Regex("\\d+:\\d+").matches(ratio)) {
            val split = ratio.split(":")
            expectedHeight = split[1].toFloat() * expectedWidth / split[0].toFloat()
        }
        // The accepted size is given in dp, so both pixel values are converted first; exactly one
        // ad is requested.
        val adSlot = AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setAdLoadType(TTAdLoadType.LOAD)
                .setExpressViewAcceptedSize(UiUtils.px2dpF(expectedWidth), UiUtils.px2dpF(expectedHeight))
                .build()
        // The timeout starts before the request; onNativeExpressAdLoad cancels it as soon as ads
        // arrive.
        startLoadTimeoutRunnable()
        mTTAdNative.loadBannerExpressAd(adSlot, this)
    }

    override fun onActivityResume() {

    }

    override fun onActivityStop() {

    }

    override fun onAdClicked(view: View?, type: Int) {
        adStateListener?.onClicked()
    }

    override fun onAdDismiss() {
        adStateListener?.onDismiss()
        removeFromContainer()
    }

    override fun onAdShow(view: View?, type: Int) {
        logger.d("ByteDanceBannerAd onAdShow")
        saveDisplayTime(true)
        adStateListener?.onShow()
    }

    override fun onCancel() {

    }

    /**
     * On a request failure the code goes to ErrorHandler, the same object load asks about the
     * 20001 limit, before the failure is reported.
     */
    override fun onError(errCode: Int, errMsg: String?) {
        logger.e("ByteDanceBannerAd onError: $errCode, $errMsg")
        ErrorHandler.onError(this, errCode)
        onLoadFail()
    }

    override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) {
        logger.d("ByteDanceBannerAd onNativeExpressAdLoad")
        cancelLoadTimeoutRunnable()
        val activeActivity = weakActivity.get()
        // An empty result or a collected activity returns without calling either onLoad or
        // onLoadFail.
        if (ads.isNullOrEmpty() || activeActivity == null) return
        adStateListener?.onLoad()
        mTTAd = ads[0]
        //设置轮播间隔时间
        mTTAd?.setSlideIntervalTime(45 * 1000)
        mTTAd?.setExpressInteractionListener(this)
        mTTAd?.setDislikeCallback(activeActivity, this)
        // The result of rendering is reported through onRenderSuccess or onRenderFail.
        mTTAd?.render()
    }

    override fun onRenderFail(view: View?, msg: String?, code: Int) {
        logger.e("ByteDanceBannerAd onError: $msg, $code")
        onLoadFail()
    }

    override fun onRenderSuccess(view: View?, width: Float, height: Float) {
        logger.d("ByteDanceBannerAd onRenderSuccess")
        saveDisplayTime(true)
        if (weakActivity.get() == null) return
        // Every existing child of the container is removed first, so only the new banner is shown.
        bannerView = view
        container.also {
            it.removeAllViews()
            it.addView(view)
        }
    }

    override fun onSelected(position: Int, value: String?, selected: Boolean) {
        logger.d("ByteDanceBannerAd onSelected, position = $position, value = $value")
        // Choosing a dislike option removes the view, but the ad itself stays until destroy or the
        // next load.
        removeFromContainer()
    }

    override fun onShow() {
        adStateListener?.onShow()
    }
}
