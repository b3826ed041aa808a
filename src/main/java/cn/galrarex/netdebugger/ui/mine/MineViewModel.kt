/*
 * Sends account cancellation and logout requests. The loading flag is true while a request is
 * pending. Afterwards, cached login and user details are cleared and a login-required event is
 * posted. Logout always clears the local state, whatever the result, while cancellation clears it
 * only when the request succeeds.
 */
package cn.galrarex.netdebugger.ui.mine

import androidx.lifecycle.MutableLiveData
import cn.wandersnail.internal.api.API
import cn.wandersnail.internal.api.callback.SimpleRespCallback
import cn.wandersnail.internal.api.entity.resp.LoginVO
import cn.wandersnail.internal.api.entity.resp.UserDetailInfo
import cn.wandersnail.internal.uicommon.BaseViewModel
import org.greenrobot.eventbus.EventBus
import cn.wandersnail.commons.util.ToastUtils

class MineViewModel : BaseViewModel() {

    val nickname = MutableLiveData<String>()
    val vipState = MutableLiveData<String>()
    val loading = MutableLiveData<Boolean>()

    fun cancelAccount() {
        loading.value = true
        API.inst().cancelAccount(object : SimpleRespCallback {
            override fun onResponse(success: Boolean, code: Int, msg: String) {
                loading.value = false
                // On failure the cached login data is kept and only a toast is shown, so the user
                // stays signed in locally.
                if (success) {
                    // 清除登录缓存
                    API.cache().clean(LoginVO::class.java)
                    API.cache().clean(UserDetailInfo::class.java)
                    // Posted as a plain String event on the default bus, so it reaches any
                    // subscriber to String events.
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
        API.inst().logout(object : SimpleRespCallback {
            override fun onResponse(success: Boolean, code: Int, msg: String) {
                // The success flag is ignored here, so the user is signed out locally even if the
                // server call failed.
                loading.value = false
                // 清除登录缓存
                API.cache().clean(LoginVO::class.java)
                API.cache().clean(UserDetailInfo::class.java)
                EventBus.getDefault().post("cn.galrarex.netdebugger.ACTION_ON_LOGIN_REQUIRED")
            }
        })
    }
}
