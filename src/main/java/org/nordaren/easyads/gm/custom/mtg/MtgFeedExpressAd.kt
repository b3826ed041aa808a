/*
 * Presents an advanced native ad handler to the mediation layer as a template (express) ad. Its
 * view is the handler's view group, and readiness is checked with a bounded wait. Rendering
 * resumes the handler, then reports success at the expected sizes.
 */
package org.nordaren.easyads.gm.custom.mtg

import android.view.View
import com.bytedance.sdk.openadsdk.mediation.MediationConstant.AdIsReadyStatus
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd
import com.mbridge.msdk.mbbid.out.BidResponsed
import com.mbridge.msdk.out.MBNativeAdvancedHandler
import java.util.concurrent.TimeUnit
import org.nordaren.easyads.utils.TaskRunner.runOnThreadPool

class MtgFeedExpressAd(
    private val adHandler: MBNativeAdvancedHandler,
    private val adInfo: BidResponsed?,
    private val expectWidth: Float,
    private val expectHeight: Float
) : MediationCustomNativeAd() {

    init {
        isExpressAd = true
    }

    override fun getExpressView(): View? {
        return adHandler.adViewGroup
    }

    override fun isReadyCondition(): AdIsReadyStatus {
        // Readiness is checked on the thread pool; treated as not ready if it takes longer than 500 ms
        val future = runOnThreadPool {
            (if (isClientBidding) !adInfo?.bidToken.isNullOrEmpty() && adHandler.isReady(adInfo!!.bidToken) else adHandler.isReady).let {
                // Under client bidding, a non-empty bid token the handler accepts is required;
                // otherwise the handler's plain ready flag decides.
                if (it) AdIsReadyStatus.AD_IS_READY else AdIsReadyStatus.AD_IS_NOT_READY
            }
        }
        return try {
            future.get(500, TimeUnit.MILLISECONDS)
        } catch (e: Exception) {
            e.printStackTrace()
            // A timeout, an interruption or an exception thrown inside the task all count as not
            // ready.
            AdIsReadyStatus.AD_IS_NOT_READY
        }
    }

    override fun render() {
        adHandler.onResume()
        callRenderSuccess(expectWidth, expectHeight)
    }

}
