/*
 * Holds the email login form and sends the login request. login() checks both fields, turns
 * loading on, and sends the email, the password and the API's IP-based province and city. The
 * callback turns loading off, then either saves the email and emits a success event or shows the
 * server message.
 */
package cn.wandersnail.internal.uicommon.login

import androidx.lifecycle.MutableLiveData
import cn.wandersnail.commons.util.ToastUtils
import cn.wandersnail.internal.api.Api
import cn.wandersnail.internal.api.callback.RespDataCallback
import cn.wandersnail.internal.api.entity.req.EmailLoginReq
import cn.wandersnail.internal.api.entity.resp.LoginVO
import cn.wandersnail.internal.entity.Event
import cn.wandersnail.internal.uicommon.BaseViewModel

/**
 * Description: 邮箱登录
 */
class EmailLoginViewModel: BaseViewModel() {
    /**
     * Starts with the email saved under "login_email" after the last successful login.
     */
    val email = MutableLiveData(Api.instance().getMMKV().decodeString("login_email"))
    val password = MutableLiveData<String>()
    val loading = MutableLiveData<Boolean>()
    val loginSuccess = MutableLiveData<Event<Unit>>()
    val canRegister = MutableLiveData<Boolean>()

    fun login() {
        // An empty or null field stops here with a toast, so no request is sent and loading stays
        // off.
        if (email.value.isNullOrEmpty()) {
            ToastUtils.show("邮箱不能为空")
            return
        }
        if (password.value.isNullOrEmpty()) {
            ToastUtils.show("密码不能为空")
            return
        }
        loading.value = true
        val req = EmailLoginReq()
        req.email = email.value!!
        req.password = password.value!!
        req.province = Api.instance().ipGeoProvince
        req.city = Api.instance().ipGeoCity
        Api.instance().loginByEmail(req, object : RespDataCallback<LoginVO> {
            override fun onResponse(success: Boolean, code: Int, msg: String, vo: LoginVO?) {
                // Cleared before the branch so the dialog closes on failure too.
                loading.value = false
                if (success) {
                    Api.instance().getMMKV().encode("login_email", email.value!!)
                    loginSuccess.value = Event(Unit)
                } else {
                    ToastUtils.show(msg)
                }
            }
        })
    }
}
