/*
 * Loads the invite information once, when the owning lifecycle is created, and exposes each part
 * as LiveData for the invite screens. The loading flag is true only while that single request is
 * pending and is cleared by any response. A response with a body fills the bonus amounts, the
 * records and the code, and derives needInviteeNum from the sign-in bonus. A response without a
 * body posts errorEvent instead.
 */
package cn.galrarex.netdebugger.ui.invite

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

import cn.wandersnail.internal.api.Api
import cn.wandersnail.internal.api.callback.RespDataCallback
import cn.wandersnail.internal.api.entity.resp.RegisterInviteInfo
import cn.wandersnail.internal.api.entity.resp.RegisterInviteRecord
import cn.wandersnail.internal.entity.Event
import cn.wandersnail.internal.uicommon.BaseViewModel

class InviteFriendViewModel : BaseViewModel() {

    val loading = MutableLiveData<Boolean>()
    val noShareUrl = MutableLiveData<Boolean>()
    val code = MutableLiveData<String>()
    val inviterBonusVipDays = MutableLiveData<Float>()
    val inviteeBonusVipDays = MutableLiveData<Float>()
    val inviterSignInBonusVipDays = MutableLiveData<Float>()
    val errorEvent = MutableLiveData<Event<Unit>>()
    val inviteRecords = MutableLiveData<List<RegisterInviteRecord>>()
    val needInviteeNum = MutableLiveData<Int>()

    init {
        loading.value = false
        // noShareUrl starts true, and nothing in this class ever changes it.
        noShareUrl.value = true
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        loading.value = true
        Api.instance().queryRegisterInviteInfo(object : RespDataCallback<RegisterInviteInfo> {
            override fun onResponse(
                success: Boolean,
                statusCode: Int,
                msg: String,
                t: RegisterInviteInfo?
            ) {
                // Cleared for every response, whether it succeeded or not.
                loading.value = false
                if (t != null) {
                    // Missing amounts become 0f. This value must be set first because the hidden
                    // line below reads it back: 1 / 0.25 gives 4, and 1 / 0.3 truncates to 3. For
                    // 0f, 1 / 0f is Infinity, whose toInt() is Int.MAX_VALUE.
                    inviterSignInBonusVipDays.value = t.inviterSignInBonusVipDays ?: 0f
                    inviteeBonusVipDays.value = t.inviteeBonusVipDays ?: 0f
                    inviterBonusVipDays.value = t.inviterBonusVipDays ?: 0f
                    //需要签到的次数
                    needInviteeNum.value = (1 / inviterSignInBonusVipDays.value!!).toInt()
                    inviteRecords.value = t.records
                    code.value = t.code
                } else {
                    // Whatever success and statusCode say, a null body is only reported here, and
                    // every other LiveData keeps its previous value.
                    errorEvent.value = Event(Unit)
                }
            }
        })
    }
}
