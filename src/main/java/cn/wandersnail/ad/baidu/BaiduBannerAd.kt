/*
 * Wraps a Baidu AdView banner in the shared BannerAd lifecycle. load picks the banner code at
 * index 0 and reports failure if it is missing or disabled. Otherwise it clears the old banner and
 * container and creates a new AdView. Its listener forwards ready, show, click, failure and close
 * to the base class's listener and timeout helpers. The load timeout starts before the view is
 * added, and onAdReady cancels it.
 */
package cn.wandersnail.ad.baidu

import android.app.Activity
import android.view.ViewGroup

import cn.wandersnail.ad.core.AdAccount
import cn.wandersnail.ad.core.AdLogger
import cn.wandersnail.ad.core.BannerAd

import com.baidu.mobads.sdk.api.AdView
import com.baidu.mobads.sdk.api.AdViewListener

import org.json.JSONObject

class BaiduBannerAd(
    account: AdAccount, activity: Activity, container: ViewGroup, logger: AdLogger
) : BannerAd(account, activity, container, logger) {
    /**
     * The live banner; null before the first load and after destroy.
     */
    private var adView: AdView? = null

    /**
     * Repeated calls do nothing, because adView is set to null after the first.
     */
    override fun destroy() {
        adView?.apply {
            container.removeView(this)
            destroy()
        }
        adView = null
    }

    override fun load() {
        // The activity is held weakly; if it is gone, load returns without calling onLoadFail.
        val activity = weakActivity.get() ?: return
        val adItem = account.getBannerCode(0)
        val codeId = adItem?.codeId
        // A null or false enabled flag fails just like an empty code, before any view is created.
        if (codeId.isNullOrEmpty() || adItem?.enabled != true) {
            onLoadFail()
            logger.e("BaiduBannerAd 没有可用广告位")
            return
        }
        // Each load replaces the previous banner, and removeAllViews also drops any other children
        // of the container.
        destroy()
        container.removeAllViews()
        adView = AdView(activity, codeId)
        adView?.setListener(object : AdViewListener {
            override fun onAdReady(adView: AdView?) {
                // Stops the timeout so it cannot report a failure after a successful load.
                cancelLoadTimeoutRunnable()
                logger.d("BaiduBannerAd onAdReady")
                adStateListener?.onLoad()
            }

            override fun onAdShow(jsonObject: JSONObject?) {
                logger.d("BaiduBannerAd onAdShow")
                saveDisplayTime(true)
                adStateListener?.onShow()
            }

            override fun onAdClick(jsonObject: JSONObject?) {
                logger.d("BaiduBannerAd onAdClick")
                adStateListener?.onClicked()
            }

            override fun onAdFailed(s: String?) {
                logger.e("BaiduBannerAd onAdFailed：$s")
                onLoadFail()
            }

            override fun onAdSwitch() {
                logger.d("BaiduBannerAd onAdSwitch")
            }

            override fun onAdClose(jsonObject: JSONObject?) {
                logger.d("BaiduBannerAd onAdClose")
                // Detaches the view but keeps the reference, so a later destroy still releases the
                // SDK view.
                adView?.apply {
                    container.removeView(this)
                }
                adStateListener?.onDismiss()
            }
        })
        // Started before addView, so a banner that never becomes ready ends in the timeout path.
        startLoadTimeoutRunnable()
        container.addView(adView)
    }
}
