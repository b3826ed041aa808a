/*
 * Requests a rewarded video from the Baidu SDK and plays it as soon as it loads. loadAndShow()
 * checks the account's first reward-video code, creates a new SDK ad with a listener, starts the
 * load, shows the loading dialog and starts the load timeout. The listener shares isShown, reward
 * and isFailed with the base class. onRewardVerify records the verification result in reward, and
 * onAdClose uses it on the UI thread to choose between onFinish and onAbort.
 */
package cn.wandersnail.ad.baidu

import android.app.Activity
import cn.wandersnail.ad.core.AdAccount
import cn.wandersnail.ad.core.AdLogger
import cn.wandersnail.ad.core.ILoadingDialog
import cn.wandersnail.ad.core.RewardVideoAd

class BaiduRewardVideoAd @JvmOverloads constructor(
    account: AdAccount,
    activity: Activity,
    loadDialog: ILoadingDialog,
    logger: AdLogger
) : RewardVideoAd(account, activity, loadDialog, logger) {
    /**
     * Replaced on every loadAndShow(); the listener reads this field, not a captured instance, so
     * it always acts on the latest ad.
     */
    private var ad: com.baidu.mobads.sdk.api.RewardVideoAd? = null
    
    /**
     * No SDK cleanup happens here; the ad reference is only replaced by the next loadAndShow().
     */
    override fun destroy() {
    }

    override fun loadAndShow(immediately: Boolean) {
        // If the activity is gone, the method returns silently: no dialog, no timeout and no
        // failure report.
        val activity = weakActivity.get() ?: return
        val code = account.getRewardVideoCode(0)
        val codeId = code?.codeId
        // A usable code falls through; a missing, empty or disabled code reports failure before
        // any SDK object exists.
        if (codeId != null && codeId.isNotEmpty() && code?.enabled == true) {
        } else {
            onLoadFail()
            logger.e("BaiduRewardVideoAd 没有可用广告位")
            return
        }
        ad = com.baidu.mobads.sdk.api.RewardVideoAd(activity, codeId, object : com.baidu.mobads.sdk.api.RewardVideoAd.RewardVideoAdListener {
            override fun onAdClick() {
                logger.d("BaiduRewardVideoAd onAdClick")
                adStateListener?.onClicked()
            }

            override fun onAdClose(playScale: Float) {
                logger.d("BaiduRewardVideoAd onAdClose：$playScale")
                // The display time is saved again only if onAdShow has already marked the ad as
                // shown.
                if (isShown) {
                    saveDisplayTime(true)
                }
                loadDialog.dismiss()
                adStateListener?.onDismiss()
                // After a failure, neither onFinish nor onAbort is delivered, although the dialog
                // and the state listener have already been handled.
                if (isFailed) return
                val activity = weakActivity.get()
                // The result is posted to the UI thread; if the activity has been collected, no
                // result callback is made.
                activity?.runOnUiThread {
                    // reward holds the last onRewardVerify value, so only a verified reward leads
                    // to onFinish, and anything else leads to onAbort.
                    if (reward) {
                        callback?.onFinish(this@BaiduRewardVideoAd)
                    } else {
                        callback?.onAbort(this@BaiduRewardVideoAd)
                    }
                }
            }

            override fun onAdFailed(msg: String?) {
                logger.e("BaiduRewardVideoAd onAdFailed：$msg")
                onLoadFail()
            }

            override fun onAdLoaded() {
                logger.d("BaiduRewardVideoAd onAdLoaded")
                loadDialog.dismiss()
                cancelLoadTimeoutRunnable()
                adStateListener?.onLoad()
                // Loading and showing are chained: the video is shown right here, with a
                // confirmation dialog enabled when the user skips.
                ad!!.setShowDialogOnSkip(true)
                ad!!.show()
            }

            override fun onAdShow() {
                logger.d("BaiduRewardVideoAd onAdShow")
                loadDialog.dismiss()
                adStateListener?.onShow()
                saveDisplayTime(true)
                isShown = true
            }

            override fun onAdSkip(playScale: Float) {
                logger.d("BaiduRewardVideoAd onAdSkip")
            }

            override fun onRewardVerify(verify: Boolean) {
                logger.d("BaiduRewardVideoAd onRewardVerify：$verify")
                // Each verify call overwrites the flag, so a later false after an earlier true
                // still ends in onAbort.
                reward = verify
            }

            override fun onVideoDownloadFailed() {
                logger.e("BaiduRewardVideoAd onVideoDownloadFailed")
                // A download failure counts as a load failure only while the activity is alive;
                // the dialog is dismissed either way.
                if (weakActivity.get() != null) {
                    onLoadFail()
                }
                loadDialog.dismiss()
            }

            override fun onVideoDownloadSuccess() {
                logger.d("BaiduRewardVideoAd onVideoDownloadSuccess")
                loadDialog.dismiss()
            }

            override fun playCompletion() {
                logger.d("BaiduRewardVideoAd playCompletion")
            }
        })
        // Options are set on the new instance before load() is called; the dialog and the timeout
        // start after the request is issued.
        ad!!.setDownloadAppConfirmPolicy(1)
        ad!!.load()
        loadDialog.show()
        startLoadTimeoutRunnable()
        logger.d("BaiduRewardVideoAd 开始请求激励视频广告")
    }
}
