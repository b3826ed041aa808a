/*
 * Runs QQ login through the Tencent SDK and builds a TencentLoginReq from the result. login starts
 * SDK authorization, and onActivityResult passes the returned data to the shared loginListener.
 * That listener stores the access token and openid, then fetches the user profile. A background
 * thread picks an avatar URL and fills the request. The union id is looked up by SDK first, then
 * over HTTP, and the request is finally handed to the inherited onQQSuccess.
 */
package cn.wandersnail.internal.uicommon.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.annotation.Keep
import callback.ErrorCallback
import cn.wandersnail.commons.util.Logger
import cn.wandersnail.http.HttpRequestBuilder
import cn.wandersnail.http.RequestOptions
import cn.wandersnail.internal.api.entity.req.TencentLoginReq
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.tencent.connect.UnionInfo
import com.tencent.connect.UserInfo
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import converter.StringConverterFactory
import java.net.HttpURLConnection
import java.net.URL
import kotlin.concurrent.thread
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Response

/**
 * Reports the outcome through the inherited onError, onCancel, onAppNotInstall and onQQSuccess
 * hooks.
 */
@Keep
class QQLogin(context: Context, private val appId: String) : AbstractLogin(context) {
    private val tencent: Tencent

    init {
        // The third argument is a provider authority built from the app's package name plus
        // ".MyFileProvider".
        tencent = Tencent.createInstance(appId, context.applicationContext, context.packageName + ".MyFileProvider")
        Tencent.setIsPermissionGranted(true)
    }

    /**
     * The same listener instance serves both tencent.login and Tencent.onActivityResultData, so
     * login results from either path follow the same chain.
     */
    private val loginListener = object : IUiListener {
        override fun onComplete(response: Any?) {
            if (response == null) {
                Logger.error("QQLogin", "登录失败：response为空")
                onError(-1, "登录失败")
                return
            }
            // The SDK may deliver either a raw JSON string or a JSONObject, and both are
            // normalized here.
            val json = if (response is String) JSONObject(response) else response as JSONObject

            val openid = json.optString("openid")
            val expiresIn = json.optString("expires_in")
            val accessToken = json.optString("access_token")
            // optString returns an empty string for missing keys, so an absent value of any of the
            // three fails the login.
            if (openid.isEmpty() || expiresIn.isEmpty() || accessToken.isEmpty()) {
                Logger.error("QQLogin", "登录失败：openid等为空")
                onError(-1, "登录失败")
                return
            }
            // The token and openid must be set before getUserInfo, because UserInfo is built from
            // tencent.qqToken.
            tencent.setAccessToken(accessToken, expiresIn)
            tencent.openId = openid
            getUserInfo(context)
        }
        
        override fun onCancel() {
            this@QQLogin.onCancel()
        }

        override fun onWarning(i: Int) {
        }
        
        override fun onError(error: UiError?) {
            this@QQLogin.onError(error!!.errorCode, error.errorDetail)
        }
    }

    /**
     * 通过SDK方式获取不到unionid时使用
     */
    private fun getUnionIdByHttp(callback: (unionId: String?) -> Unit) {
        // The token comes from the login step; unionid=1 asks the endpoint to include the union
        // id, and fmt=json requests a JSON body.
        val url = "https://graph.qq.com/oauth2.0/me?access_token=" + tencent.accessToken + "&unionid=1&fmt=json"
        val option = RequestOptions()
        // A failed request is retried up to 5 times before onError reports null.
        option.retryCount = 5
        HttpRequestBuilder.newRequest().url(url).options(option).converter(StringConverterFactory()).enqueue(object : ErrorCallback<String?> {
            override fun onError(t: Throwable) {
                Logger.error("QQLogin", "获取unionid失败 = ${t.message}")
                callback(null)
            }

            override fun onResponse(response: Response<ResponseBody>, data: String?, extra: String?) {
                try {
                    if (data != null && data.isNotEmpty()) {
                        // A missing "unionid" key yields null through the safe call, and a body
                        // that is not a JSON object falls through the catch to callback(null).
                        callback(JsonParser.parseString(data).asJsonObject.get("unionid")?.asString)
                        return
                    }
                } catch (e: Throwable) {
                }
                callback(null)
            }

        })
    }

    private fun getUnionIdBySdk(context: Context, callback: (unionId: String?) -> Unit) {
        // Uses the token and openid stored by loginListener.onComplete.
        val unionInfo = UnionInfo(context, tencent.qqToken)
        unionInfo.getUnionId(object : IUiListener {
            override fun onComplete(response: Any?) {
                val responseJson = if (response is String) JSONObject(response) else response as JSONObject
                Logger.debug("QQLogin", "QQ授权获取到unionid = ${Gson().toJson(responseJson)}")
                try {
                    // getString throws when "unionid" is absent, which becomes a null result and
                    // triggers the HTTP fallback in handleUserInfo.
                    callback(responseJson.getString("unionid"))
                } catch (e: Exception) {
                    callback(null)
                }
            }

            override fun onError(error: UiError?) {
                Logger.error("QQLogin", "获取unionid失败 = ${error?.errorDetail}")
            }

            override fun onCancel() {
            }

            override fun onWarning(code: Int) {
            }

        })
    }

    /**
     * 获取用户信息
     */
    private fun getUserInfo(context: Context) {
        val userInfo = UserInfo(context, tencent.qqToken)
        userInfo.getUserInfo(object : IUiListener {
            override fun onComplete(response: Any?) {
                if (response == null) {
                    Logger.error("QQLogin", "获取用户信息失败：response为空")
                    onError(-1, "获取用户信息失败")
                    return
                }
                val json = if (response is String) JSONObject(response) else response as JSONObject
                Logger.debug("QQLogin", "QQ授权获取到用户信息 = ${Gson().toJson(json)}")
                // figureurl_qq_2 is the preferred avatar and figureurl the fallback, with empty
                // strings when the keys are missing.
                val figureUrl100 = json.optString("figureurl_qq_2")
                val figureUrl50 = json.optString("figureurl")
                // The avatar check is a blocking network call, so it runs on a new thread;
                // handleUserInfo and everything after it therefore also run off the main thread.
                thread {
                    if (figureUrl100.isEmpty()) {
                        handleUserInfo(context, json, figureUrl50)
                    } else {
                        // 检查大图地址是否可用，不可用则使用小图
                        try {
                            val conn = URL(figureUrl100).openConnection() as HttpURLConnection
                            // Only HTTP 200 keeps the large avatar; any other code or an exception
                            // falls back to the small one.
                            val responseCode = conn.responseCode
                            conn.disconnect()
                            if (responseCode == 200) {
                                handleUserInfo(context, json, figureUrl100)
                            } else {
                                handleUserInfo(context, json, figureUrl50)
                            }
                        } catch (e: Exception) {
                            handleUserInfo(context, json, figureUrl50)
                        }
                    }
                }
            }

            override fun onCancel() {
                this@QQLogin.onCancel()
            }

            override fun onWarning(i: Int) {
            }
            
            override fun onError(error: UiError?) {
                this@QQLogin.onError(error!!.errorCode, error.errorDetail)
            }
        })
    }

    private fun handleUserInfo(context: Context, json: JSONObject, figureUrl: String) {
        val req = TencentLoginReq()
        req.city = json.optString("city")
        req.province = json.optString("province")
        val gender = json.optString("gender")
        // Only these two values set sex; any other value leaves req.sex at the default
        // TencentLoginReq gives it.
        if (gender == "男") {
            req.sex = 1
        } else if (gender == "女") {
            req.sex = 2
        }
        req.nickname = json.optString("nickname")
        req.figureUrl = figureUrl
        // Read from the openid stored in loginListener.onComplete.
        req.openId = tencent.openId
        req.clientId = appId

        // If the SDK returns a non-null union id, it is used; otherwise the HTTP lookup runs, and
        // its result is passed on even when it is null.
        getUnionIdBySdk(context) { unionId ->
            if (unionId != null) {
                onAuthSuccess(req, unionId)
            } else {
                getUnionIdByHttp {
                    onAuthSuccess(req, it)
                }
            }
        }
    }

    /**
     * Single exit point for a completed login, reached with or without a union id.
     */
    private fun onAuthSuccess(req: TencentLoginReq, unionId: String?) {
        req.unionId = unionId
        Logger.debug("QQLogin", "QQ授权处理后用户信息 = ${Gson().toJson(req)}")
        onQQSuccess(req)
    }

    override fun login(activity: Activity, callback: LoginCallback) {
        // Called before the install check, so the base class gets the callback before any result
        // is reported.
        super.login(activity, callback)
        if (!tencent.isQQInstalled(activity)) {
            onAppNotInstall("QQ未安装")
            return
        }
        // Requests only the get_user_info scope, which the later UserInfo call depends on.
        tencent.login(activity, "get_user_info", loginListener)
    }

    fun logout() {
        tencent.logout(context)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 腾讯SDK登录相关的请求码
        if (requestCode == 10102 || requestCode == 11101) {
            // Feeds the activity result into loginListener, so the onComplete chain continues from
            // here.
            Tencent.onActivityResultData(requestCode, resultCode, data, loginListener)
        }
    }

    /**
     * Identifies this login provider as "QQ".
     */
    override fun loginType(): String = "QQ"
}
