/*
 * Purchase screen for an offline-use license. onCreate copies the dev_ids intent extra into the
 * view model, and canPlaceOrder refuses with a toast while that value is blank.
 */
package cn.wandersnail.internal.uicommon.pay

import android.os.Bundle
import cn.wandersnail.commons.util.ToastUtils

/**
 * 购买离线使用许可，许可绑定调用方传入的设备标识（dev_ids）
 */
internal class BuyOfflineUseLicenseActivity : PurchaseGoodsActivity<BuyOfflineUseLicenseViewModel>() {
    override fun getViewModelClass() = BuyOfflineUseLicenseViewModel::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra becomes "", which canPlaceOrder then rejects.
        viewModel.devIds = intent.getStringExtra("dev_ids") ?: ""
    }

    override fun canPlaceOrder(): Boolean {
        if (viewModel.devIds.isBlank()) {
            ToastUtils.show("设备标识获取失败，无法下单")
            return false
        }
        return true
    }
}
