/*
 * Shows a Tencent unified banner in the caller's container and forwards SDK callbacks to
 * adStateListener. load replaces any earlier banner, sizes the view and arms a timeout;
 * onADReceive cancels it and reports load and show, while onNoAD reports failure, records the
 * error and calls destroy.
 */
package cn.wandersnail.ad.tencent

import android.app.Activity
import android.view.ViewGroup
import android.widget.FrameLayout

import cn.wandersnail.ad.core.AdAccount
import cn.wandersnail.ad.core.AdCode
import cn.wandersnail.ad.core.AdLogger
import cn.wandersnail.ad.core.BannerAd
import cn.wandersnail.commons.util.UiUtils

import com.qq.e.ads.banner2.UnifiedBannerADListener
import com.qq.e.ads.banner2.UnifiedBannerView
import com.qq.e.comm.util.AdError

import kotlin.math.roundToInt

class GDTBannerAd(
        account: AdAccount,
        activity: Activity,
        container: ViewGroup,
        logger: AdLogger
) : BannerAd(account, activity, container, logger), UnifiedBannerADListener {
    private var bv: UnifiedBannerView? = null

    /**
     * Height defaults to screen width / 6.4, so 1080 becomes 168.75 and rounds to 169 px. A ratio
     * matching digits:digits is read as width:height, so "2:1" at 1080 gives 1 * 1080 / 2 = 540;
     * any other text keeps the default.
     */
    private fun getUnifiedBannerLayoutParams(code: AdCode): FrameLayout.LayoutParams {
        val screenWidth = UiUtils.getDisplayScreenWidth()
        var height: Float = screenWidth / 6.4f
        val ratio = code.ratio
        if (!ratio.isNullOrEmpty()) {
            if (ratio.matches(Regex("\\d+:\\d+"))) {
                val list = ratio.split(":")
                height = list[1].toFloat() * screenWidth / list[0].toFloat()
            }
        }
        return FrameLayout.LayoutParams(screenWidth, height.roundToInt())

    }

    /**
     * Once bv is null, a repeat call does nothing.
     */
    override fun destroy() {
        bv?.let {
            container.removeView(it)
            it.destroy()
        }
        bv = null
    }

    override fun load() {
        // If the activity has been collected, load returns without calling onLoadFail.
        val activity = weakActivity.get() ?: return
        val code = account.getBannerCode(0)
        val codeId = code?.codeId
        if (!codeId.isNullOrEmpty() && code?.enabled == true) {
            if (ErrorUtil.isNoTryErrorLimited(this)) {//限制不给重试
                onLoadFail()
                logger.e("TencentBannerAd 不能重试错误还在时效中")
                return
            }
            // Destroying the old view and clearing the container leaves the new banner as its only
            // child.
            bv?.destroy()
            container.removeAllViews()
            bv = UnifiedBannerView(activity, codeId, this)
            bv!!.setRefresh(60)
            container.addView(bv, getUnifiedBannerLayoutParams(code))
            startLoadTimeoutRunnable()
            bv!!.loadAD()
        } else {
            onLoadFail()
            logger.e("TencentBannerAd 没有可用广告位")
        }
    }

    override fun onADClicked() {
        adStateListener?.onClicked()
    }

    override fun onADClosed() {
        // Closing only detaches the view; it stays in bv until destroy or the next load destroys
        // it.
        bv?.let {
            container.removeView(it)
        }
        adStateListener?.onDismiss()
    }

    override fun onADExposure() {
        logger.d("TencentBannerAd onADExposure")
    }

    override fun onADReceive() {
        logger.d("TencentBannerAd onADReceive：eCPMLevel = ${bv?.getECPMLevel()}，ECPM = ${bv?.getECPM()}")
        cancelLoadTimeoutRunnable()
        saveDisplayTime(true)
        adStateListener?.onLoad()
        adStateListener?.onShow()
    }

    override fun onADLeftApplication() {
    }

    override fun onNoAD(adError: AdError?) {
        logger.e("TencentBannerAd onNoAD：${ErrorUtil.getDetailErrMsg(adError)}")
        onLoadFail()
        ErrorUtil.onError(this, adError)
        destroy()
    }

    override fun onActivityResume() {
    }

    override fun onActivityStop() {
    }
}
