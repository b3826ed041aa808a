/*
 * Loads the user's feedback once, when its lifecycle owner is created, and publishes the result to
 * list for the screen to observe.
 */
package cn.galrarex.netdebugger.ui.feedback

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

import cn.wandersnail.internal.api.Api
import cn.wandersnail.internal.api.callback.RespDataCallback
import cn.wandersnail.internal.api.entity.resp.Feedback
import cn.wandersnail.internal.uicommon.BaseViewModel

class XieNetMyFeedbackViewModel : BaseViewModel() {
    val list = MutableLiveData<List<Feedback>>()
    val loading = MutableLiveData<Boolean>()
    
    override fun onCreate(owner: LifecycleOwner) {
        loading.value = true
        Api.instance().getMyFeedbacks(object: RespDataCallback<List<Feedback>> {
            override fun onResponse(success: Boolean, code: Int, msg: String, data: List<Feedback>?) {
                loading.value = false
                // A null payload leaves list untouched, so no adapter gets built; loading has
                // already been cleared either way.
                if (data != null) {
                    list.value = data
                }
            }
        })
    }
}
