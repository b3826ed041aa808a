/*
 * Holds the feedback text and submits it. submit checks the length, raises loading for the
 * request, and on success clears the text and emits a one-shot event that the screen turns into
 * navigation.
 */
package cn.galrarex.netdebugger.ui.feedback

import androidx.lifecycle.MutableLiveData

import cn.wandersnail.commons.util.ToastUtils
import cn.wandersnail.internal.api.Api
import cn.wandersnail.internal.api.callback.RespCallback
import cn.wandersnail.internal.entity.Event
import cn.wandersnail.internal.uicommon.BaseViewModel

class XieNetFeedbackViewModel : BaseViewModel() {
    val content = MutableLiveData<String>()
    val loading = MutableLiveData<Boolean>()
    val submitSuccess = MutableLiveData<Event<Unit>>()
    
    fun submit() {
        // Null text counts as length 0 and so fails the range check. For example, 9 characters are
        // rejected, while 10 and 500 both pass.
        val length = content.value?.length ?: 0
        if (length in 10..500) {
            loading.value = true
            Api.instance().submitFeedback(content.value!!, object : RespCallback {
                override fun onResponse(success: Boolean, code: Int, msg: String) {
                    // Loading is cleared on both outcomes, so the dialog closes whether or not the
                    // request succeeded.
                    loading.value = false
                    if (success) {
                        content.value = ""
                        ToastUtils.showShort("提交成功")
                        submitSuccess.value = Event(Unit)
                    } else {
                        ToastUtils.showShort(msg)
                    }
                }
            })
        } else {
            ToastUtils.showShort("字数需在10到500之间")
        }
    }
}
