/*
 * Holds the benefit package list and a loading flag for the screen and sends the server requests
 * behind it through API.inst(). The list is loaded when the observed owner is created, and it is
 * reloaded after each successful consume or transfer so the activity's observer redraws the rows.
 * Each of loadData, consume and transfer sets loading to true and clears it in its callback before
 * checking success. Failures only show the server message.
 */
package cn.galrarex.netdebugger.ui.mine

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import cn.wandersnail.internal.api.API
import cn.wandersnail.internal.api.callback.RespDataCallback
import cn.wandersnail.internal.api.callback.SimpleRespCallback
import cn.wandersnail.internal.api.entity.resp.BenefitPackage
import cn.wandersnail.internal.api.entity.resp.OfflineUseLicense
import cn.wandersnail.internal.uicommon.BaseViewModel
import cn.galrarex.netdebugger.helper.AppConfigHelper
import cn.wandersnail.commons.util.ToastUtils

class BenefitPackageViewModel : BaseViewModel() {
    /**
     * Starts as an empty list; a successful load replaces it with the server data, which may be
     * null.
     */
    val list = MutableLiveData<List<BenefitPackage>>(emptyList())
    val loading = MutableLiveData(false)
    
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        loadData()
    }
    
    fun loadData() {
        loading.value = true
        API.inst().queryBenefitPackage(object : RespDataCallback<List<BenefitPackage>?> {
            override fun onResponse(
                success: Boolean,
                code: Int,
                msg: String,
                data: List<BenefitPackage>?
            ) {
                loading.value = false
                if (success) {
                    // A failed load leaves the previous list in place.
                    this@BenefitPackageViewModel.list.value = data
                } else {
                    ToastUtils.show(msg)
                }
            }
        })
    }
    
    fun consume(benefitPackage: BenefitPackage) {
        loading.value = true
        // The same device ids go with the consume request and with the follow-up license request.
        val devIds = AppConfigHelper.getDevIds()
        val id = benefitPackage.id!!
        API.inst().consumeBenefitPackage(id, devIds, object : SimpleRespCallback {
            override fun onResponse(success: Boolean, code: Int, msg: String) {
                loading.value = false
                if (success) {
                    ToastUtils.show("使用成功")
                    loadData()
                    // Only these two types need follow-up work; other types rely on the list
                    // reload alone.
                    when (benefitPackage.type) {
                        BenefitPackage.TYPE_VIP -> {
                            // 刷新个人信息
                            API.inst().getUserInfo(true, null)
                        }
                        BenefitPackage.TYPE_OFFLINE_USE_LICENSE -> {
                            API.inst().getOfflineUseLicense(devIds, object : RespDataCallback<OfflineUseLicense?> {
                                override fun onResponse(
                                    success: Boolean,
                                    code: Int,
                                    msg: String,
                                    data: OfflineUseLicense?
                                ) {
                                    // The license is saved whenever data is returned; the success
                                    // flag is not checked.
                                    if (data != null) {
                                        AppConfigHelper.saveLocalOfflineUseLicense(data)
                                    }
                                }
                            })
                        }
                        else -> {}
                    }
                } else {
                    ToastUtils.show(msg)
                }
            }
        })
    }

    /**
     * The activity passes the uid field from the scanned code as targetUserId.
     */
    fun transfer(benefitPackage: BenefitPackage, targetUserId: String) {
        loading.value = true
        val id = benefitPackage.id!!
        API.inst().transferBenefitPackage(id, targetUserId, object : SimpleRespCallback {
            override fun onResponse(success: Boolean, code: Int, msg: String) {
                loading.value = false
                if (success) {
                    // Reloading lets the list show the package as the server now reports it after
                    // the transfer.
                    loadData()
                    ToastUtils.show("赠送成功")
                } else {
                    ToastUtils.show(msg)
                }
            }
        })
    }
}
