/*
 * Loads the invite award records once, when its onCreate lifecycle callback runs. It exposes the
 * records, the total reward days and a loading flag as LiveData for the record screen.
 */
package cn.galrarex.netdebugger.ui.invite

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import cn.wandersnail.internal.api.Api
import cn.wandersnail.internal.api.callback.RespDataCallback
import cn.wandersnail.internal.api.entity.resp.RegisterInviteAwardRecord
import cn.wandersnail.internal.api.entity.resp.RegisterInviteAwardRecordItem
import cn.wandersnail.internal.uicommon.BaseViewModel

class InviteAwardRecordViewModel : BaseViewModel() {
    val loading = MutableLiveData<Boolean>().apply { value = false }
    val records = MutableLiveData<List<RegisterInviteAwardRecordItem>>().apply { value = listOf() }
    val totalDays = MutableLiveData<Float>().apply { value = 0f }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        loading.value = true
        Api.instance().getRegisterInviteAwardRecord(object : RespDataCallback<RegisterInviteAwardRecord> {
            override fun onResponse(
                success: Boolean,
                code: Int,
                msg: String,
                data: RegisterInviteAwardRecord?
            ) {
                loading.value = false
                // The response is applied whether or not success is true. A failed call or missing
                // data leaves an empty list and zero days rather than null, and the adapter's
                // non-null access relies on that.
                records.value = data?.records ?: listOf()
                totalDays.value = data?.totalDays ?: 0f
            }
        })
    }
}
