/*
 * Handles account actions for the personal page: cancelAccount and logout each set loading to
 * true, call the API, and set it back to false in the callback. Both then clear cached login and
 * user detail data and post the login-required event on the default EventBus. cancelAccount does
 * this only on success and shows a toast either way.
 */
package cn.galrarex.netdebugger.ui.main

import androidx.lifecycle.MutableLiveData
import cn.wandersnail.commons.util.ToastUtils
import cn.wandersnail.internal.api.Api
import cn.wandersnail.internal.api.callback.RespCallback
import cn.wandersnail.internal.api.entity.resp.LoginVO
import cn.wandersnail.internal.api.entity.resp.UserDetailInfo
import cn.wandersnail.internal.uicommon.BaseViewModel
import org.greenrobot.eventbus.EventBus

class XieNetMineViewModel: BaseViewModel() {

    val nickname: MutableLiveData<String> = MutableLiveData()

    val vipState: MutableLiveData<String> = MutableLiveData()

    val loading: MutableLiveData<Boolean> = MutableLiveData()

    fun cancelAccount() {
        loading.value = true
        Api.instance().cancelAccount(object : RespCallback {
            override fun onResponse(success: Boolean, code: Int, msg: String) {
                loading.value = false
                if (success) {
                    Api.cache().clean(LoginVO::class.java)
                    Api.cache().clean(UserDetailInfo::class.java)
                    EventBus.getDefault().post("cn.galrarex.netdebugger.ACTION_ON_LOGIN_REQUIRED")
                    ToastUtils.show("账号注销成功")
                } else {
                    ToastUtils.show("注销失败")
                }
            }
        })
    }

    fun logout() {
        loading.value = true
        Api.instance().logout(object : RespCallback {
            override fun onResponse(success: Boolean, code: Int, msg: String) {
                loading.value = false
                // Cached login state is dropped whatever success says, so a failed logout request
                // still signs the user out locally.
                Api.cache().clean(LoginVO::class.java)
                Api.cache().clean(UserDetailInfo::class.java)
                EventBus.getDefault().post("cn.galrarex.netdebugger.ACTION_ON_LOGIN_REQUIRED")
            }
        })
    }
}
