package cn.wandersnail.internal.uicommon.login

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.annotation.Keep

import cn.wandersnail.commons.util.Logger
import cn.wandersnail.http.HttpRequestBuilder
import cn.wandersnail.http.RequestOptions
import cn.wandersnail.internal.api.Api
import cn.wandersnail.internal.api.callback.RespDataCallback
import cn.wandersnail.internal.api.entity.req.TencentLoginReq
import cn.wandersnail.internal.api.entity.resp.WXAccessToken
import cn.wandersnail.internal.entity.WXAuthResult
import cn.wandersnail.internal.uicommon.wx.WXEventActivity

import com.google.gson.JsonParser
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import callback.ErrorCallback

import converter.StringConverterFactory

import java.util.UUID

import okhttp3.ResponseBody

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import retrofit2.Response

/**
 * WeChat login that sends an auth request, receives the result over EventBus, exchanges the code
 * for an access token, then fetches the profile.
 */
@Keep
class WeiXinLogin(context: Context, private val appId: String) : AbstractLogin(context) {
    private val api = WXAPIFactory.createWXAPI(context, appId)
    /**
     * A fresh random value is set for each login and compared with the returned state, so a
     * response that does not match this request is rejected.
     */
    private var state = ""
    
    init {
        api.registerApp(appId)
    }
    
    private fun getUserInfo(token: WXAccessToken) {
        val url = "https://api.weixin.qq.com/sns/userinfo?access_token=${token.accessToken}&openid=${token.openId}"
        HttpRequestBuilder.get()
            .url(url)
            .converter(StringConverterFactory())
            .options(RequestOptions().apply { timeout = 5 })
            .enqueue(object : ErrorCallback<String> {
                override fun onError(t: Throwable) {
                    onError(-1, "用户信息获取失败")
                }

                override fun onResponse(response: Response<ResponseBody>, data: String?, msg: String?) {
                    if (response.isSuccessful && !data.isNullOrEmpty()) {
                        val json = JsonParser.parseString(data).asJsonObject
                        val req = TencentLoginReq()
                        req.clientId = appId
                        req.openId = token.openId
                        // The unionid from the token response is preferred, and the profile field
                        // is used only when that one is empty.
                        req.unionId = if (token.unionId.isNullOrEmpty()) json.get("unionid")?.asString else token.unionId
                        req.city = json.get("city")?.asString
                        req.province = json.get("province")?.asString
                        req.figureUrl = json.get("headimgurl")?.asString
                        req.nickname = json.get("nickname")?.asString
                        req.sex = json.get("sex")?.asInt
                        onWeiXinSuccess(req)
                    } else {
                        onError(-1, "登录失败：${response.h()}")
                    }
                }
            })
    }
    
    override fun destroy() {
        super.destroy()
        EventBus.getDefault().unregister(this)
    }

    override fun login(activity: Activity, callback: LoginCallback) {
        super.login(activity, callback)
        if (api.isWXAppInstalled) {
            state = UUID.randomUUID().toString()
            val req = SendAuth.Req()
            req.scope = "snsapi_userinfo"
            req.state = state
            try {
                // 用于判断是否存在微信回调Activity
                Class.forName("${activity.packageName}.wxapi.WXEntryActivity")
            } catch (e: Throwable) {
                Logger.w("WeiXinLogin", "未配置${activity.packageName}.wxapi.WXEntryActivity，使用${WXEventActivity::class.java.name}")
                req.options = SendAuth.Options().apply { 
                    callbackFlags = 0
                    callbackClassName = WXEventActivity::class.java.name
                }
            }
            // The EventBus registration happens only after the request is accepted; the
            // isRegistered guard stops a repeated login from registering twice, which EventBus
            // rejects.
            if (api.sendReq(req)) {
                if (!EventBus.getDefault().isRegistered(this)) {
                    EventBus.getDefault().register(this)
                }
            } else {
                onError(-1, "拉起微信授权失败")
            }
        } else {
            onAppNotInstall("微信未安装")
        }
    }

    @Suppress("unused")
    @Subscribe
    fun onAuthResult(result: WXAuthResult) {
        // Unregistering first means each registration handles exactly one auth result, whatever
        // its outcome.
        EventBus.getDefault().unregister(this)
        when (result.resp.errCode) {
            BaseResp.ErrCode.ERR_OK -> {
                // The cast assumes an ERR_OK result always comes from a SendAuth request.
                val resp = result.resp as SendAuth.Resp
                if (state == resp.state) {
                    val authCode = resp.code
                    if (!authCode.isNullOrEmpty()) {
                        Api.instance().getWeiXinAccessToken(authCode, object : RespDataCallback<WXAccessToken>() {
                            override fun onResponse(
                                success: Boolean,
                                errorCode: Int,
                                msg: String,
                                data: WXAccessToken?
                            ) {
                                if (data != null) {
                                    Logger.d(
                                        "NET-API",
                                        "微信AccessToken信息：openId = ${data.openId}，unionId = ${data.unionId}"
                                    )
                                    getUserInfo(data)
                                } else {
                                    onError(-1, "登录失败：AccessToken获取失败，${msg}")
                                }
                            }
                        })
                    } else {
                        onError(-1, "登录失败：随机码获取失败")
                    }
                } else {
                    onError(-1, "授权被篡改")
                }
            }
            
            // In this code a user cancel is reported as an error, while an auth denial goes to
            // onCancel.
            BaseResp.ErrCode.ERR_USER_CANCEL -> onError(result.resp.errCode, "授权被用户取消")
            BaseResp.ErrCode.ERR_AUTH_DENIED -> onCancel()
            BaseResp.ErrCode.ERR_UNSUPPORT -> onError(result.resp.errCode, "您的版本不支持微信登录")
            else -> onError(result.resp.errCode, "登录失败")
        }
    }
    
    override fun loginType(): String {
        return "微信"
    }

    /**
     * The result arrives via WXAuthResult events, so activity results are ignored here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 不使用onActivityResult方式获取授权结果，所以忽略
    }
}
