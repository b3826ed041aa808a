/*
 * Loads a Tencent rewarded video for account slot 0 and shows it as soon as it loads, with this
 * object acting as the SDK's listener. loadAndShow checks the slot and the error limit, creates
 * the RewardVideoAD, shows the loading dialog and starts the load timeout. onADLoad rejects a
 * repeated request_id and otherwise shows the ad. onReward and onVideoComplete set the shared
 * reward flag. onADClose then reports finish or abort on the UI thread.
 */
package cn.wandersnail.ad.tencent

import android.app.Activity
import cn.wandersnail.ad.core.AdAccount
import cn.wandersnail.ad.core.AdLogger
import cn.wandersnail.ad.core.ILoadingDialog
import cn.wandersnail.ad.core.RewardVideoAd
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.qq.e.ads.rewardvideo.RewardVideoADListener
import com.qq.e.comm.util.AdError

internal class GDTRewardVideoAd(account: AdAccount, activity: Activity, loadDialog: ILoadingDialog, logger: AdLogger) : RewardVideoAd(account, activity, loadDialog, logger), RewardVideoADListener {
    private var rewardAd: RewardVideoAD? = null

    override fun onActivityResume() {
    }

    override fun onActivityStop() {
    }

    override fun loadAndShow(vertical: Boolean) {
        // If the weakly held activity is gone, this returns without calling onLoadFail, so no
        // callback fires.
        val activity = weakActivity.get() ?: return
        val rewardVideoCode = account.getRewardVideoCode(0)
        val codeId = rewardVideoCode?.codeId
        // A null slot fails both tests, because the safe calls yield null.
        if (codeId.isNullOrEmpty() || rewardVideoCode?.enabled != true) {
            onLoadFail()
            logger.e("TencentRewardVideoAd 没有可用广告位")
            return
        }
        if (ErrorUtil.isNoTryErrorLimited(this)) {
            onLoadFail()
            logger.e("TencentRewardVideoAd 不能重试错误还在时效中")
            return
        }
        try {
            // Passing this as the listener routes every SDK event to the overrides below.
            rewardAd = RewardVideoAD(activity, codeId, this, true)
            rewardAd?.loadAD()
            // The dialog is dismissed by onADLoad, onVideoCached, onADShow or onADClose, whichever
            // comes first.
            loadDialog.show()
            startLoadTimeoutRunnable()
            logger.d("TencentRewardVideoAd 开始请求广告")
        } catch (e: Exception) {
            onLoadFail()
        }
    }

    override fun onADClick() {
        logger.d("TencentRewardVideoAd onADClick")
        adStateListener?.onClicked()
    }

    override fun onADClose() {
        logger.d("TencentRewardVideoAd onADClose")
        loadDialog.dismiss()
        // Display time is saved only if onADShow ran and set isShown.
        if (isShown) {
            saveDisplayTime(true)
        }
        // When isFailed is set, closing stops here: no onDismiss and no finish or abort callback.
        if (isFailed) {
            return
        }
        adStateListener?.onDismiss()
        weakActivity.get()?.runOnUiThread {
            // reward is true if either onReward or onVideoComplete fired, so a fully played video
            // counts even without onReward.
            if (reward) callback?.onFinish(this)
            else callback?.onAbort(this)
        }
    }

    override fun onADExpose() {
        logger.d("TencentRewardVideoAd onADExpose")
    }

    override fun onADLoad() {
        logger.d("TencentRewardVideoAd onADLoad：eCPMLevel = ${rewardAd?.ecpmLevel}，ECPM = ${rewardAd?.ecpm}")
        loadDialog.dismiss()
        // If the activity is gone, the loaded ad is neither shown nor rejected.
        weakActivity.get()?.let {
            rewardAd?.apply {
                // A missing extraInfo or key becomes an empty string, which is still passed to
                // AdUtil.isShown.
                val requestId = extraInfo?.get("request_id")?.toString() ?: ""
                if (AdUtil.isShown(this@GDTRewardVideoAd, requestId)) {
                    logger.e("TencentRewardVideoAd 广告request_id重复")
                    onLoadFail()
                } else {
                    showAD()
                    cancelLoadTimeoutRunnable()
                    adStateListener?.onLoad()
                }
            }
        }
    }

    override fun onADShow() {
        logger.d("TencentRewardVideoAd onADShow")
        loadDialog.dismiss()
        cancelLoadTimeoutRunnable()
        adStateListener?.onShow()
        isShown = true
    }

    override fun onError(error: AdError?) {
        logger.e("TencentRewardVideoAd onError: ${ErrorUtil.getDetailErrMsg(error)}")
        // The error goes to the same ErrorUtil whose isNoTryErrorLimited check gates loadAndShow.
        ErrorUtil.onError(this, error)
        onLoadFail()
    }

    override fun onReward(map: Map<String, Any>?) {
        logger.d("TencentRewardVideoAd onReward")
        reward = true
    }

    override fun onVideoCached() {
        logger.d("TencentRewardVideoAd onVideoCached")
        loadDialog.dismiss()
    }

    override fun onVideoComplete() {
        logger.d("TencentRewardVideoAd onVideoComplete")
        reward = true
    }

    override fun destroy() {

    }
}
