/*
 * Holds the form state for email registration and password reset, and sends both requests and the
 * verification-code request through Api. Both actions pass the same checks, fill one request body
 * and share one callback that clears loading and fires a success event. A one-second timer
 * compares the current time with the last successful code send, kept in MMKV, to drive the resend
 * countdown and the canSendCode flag. The lifecycle callbacks start and stop that timer.
 */
package cn.wandersnail.internal.uicommon.register

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import cn.wandersnail.commons.base.entity.AbstractTimer
import cn.wandersnail.commons.util.ToastUtils
import cn.wandersnail.internal.api.Api
import cn.wandersnail.internal.api.callback.RespCallback
import cn.wandersnail.internal.api.entity.req.EmailRegisterReq
import cn.wandersnail.internal.entity.Event
import cn.wandersnail.internal.uicommon.BaseViewModel
import cn.wandersnail.internal.utils.AppInfoUtil

internal class RegisterResetEmailViewModel : BaseViewModel() {
    companion object {
        /**
         * Because the last send time is stored in MMKV rather than held in memory, the cooldown
         * also applies to a newly opened screen.
         */
        private const val MMKV_KEY_CODE_LAST_SEND_TIME = "CODE_LAST_SEND_TIME"
    }
    
    /**
     * 0：注册 1：重置密码
     */
    var type = 0
    val title = MutableLiveData<String>()
    val actionStr = MutableLiveData<String>()
    val email = MutableLiveData<String>()
    val password = MutableLiveData<String>()
    val passwordHint = MutableLiveData<String>()
    val code = MutableLiveData<String>()
    val loading = MutableLiveData<Boolean>()
    val sendText = MutableLiveData<String>()
    val actionSuccess = MutableLiveData<Event<Unit>>()
    /**
     * Stays false until the timer's first tick, so sendCode does nothing before then.
     */
    private var canSendCode = false
    
    private val myTimer = object : AbstractTimer(true) {
        override fun onTick() {
            val lastSendTime = Api.instance().getMMKV().decodeLong(MMKV_KEY_CODE_LAST_SEND_TIME)
            // Integer division truncates, so 59.9 s counts as 59 and still blocks. A send 45 s ago
            // gives 45, a label of 15 seconds and canSendCode false. With no stored time, MMKV's
            // decodeLong returns 0, so the interval is huge and sending is allowed.
            val interval = (System.currentTimeMillis() - lastSendTime) / 1000
            canSendCode = interval >= 60
            val text = if (interval >= 60) {
                "获取验证码"
            } else {
                (60 - interval).toString() + "秒后重发"  
            }
            sendText.value = text
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        myTimer.start(0, 1000)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        myTimer.stop()
    }

    fun register() {
        if (!checkBeforeAction()) {
            return
        }
        Api.instance().registerByEmail(createBody(), actionCallback)
    }
    
    /**
     * The checks run in order (email, then password, then code), and only the first failure shows
     * a toast. Loading becomes true only once all of them pass, so the caller must then start a
     * request whose callback clears it.
     */
    private fun checkBeforeAction(): Boolean {
        if (!isEmailRight()) {
            return false
        }
        if (password.value.isNullOrEmpty()) {
            ToastUtils.showShort("密码不能为空")
            return false
        }
        if (code.value.isNullOrEmpty()) {
            ToastUtils.showShort("验证码不能为空")
            return false
        }
        loading.value = true
        return true
    }
    
    private fun isEmailRight(): Boolean {
        val value = email.value
        if (value == null || !value.matches(Regex("^[A-Za-z\\d]+([-_.][A-Za-z\\d]+)*@([A-Za-z\\d]+[-.])+[A-Za-z\\d]{2,4}\$"))) {
            ToastUtils.showShort("邮箱格式不正确")
            return false
        }
        return true
    }
    
    /**
     * Registration and reset share this callback. On failure it shows the server's message and
     * does not fire the success event.
     */
    private val actionCallback = object : RespCallback {
        override fun onResponse(success: Boolean, status: Int, msg: String) {
            loading.value = false
            if (success) {
                actionSuccess.value = Event(Unit)
            } else {
                ToastUtils.showShort(msg)
            }
        }
    }
    
    private fun createBody(): EmailRegisterReq {
        return EmailRegisterReq().apply {
            // The non-null assertions depend on checkBeforeAction having run first. Its checks
            // reject a null email, password or code.
            setEmail(this@RegisterResetEmailViewModel.email.value!!)
            setCode(this@RegisterResetEmailViewModel.code.value!!)
            setPassword(this@RegisterResetEmailViewModel.password.value!!)
        }
    }

    fun resetPassword() {
        if (!checkBeforeAction()) {
            return
        }
        Api.instance().resetPasswordByEmail(createBody(), actionCallback)
    }
    
    /**
     * Sending is blocked during the cooldown or when the email fails the format check. The purpose
     * string sent with the request depends on type.
     */
    fun sendCode() {
        if (!canSendCode) {
            return
        }
        if (!isEmailRight()) {
            return
        }
        loading.value = true
        Api.instance().requestEmailVerifyCode(email.value!!, if (type == 0) {
            "用于注册${AppInfoUtil.getAppName()}"
        } else {
            "用于重置${AppInfoUtil.getAppName()}密码"
        }, object : RespCallback {
            override fun onResponse(success: Boolean, status: Int, msg: String) {
                loading.value = false
                ToastUtils.showShort(if (success) "验证码发送成功" else "验证码发送失败")
                if (success) {
                    // The time is recorded only on success, so a failed send does not start the
                    // 60-second countdown.
                    Api.instance().getMMKV().encode(MMKV_KEY_CODE_LAST_SEND_TIME, System.currentTimeMillis())
                }
            }
        })
    }
}
