/*
 * Adapts one Kuaishou template feed ad to the mediation custom native ad contract as an express
 * ad. The constructor registers an interaction listener that turns the SDK's show, click and
 * dislike events into the matching mediation callbacks. render() builds and caches the feed view
 * on the UI thread, then starts SDK rendering, whose result is reported through callRenderSuccess
 * or callRenderFail. getExpressView hands out that cached view, and onDestroy detaches it from its
 * parent.
 */
package org.nordaren.easyads.gm.custom.ks

import android.content.Context
import android.view.View

import com.bytedance.sdk.openadsdk.mediation.ad.IMediationDislikeCallback
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd
import com.kwad.sdk.api.KsFeedAd

import org.nordaren.easyads.EasyAds
import org.nordaren.easyads.utils.UiUtils
import org.nordaren.easyads.utils.TaskRunner

/**
 * 快手模板信息流广告
 *
 */
class KsFeedExpressAd(
    val context: Context,
    private val feedAd: KsFeedAd,
    val logPrefix: String,
) : MediationCustomNativeAd() {

    /**
     * Set only inside the task that render() posts. It stays null until that task runs, so
     * getExpressView falls back to asking the SDK for the view directly.
     */
    private var feedView: View? = null

    var dislikeCallback: IMediationDislikeCallback? = null

    init {
        isExpressAd = true

        feedAd.setAdInteractionListener(object : KsFeedAd.AdInteractionListener {
            override fun onDislikeClicked() {
                EasyAds.logger.d("$logPrefix onDislikeClicked")
                // The dislike is forwarded only when a callback has been assigned; otherwise the
                // SDK event is just logged.
                if (dislikeCallback != null) {
                    callDislikeSelected(-1, "无关闭原因")
                }
            }

            override fun onDownloadTipsDialogShow() {
                EasyAds.logger.d("$logPrefix onDownloadTipsDialogShow")
            }

            override fun onDownloadTipsDialogDismiss() {
                EasyAds.logger.d("$logPrefix onDownloadTipsDialogDismiss")
            }

            override fun onAdShow() {
                EasyAds.logger.d("$logPrefix onAdShow")
                callAdShow()
            }

            override fun onAdClicked() {
                EasyAds.logger.d("$logPrefix onAdClicked")
                callAdClick()
            }
        })
    }

    override fun getExpressView(): View? {
        return feedView ?: feedAd.getFeedView(context)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removal runs on the UI thread. If render never ran, getExpressView asks the SDK for a
        // view at this point instead of using a cached one.
        TaskRunner.runOnUiThread {
            val view = getExpressView() ?: return@runOnUiThread
            UiUtils.removeFromContainer(view)
        }
    }

    override fun render() {
        super.render()

        TaskRunner.postOnUiThread {
            feedView = feedAd.getFeedView(context)
            feedAd.render(object : KsFeedAd.AdRenderListener {
                override fun onAdRenderSuccess(view: View?) {
                    EasyAds.logger.d("$logPrefix onAdRenderSuccess")
                    callRenderSuccess(-1f, -2f)
                }

                override fun onAdRenderFailed(code: Int, msg: String?) {
                    EasyAds.logger.e("$logPrefix onAdRenderFailed，code = $code，msg = $msg")
                    callRenderFail(null, code, msg)
                }
            })

            EasyAds.logger.d("$logPrefix 开始渲染广告")
        }
    }

}
