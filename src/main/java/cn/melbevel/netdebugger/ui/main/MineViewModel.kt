/*
 * Holds the panel's observable text and loading state and runs the two account actions against
 * Api. Each action sets loading true before its request and false in its callback. Logout always
 * clears the cached LoginVO and UserDetailInfo and posts a login-required event. Account removal
 * does this only on success and shows a toast either way.
 */
package cn.melbevel.netdebugger.ui.main

import androidx.lifecycle.MutableLiveData

import cn.wandersnail.commons.util.ToastUtils
import cn.wandersnail.internal.api.Api
import cn.wandersnail.internal.api.callback.RespCallback
import cn.wandersnail.internal.api.entity.resp.LoginVO
import cn.wandersnail.internal.api.entity.resp.UserDetailInfo
import cn.wandersnail.internal.uicommon.BaseViewModel

import org.greenrobot.eventbus.EventBus

class MineViewModel : BaseViewModel() {
    /**
     * nickname and vipState are written by MineFragment.updateState and reach the layout through
     * its viewModel variable.
     */
    val nickname = MutableLiveData<String>()
    val vipState = MutableLiveData<String>()
    val loading = MutableLiveData<Boolean>()

    fun cancelAccount() {
        loading.value = true
        Api.instance().cancelAccount(object : RespCallback {
            override fun onResponse(success: Boolean, code: Int, msg: String) {
                // Reset before the branch so the load dialog closes on both outcomes.
                loading.value = false
                if (success) {
                    Api.cache().clean(LoginVO::class.java)
                    Api.cache().clean(UserDetailInfo::class.java)
                    EventBus.getDefault().post("cn.wandersnail.bleutility.ACTION_ON_LOGIN_REQUIRED")
                    ToastUtils.showShort("账号注销成功")
                } else {
                    ToastUtils.showShort("注销失败")
                }
            }
        })
    }

    fun logout() {
        loading.value = true
        Api.instance().logout(object : RespCallback {
            override fun onResponse(success: Boolean, code: Int, msg: String) {
                // Clears the cached login and details whatever the reply, so the user is signed
                // out locally even if the server call failed.
                loading.value = false
                Api.cache().clean(LoginVO::class.java)
                Api.cache().clean(UserDetailInfo::class.java)
                EventBus.getDefault().post("cn.wandersnail.bleutility.ACTION_ON_LOGIN_REQUIRED")
            }
        })
    }
}
