/*
 * Purchase screen state for an offline use license, built on PurchaseGoodsViewModel. It uses goods
 * type 2 and exposes devIds as deviceIds only once devIds has been assigned. After a payment
 * succeeds, or when querying the payment result fails, it fetches the license for devIds. It
 * caches the license if one is returned, then runs the given continuation whether or not data came
 * back.
 */
package cn.wandersnail.internal.uicommon.pay

import androidx.lifecycle.LifecycleOwner
import cn.wandersnail.internal.api.API
import cn.wandersnail.internal.api.callback.RespDataCallback
import cn.wandersnail.internal.api.entity.resp.OfflineUseLicense

internal class BuyOfflineUseLicenseViewModel : PurchaseGoodsViewModel() {
    /**
     * Must be assigned before a license fetch; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var devIds: String

    private fun getOfflineUseLicense(runnable: Runnable) {
        API.inst().getOfflineUseLicense(devIds, object : RespDataCallback<OfflineUseLicense> {
            override fun onResponse(
                success: Boolean,
                code: Int,
                msg: String,
                data: OfflineUseLicense?
            ) {
                if (data != null) {
                    API.cache().cache(data)
                }
                // Runs even on failure or null data, so the caller's flow always continues.
                runnable.run()
            }
        })
    }

    /**
     * Same value as BenefitPackage.TYPE_OFFLINE_USE_LICENSE.
     */
    override val goodsType = 2

    /**
     * Yields null instead of throwing while devIds is unset.
     */
    override val deviceIds get() = if (this::devIds.isInitialized) devIds else null
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        payBtnText.value = "立即下单"
        title.value = "购买离线使用许可"
    }

    override fun onPayResultQueryFail(runnable: Runnable) {
        getOfflineUseLicense(runnable)
    }

    override fun onPaySuccess(runnable: Runnable) {
        getOfflineUseLicense(runnable)
    }
}
