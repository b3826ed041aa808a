/*
 * Holds the invite-code screen's state and sends the typed code to the server. The loading flag is
 * raised before the request and cleared in the callback. On success, the cached login record is
 * flagged as invited and re-cached, and then a submitSuccess event is posted for the activity to
 * act on.
 */
package cn.galrarex.netdebugger.ui.invite

import androidx.lifecycle.MutableLiveData
import cn.wandersnail.commons.util.ToastUtils
import cn.wandersnail.internal.api.Api
import cn.wandersnail.internal.api.callback.RespCallback
import cn.wandersnail.internal.entity.Event
import cn.wandersnail.internal.uicommon.BaseViewModel
import cn.galrarex.netdebugger.util.Utils

class InputInviteCodeViewModel : BaseViewModel() {
    val loading = MutableLiveData<Boolean>().apply { value = false }
    val code = MutableLiveData<String>()
    val submitSuccess = MutableLiveData<Event<Unit>>()

    fun submitInviteCode() {
        // Null or empty input is rejected with a toast before any request is made. Whitespace is
        // not trimmed, so blank-looking text is still sent.
        if (code.value == null || code.value!!.isEmpty()) {
            ToastUtils.showShort("请输入邀请码")
            return
        }
        loading.value = true
        Api.instance().setRegisterInviteCode(code.value!!, object : RespCallback {
            override fun onResponse(success: Boolean, code: Int, msg: String) {
                loading.value = false
                if (success) {
                    Utils.getLoginVO()?.let {
                        it.isRegInvited = true
                        Api.cache().cache(it)
                    }
                    ToastUtils.showShort("提交成功")
                    submitSuccess.value = Event(Unit)
                } else {
                    ToastUtils.showShort(msg)
                }
            }
        })
    }
}
