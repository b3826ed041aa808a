/*
 * Validates the feedback text held in content and submits it through Api. It sets loading around
 * the request and publishes a one-shot submitSuccess event when the server accepts it.
 */
package cn.melbevel.netdebugger.ui.feedback

import androidx.lifecycle.MutableLiveData
import cn.wandersnail.commons.util.ToastUtils
import cn.wandersnail.internal.api.Api
import cn.wandersnail.internal.api.callback.RespCallback
import cn.wandersnail.internal.entity.Event
import cn.wandersnail.internal.uicommon.BaseViewModel

/**
 * 反馈
 */
class FeedbackViewModel : BaseViewModel() {
    /**
     * 反馈内容
     */
    val content = MutableLiveData<String>()

    /**
     * 加载中
     */
    val loading = MutableLiveData<Boolean>()

    /**
     * 提交成功
     */
    val submitSuccess = MutableLiveData<Event<Unit>>()

    fun submit() {
        // Null content counts as length 0; 9 characters are rejected, while 10 and 500 are
        // accepted.
        val len = content.value?.length ?: 0
        if (len !in 10..500) {
            ToastUtils.showShort("字数需在10到500之间")
            return
        }
        loading.value = true
        Api.instance().submitFeedback(content.value!!, object : RespCallback {
            override fun onResponse(success: Boolean, code: Int, message: String) {
                // Loading is cleared on either outcome, so FeedbackActivity's dialog closes.
                loading.value = false
                if (success) {
                    // The text is emptied only on success; on failure it is kept and the server's
                    // message is shown.
                    content.value = ""
                    ToastUtils.showShort("提交成功")
                    submitSuccess.value = Event(Unit)
                } else {
                    ToastUtils.showShort(message)
                }
            }
        })
    }
}
