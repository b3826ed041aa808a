/*
 * Runs the login screen: it shows a third-party platform button for each platform that has an app
 * key in the cached AppUniversal, plus email login, and only starts a login once the privacy terms
 * are agreed. A button click swaps in the matching AbstractLogin helper, which reports back
 * through the LoginListener callbacks here. A platform success sends its request to Api, and
 * getLoginCallback's callback caches the LoginVO and finishes with RESULT_OK. The load dialog is
 * shown at click time and dismissed by whichever callback ends the attempt.
 */
package cn.wandersnail.internal.uicommon.login

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import cn.wandersnail.commons.util.Logger
import cn.wandersnail.commons.util.ToastUtils
import cn.wandersnail.internal.api.Api
import cn.wandersnail.internal.api.callback.RespDataCallback
import cn.wandersnail.internal.api.entity.req.BaiDuLoginReq
import cn.wandersnail.internal.api.entity.req.DouYinLoginReq
import cn.wandersnail.internal.api.entity.req.TencentLoginReq
import cn.wandersnail.internal.api.entity.req.WeiBoLoginReq
import cn.wandersnail.internal.api.entity.resp.AppUniversal
import cn.wandersnail.internal.api.entity.resp.LoginVO
import cn.wandersnail.internal.uicommon.InternalDataBindingActivity
import cn.wandersnail.internal.uicommon.databinding.LoginActivityBinding
import cn.wandersnail.internal.uicommon.dialog.LoadDialog

/**
 * 登录页面
 */
class LoginActivity : InternalDataBindingActivity<LoginViewModel, LoginActivityBinding>(), LoginListener {
    /**
     * The one platform helper alive at a time; it is replaced when the user picks another
     * platform, destroyed on replacement and in onDestroy, and receives forwarded activity
     * results.
     */
    private var login: AbstractLogin? = null
    private val loadDialog by lazy { LoadDialog(this) }

    /**
     * Finds the first openPlatformApps entry whose platform equals the argument and returns its
     * appKey; null if nothing is cached, the list is null or no entry matches, e.g.
     * getAppKey("QQ") over entries [WeiXin, QQ] gives the QQ entry's key.
     */
    private fun getAppKey(platform: String?): String? {
        return Api.cache().get(AppUniversal::class.java)?.openPlatformApps?.run {
            firstOrNull { it.platform == platform }?.appKey
        }
    }

    /**
     * A fresh callback is built for each backend login call; success caches the LoginVO and ends
     * the screen, failure keeps the screen open so the user can retry.
     */
    private fun getLoginCallback(): RespDataCallback<LoginVO?> {
        return object : RespDataCallback<LoginVO?> {
            override fun onResponse(success: Boolean, code: Int, msg: String, vo: LoginVO?) {
                if (success) {
                    if (vo != null) {
                        Api.cache().cache(vo)
                    }
                    val universal = Api.cache().get(AppUniversal::class.java)
                    // Read before the nested query so the result extra can carry it; a null vo
                    // counts as not new.
                    val isNewUser = vo?.isNewUser == true
                    // Only with invite promotion on is a second request made, and the dialog stays
                    // up until it answers.
                    if (universal?.inviteCodePromotion == true) {
                        Api.instance().queryRegisterIfInvited(object : RespDataCallback<Boolean> {
                            override fun onResponse(success: Boolean, code: Int, msg: String, bool: Boolean?) {
                                loadDialog.dismiss()
                                // The query's own success flag is not checked: any answer reaches
                                // this point and finishes with RESULT_OK.
                                vo?.run {
                                    // Only an explicit false clears the flag; a null answer gives
                                    // isRegInvited = true.
                                    isRegInvited = bool != false
                                    // Cached again so the stored LoginVO holds the invite flag set
                                    // just above.
                                    Api.cache().cache(this)
                                }
                                setResult(RESULT_OK, Intent().also { it.putExtra("is_new_user", isNewUser) })
                                finish()
                            }
                        })
                    } else {
                        loadDialog.dismiss()
                        // This branch returns no is_new_user extra, so callers reading it get
                        // their own default.
                        setResult(RESULT_OK)
                        finish()
                    }
                } else {
                    loadDialog.dismiss()
                    // Logs the server code and message, then shows the server message to the user.
                    Logger.error(LoginActivity::class.java.simpleName, "login fail：code = $code，msg = $msg")
                    ToastUtils.show(msg)
                }
            }
        }
    }

    override fun useLightMode() = true

    override fun getViewModelClass() = LoginViewModel::class.java

    override fun getViewBindingClass() = LoginActivityBinding::class.java

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes the result to the active helper so it can complete its platform flow; nothing
        // happens if no platform was chosen.
        login?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onAppNotInstall(msg: String) {
        loadDialog.dismiss()
        ToastUtils.show(msg)
    }

    /**
     * The platform step is done; the request is exchanged with the backend, and the dialog stays
     * up until the login callback answers.
     */
    override fun onBaiDuSuccess(req: BaiDuLoginReq) {
        Api.instance().loginByBaiDu(req, getLoginCallback())
    }

    override fun onCancel() {
        loadDialog.dismiss()
        ToastUtils.show("登录取消")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.setViewModel(viewModel)
        // A platform counts as supported only with a non-empty key here; the view model also
        // checks that the platform SDK class is present.
        val qqAppKey = getAppKey("QQ")
        val weiXinAppKey = getAppKey("WeiXin")
        val weiBoAppKey = getAppKey("WeiBo")
        val douYinAppKey = getAppKey("DouYin")
        val baiDuAppKey = getAppKey("BaiDu")
        val policyUrl = intent.getStringExtra("privacy_policy_url")
        val agreementUrl = intent.getStringExtra("user_agreement_url")
        // The links are shown only when the caller passed a non-empty URL; the URLs themselves are
        // not read any further here.
        viewModel.showPolicy.value = !policyUrl.isNullOrEmpty()
        viewModel.showAgreement.value = !agreementUrl.isNullOrEmpty()
        // Email login is offered unless the caller passes false.
        viewModel.supportEmail.value = intent.getBooleanExtra(EXTRA_SUPPORT_EMAIL, true)
        viewModel.updateQQSupported(!qqAppKey.isNullOrEmpty())
        viewModel.updateWeiBoSupported(!weiBoAppKey.isNullOrEmpty())
        viewModel.updateWeiXinSupported(!weiXinAppKey.isNullOrEmpty())
        viewModel.updateDouYinSupported(!douYinAppKey.isNullOrEmpty())
        viewModel.updateBaiDuSupported(!baiDuAppKey.isNullOrEmpty())
        
        //QQ登录
        binding.btnQQLogin.setOnClickListener {
            // agree starts as false in the view model, so the !! holds as long as it is never set
            // to null.
            if (viewModel.agree.value!!) {
                loadDialog.show()
                // The same helper is reused on repeated clicks; switching platform destroys the
                // old one first.
                if (login !is QQLogin) {
                    login?.destroy()
                    // The !! throws if the QQ key was null, so this path needs a QQ entry in the
                    // cache.
                    login = QQLogin(this, qqAppKey!!)
                }
                // The activity serves both as the host and as the listener for the results.
                login!!.login(this, this)
            } else {
                ToastUtils.show("请先阅读并同意我们的隐私政策")
            }
        }
        //新浪微博登录
        binding.btnWeiBoLogin.setOnClickListener {
            if (viewModel.agree.value!!) {
                loadDialog.show()
                if (login !is WeiBoLogin) {
                    login?.destroy()
                    login = WeiBoLogin(this, weiBoAppKey!!)
                }
                login!!.login(this, this)
            } else {
                ToastUtils.show("请先阅读并同意我们的隐私政策")
            }
        }
        //微信登录
        binding.btnWeiXinLogin.setOnClickListener {
            if (viewModel.agree.value!!) {
                loadDialog.show()
                if (login !is WeiXinLogin) {
                    login?.destroy()
                    login = WeiXinLogin(this, weiXinAppKey!!)
                }
                login!!.login(this, this)
            } else {
                ToastUtils.show("请先阅读并同意我们的隐私政策")
            }
        }
        //抖音登录
        binding.btnDouYinLogin.setOnClickListener {
            if (viewModel.agree.value!!) {
                loadDialog.show()
                if (login !is DouYinLogin) {
                    login?.destroy()
                    login = DouYinLogin(this, douYinAppKey!!)
                }
                login!!.login(this, this)
            } else {
                ToastUtils.show("请先阅读并同意我们的隐私政策")
            }
        }
        //百度登录
        binding.btnBaiDuLogin.setOnClickListener {
            if (viewModel.agree.value!!) {
                loadDialog.show()
                if (login !is BaiDuLogin) {
                    login?.destroy()
                    login = BaiDuLogin(this, baiDuAppKey!!)
                }
                login!!.login(this, this)
            } else {
                ToastUtils.show("请先阅读并同意我们的隐私政策")
            }
        }
        
        //邮箱登录
        val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) {
                setResult(RESULT_OK)
                finish()
            }
        }
        binding.btnEmailLogin.setOnClickListener {
            if (viewModel.agree.value!!) {
                val loginIntent = Intent(this, EmailLoginActivity::class.java)
                // Passes the caller's email-registration flag through, default true.
                loginIntent.putExtra(EXTRA_SUPPORT_EMAIL_REGISTER, intent.getBooleanExtra(EXTRA_SUPPORT_EMAIL_REGISTER, true))
                launcher.launch(loginIntent)
            } else {
                ToastUtils.show("请先阅读并同意我们的隐私政策")
            }
        }
        
        //关闭页面
        binding.btnClose.setOnClickListener { finish() }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the platform helper together with the screen.
        login?.destroy()
    }

    override fun onDouYinSuccess(req: DouYinLoginReq) {
        Api.instance().loginByDouYin(req, getLoginCallback())
    }

    /**
     * Logs the detailed code and message, but the user only sees a generic failure toast.
     */
    override fun onError(code: Int, msg: String?) {
        loadDialog.dismiss()
        Logger.error(LoginActivity::class.java.simpleName, "login onError：code = $code，msg = $msg")
        ToastUtils.show("登录失败")
    }

    override fun onQQSuccess(req: TencentLoginReq) {
        Api.instance().loginByQQ(req, getLoginCallback())
    }

    override fun onWeiBoSuccess(req: WeiBoLoginReq) {
        Api.instance().loginByWeiBo(req, getLoginCallback())
    }

    override fun onWeiXinSuccess(req: TencentLoginReq) {
        Api.instance().loginByWeiXin(req, getLoginCallback())
    }

    /**
     * Intent extra keys the caller sets when starting this screen.
     */
    companion object {
        /**
         * 是否显示提供的邮箱登录方式
         */
        const val EXTRA_SUPPORT_EMAIL = "support_email"
        
        /**
         * 是否支持邮箱注册
         */
        const val EXTRA_SUPPORT_EMAIL_REGISTER = "support_email_register"
    }
}
