/*
 * Plays a ByteDance rewarded video. loadAndShow checks the account's first reward video code and
 * the 20001 limit, builds an AdSlot and sends a request with this object as the load listener. The
 * SDK then calls onRewardVideoAdLoad, which stops the load timeout, and onRewardVideoCached, which
 * attaches this object as the interaction and download listener and shows the video at once.
 * During playback the reward callbacks set reward and onAdShow sets isShown. onAdClose reads both
 * values to save the display time and to report either finish or abort.
 */
package cn.wandersnail.ad.bytedance

import android.app.Activity
import android.os.Bundle

import cn.wandersnail.ad.csj.ErrorHandler
import cn.wandersnail.ad.core.AdAccount
import cn.wandersnail.ad.core.AdLogger
import cn.wandersnail.ad.core.ILoadingDialog
import cn.wandersnail.ad.core.RewardVideoAd
import cn.wandersnail.commons.util.UiUtils

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTAppDownloadListener

class TTRewardVideoAd(
    account: AdAccount, 
    activity: Activity, 
    loadDialog: ILoadingDialog, 
    logger: AdLogger
) : RewardVideoAd(account, activity, loadDialog, logger), TTAdNative.RewardVideoAdListener, com.bytedance.sdk.openadsdk.TTRewardVideoAd.RewardAdInteractionListener, TTAppDownloadListener {
    /**
     * Ad requester built from the application context once per instance and reused by every
     * loadAndShow call.
     */
    private val mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity.applicationContext)

    override fun destroy() {

    }

    override fun loadAndShow(vertical: Boolean) {
        // Without a live activity the call returns quietly, with no failure callback and no log.
        weakActivity.get() ?: return
        val code = account.getRewardVideoCode(0)
        // A missing code, an empty id, or an enabled flag that is false or null all count as no ad
        // slot and end in onLoadFail.
        if (code == null || code.codeId.isNullOrEmpty() || code.enabled != true) {
            onLoadFail()
            logger.e("ByteDanceRewardVideoAd 没有可用广告位")
            return
        } 
        if (ErrorHandler.isErr20001Limited(this)) {
            onLoadFail()
            logger.e("ByteDanceRewardVideoAd 20001错误还在时效中")
            return
        }
        try {
            // The screen size in pixels is converted to dp below, so the express view is requested
            // at full-screen size.
            val width = UiUtils.getDisplayScreenWidth().toFloat()
            val height = UiUtils.getDisplayScreenHeight().toFloat()
            val adSlot = AdSlot.Builder()
                .setCodeId(code.codeId) //广告位id
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(UiUtils.px2dpF(width), UiUtils.px2dpF(height))
                .setUserID("user123") //用户id
                .setOrientation(1) //设置横竖屏
                .setAdLoadType(TTAdLoadType.LOAD) //标注此次的广告请求用途为实时加载
                .build()
            // The dialog and the timeout start after the request is sent. onRewardVideoAdLoad
            // stops both, and the show, close and error callbacks also dismiss the dialog.
            mTTAdNative.loadRewardVideoAd(adSlot, this)
            loadDialog.show()
            startLoadTimeoutRunnable()
            logger.d("ByteDanceRewardVideoAd 开始请求广告")
        } catch (e: Exception) {
            // Any exception while building or sending the request is reported as a load failure,
            // without logging.
            onLoadFail()
        }
    }

    override fun onActivityResume() {

    }

    override fun onActivityStop() {

    }

    override fun onAdClose() {
        logger.d("ByteDanceRewardVideoAd onAdClose")
        loadDialog.dismiss()
        // The display time is saved only if onAdShow ran, so a close before the video appeared
        // does not count as a display.
        if (isShown) {
            saveDisplayTime(true)
        }
        adStateListener?.onDismiss()
        // After a failure the dismiss listener still fires, but neither onFinish nor onAbort is
        // sent.
        if (isFailed) {
            return
        }
        weakActivity.get()?.runOnUiThread {
            // reward holds the last value written by onRewardArrived, onRewardVerify or
            // onVideoComplete. A completed video with no later verdict ends in onFinish, while a
            // later invalid reward turns it into onAbort.
            if (reward) {
                callback?.onFinish(this)
            } else {
                callback?.onAbort(this)
            }
        }
    }

    override fun onAdShow() {
        logger.d("ByteDanceRewardVideoAd onAdShow")
        loadDialog.dismiss()
        adStateListener?.onShow()
        isShown = true
    }

    override fun onAdVideoBarClick() {
        logger.d("ByteDanceRewardVideoAd onAdVideoBarClick")
        adStateListener?.onClicked()
    }

    override fun onDownloadActive(totalBytes: Long, currBytes: Long, fileName: String?, appName: String?) {

    }

    override fun onDownloadFailed(totalBytes: Long, currBytes: Long, fileName: String?, appName: String?) {

    }

    override fun onDownloadFinished(totalBytes: Long, fileName: String?, appName: String?) {

    }

    override fun onDownloadPaused(totalBytes: Long, currBytes: Long, fileName: String?, appName: String?) {

    }

    override fun onIdle() {
    }

    override fun onInstalled(fileName: String?, appName: String?) {
    }

    override fun onError(errCode: Int, errMsg: String?) {
        logger.e("ByteDanceRewardVideoAd onError: $errCode, $errMsg")
        // The error code goes to ErrorHandler before the failure is reported.
        ErrorHandler.onError(this, errCode)
        onLoadFail()
    }

    override fun onRewardArrived(isRewardValid: Boolean, rewardType: Int, bundle: Bundle?) {
        logger.d("ByteDanceRewardVideoAd onRewardArrived，isRewardValid=$isRewardValid，rewardType=$rewardType")
        reward = isRewardValid
    }

    @Deprecated("Deprecated in Java")
    override fun onRewardVerify(rewardVerify: Boolean, rewardAmount: Int, rewardName: String?, errorCode: Int, errorMsg: String?) {
        logger.d("ByteDanceRewardVideoAd onRewardVerify: $rewardVerify, $rewardAmount, $rewardName, $errorCode, $errorMsg")
        // This deprecated path carries the same result and overwrites reward just as
        // onRewardArrived does.
        reward = rewardVerify
    }

    override fun onRewardVideoAdLoad(ad: com.bytedance.sdk.openadsdk.TTRewardVideoAd?) {
        logger.d("ByteDanceRewardVideoAd onRewardVideoAdLoad")
        // Loaded does not mean shown; playback starts only in onRewardVideoCached(ad).
        cancelLoadTimeoutRunnable()
        loadDialog.dismiss()
        adStateListener?.onLoad()
    }

    @Deprecated("Deprecated in Java")
    override fun onRewardVideoCached() {

    }

    override fun onRewardVideoCached(ad: com.bytedance.sdk.openadsdk.TTRewardVideoAd?) {
        logger.d("ByteDanceRewardVideoAd onRewardVideoCached")
        loadDialog.dismiss()
        // If the activity was released between load and cache, the ad is dropped without being
        // shown and without a failure callback.
        if (weakActivity.get() == null) {
            return
        }
        ad?.run {
            // The listeners are attached before showRewardVideoAd so that the show, reward and
            // close callbacks reach this object.
            setRewardAdInteractionListener(this@TTRewardVideoAd)
            setDownloadListener(this@TTRewardVideoAd)
            showRewardVideoAd(weakActivity.get(), TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes")
        }
    }

    override fun onSkippedVideo() {
        logger.d("ByteDanceRewardVideoAd onSkippedVideo")
    }

    override fun onVideoComplete() {
        reward = true
        logger.d("ByteDanceRewardVideoAd onVideoComplete")
    }

    override fun onVideoError() {
        logger.e("ByteDanceRewardVideoAd onVideoError")
        // onLoadFail runs only while the activity is alive, but the dialog is dismissed either
        // way.
        if (weakActivity.get() != null) {
            onLoadFail()
        }
        loadDialog.dismiss()
    }
}
