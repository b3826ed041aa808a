/*
 * Requests one rewarded video from the ad SDK, shows it as soon as the SDK reports it cached, then
 * tells the caller whether the user earned the reward. loadAndShow checks the code ID and the
 * ErrorHandler limit, starts the request, shows the loading dialog and starts the load timeout.
 * The SDK then calls back in stages: onRewardVideoAdLoad ends the wait, onRewardVideoCached
 * registers this object as listener and starts playback, and the reward callbacks update reward.
 * onAdClose reads reward to choose between callback.onFinish and callback.onAbort.
 */
package cn.wandersnail.ad.csj

import android.app.Activity
import android.os.Bundle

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
) : RewardVideoAd(account, activity, loadDialog, logger), TTAdNative.RewardVideoAdListener,
    com.bytedance.sdk.openadsdk.TTRewardVideoAd.RewardAdInteractionListener, TTAppDownloadListener {
    /**
     * Built from the application context, not from the activity itself.
     */
    private val mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity.applicationContext)
    /**
     * The ad that destroy releases. setAd fills it only while it is null.
     */
    private var rewardVideoAd: com.bytedance.sdk.openadsdk.TTRewardVideoAd? = null

    /**
     * The first non-null ad from either load callback is stored, and later calls leave it
     * unchanged; nothing shown here resets it to null.
     */
    private fun setAd(ad: com.bytedance.sdk.openadsdk.TTRewardVideoAd?) {
        if (rewardVideoAd == null) {
            rewardVideoAd = ad
        }
    }

    override fun destroy() {
        // Releases the stored ad through its mediation manager, and does nothing when no ad is
        // stored.
        rewardVideoAd?.mediationManager?.destroy()
    }

    override fun loadAndShow(vertical: Boolean) {
        if (weakActivity.get() == null) return
        val 广告位 = account.getRewardVideoCode(0)
        val codeId = 广告位?.codeId
        if (codeId.isNullOrEmpty() || 广告位?.enabled != true) {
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
            // Screen size in px, converted to dp below, so the slot asks for an ad the size of the
            // whole screen.
            val width = UiUtils.getDisplayScreenWidth().toFloat()
            val height = UiUtils.getDisplayScreenHeight().toFloat()
            val adSlot = AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(UiUtils.px2dpF(width), UiUtils.px2dpF(height))
                .setUserID("user123")
                // 1 = vertical, 2 = horizontal
                .setOrientation(if (vertical) 1 else 2)
                .setAdLoadType(TTAdLoadType.LOAD)
                .build()
            // The dialog and the timeout follow the request. Any exception from building the slot,
            // sending the request or these calls ends in onLoadFail.
            mTTAdNative.loadRewardVideoAd(adSlot, this)
            loadDialog.show()
            startLoadTimeoutRunnable()
            logger.d("ByteDanceRewardVideoAd 开始请求广告")
        } catch (e: Exception) {
            onLoadFail()
        }
    }

    override fun onActivityResume() {

    }

    override fun onActivityStop() {

    }

    override fun onRewardVideoAdLoad(ad: com.bytedance.sdk.openadsdk.TTRewardVideoAd?) {
        setAd(ad)
        logger.d("ByteDanceRewardVideoAd onRewardVideoAdLoad")
        cancelLoadTimeoutRunnable()
        // The dialog is also dismissed in onRewardVideoCached, onAdShow, onAdClose and
        // onVideoError, so whichever of these callbacks comes first hides it.
        loadDialog.dismiss()
        adStateListener?.onLoad()
    }

    override fun onError(code: Int, errMsg: String?) {
        logger.e("ByteDanceRewardVideoAd onError: $code, $errMsg")
        // Passes the code to ErrorHandler, the same helper whose isErr20001Limited check can stop
        // later calls to loadAndShow.
        ErrorHandler.onError(this, code)
        onLoadFail()
    }

    override fun onRewardVideoCached(mttRewardVideoAd: com.bytedance.sdk.openadsdk.TTRewardVideoAd?) {
        setAd(mttRewardVideoAd)
        logger.d("ByteDanceRewardVideoAd onRewardVideoCached")
        loadDialog.dismiss()
        val activity = weakActivity.get()
        // Playback starts here, when the ad is cached, not when it loads. If the activity has
        // gone, the ad is stored but never shown.
        if (activity != null && mttRewardVideoAd != null) {
            mttRewardVideoAd.setRewardAdInteractionListener(this)
            mttRewardVideoAd.setDownloadListener(this)
            mttRewardVideoAd.showRewardVideoAd(weakActivity.get(), TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes")
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onRewardVideoCached() {

    }

    override fun onAdShow() {
        logger.d("ByteDanceRewardVideoAd onAdShow")
        loadDialog.dismiss()
        adStateListener?.onShow()
        // Marks that the ad appeared, which onAdClose checks before it saves the display time.
        isShown = true
    }

    override fun onAdVideoBarClick() {
        logger.d("ByteDanceRewardVideoAd onAdVideoBarClick")
        adStateListener?.onClicked()
    }

    override fun onAdClose() {
        logger.d("ByteDanceRewardVideoAd onAdClose")
        loadDialog.dismiss()
        if (isShown) {
            saveDisplayTime(true)
        }
        adStateListener?.onDismiss()
        // After a failure the result callback is skipped, although onDismiss has already been
        // sent.
        if (isFailed) return
        val activity = weakActivity.get()
        // The result is posted on the UI thread, and if the activity is gone neither onFinish nor
        // onAbort is called. The value of reward at this moment decides: true gives onFinish,
        // false gives onAbort.
        activity?.runOnUiThread {
            if (reward) {
                callback?.onFinish(this)
            } else {
                callback?.onAbort(this)
            }
        }
    }

    override fun onVideoComplete() {
        // Finishing the video counts as earning the reward unless a later reward callback sets it
        // back to false. For example, completion followed by onRewardArrived with isRewardValid
        // false ends in onAbort.
        reward = true
        logger.d("ByteDanceRewardVideoAd onVideoComplete")
    }

    override fun onVideoError() {
        logger.e("ByteDanceRewardVideoAd onVideoError")
        // Failure is reported only while the activity is still alive.
        if (weakActivity.get() != null) {
            onLoadFail()
        }
        loadDialog.dismiss()
    }

    @Deprecated("Deprecated in Java")
    override fun onRewardVerify(rewardVerify: Boolean, rewardAmount: Int, rewardName: String?, errorCode: Int, errorMsg: String?) {
        logger.d("ByteDanceRewardVideoAd onRewardVerify: $rewardVerify, $rewardAmount, $rewardName, $errorCode, $errorMsg")
        // Overwrites reward with the SDK's verdict, so whichever reward callback runs last before
        // close decides the result.
        reward = rewardVerify
    }

    override fun onSkippedVideo() {
        logger.d("ByteDanceRewardVideoAd onSkippedVideo")
    }

    override fun onRewardArrived(isRewardValid: Boolean, rewardType: Int, extraInfo: Bundle?) {
        logger.d("ByteDanceRewardVideoAd onRewardArrived，isRewardValid=$isRewardValid，rewardType=$rewardType")
        // Overwrites reward as onRewardVerify does, so a false value here cancels an earlier true
        // from onVideoComplete.
        reward = isRewardValid
    }

    /**
     * This and the download listener methods below receive events but take no action.
     */
    override fun onIdle() {

    }

    override fun onDownloadActive(totalBytes: Long, currBytes: Long, fileName: String?, appName: String?) {

    }

    override fun onDownloadPaused(totalBytes: Long, currBytes: Long, fileName: String?, appName: String?) {

    }

    override fun onDownloadFailed(totalBytes: Long, currBytes: Long, fileName: String?, appName: String?) {

    }

    override fun onInstalled(fileName: String?, appName: String?) {

    }

    override fun onDownloadFinished(totalBytes: Long, fileName: String?, appName: String?) {

    }
}
