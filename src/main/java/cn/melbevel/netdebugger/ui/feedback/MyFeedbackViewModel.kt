/*
 * Fetches the user's feedback through Api when its lifecycle's create callback fires, exposing the
 * result in list and the request state in loading.
 */
package cn.melbevel.netdebugger.ui.feedback

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import cn.wandersnail.internal.api.Api
import cn.wandersnail.internal.api.callback.RespDataCallback
import cn.wandersnail.internal.api.entity.resp.Feedback
import cn.wandersnail.internal.uicommon.BaseViewModel

/**
 * 我的反馈
 */
class MyFeedbackViewModel : BaseViewModel() {
    /**
     * 反馈列表
     */
    val list = MutableLiveData<List<Feedback>>()

    /**
     * 加载中
     */
    val loading = MutableLiveData<Boolean>()

    /**
     * The request runs each time this callback fires; loading is set before the call and cleared
     * in the response.
     */
    override fun onCreate(owner: LifecycleOwner) {
        loading.value = true
        Api.instance().getMyFeedbacks(object : RespDataCallback<MutableList<Feedback>>() {
            override fun onResponse(
                success: Boolean,
                code: Int,
                message: String,
                data: MutableList<Feedback>?
            ) {
                loading.value = false
                // Null data keeps the previous list, so the observer is not triggered; success is
                // not checked, so any non-null data is shown.
                if (data != null) {
                    list.value = data!!
                }
            }
        })
    }
}
