/*
 * Signs a user in through the Weibo SDK and turns the profile into a WeiBoLoginReq that is passed
 * to onWeiBoSuccess. login checks that the Weibo app is installed, registers the SDK once with
 * AuthInfo, and then startAuth runs the authorization. A valid token is kept, so later logins go
 * straight to getUserInfo. The authorization result comes back through onActivityResult, which
 * hands it to the SDK using the activity held weakly in activityRef. getUserInfo fetches the
 * profile over HTTP, maps gender, region and avatar, and reports failures through onError with
 * code -1.
 */
package cn.wandersnail.internal.uicommon.login

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.annotation.Keep

import cn.wandersnail.http.HttpRequestBuilder
import cn.wandersnail.http.RequestOptions
import cn.wandersnail.internal.api.entity.req.WeiBoLoginReq

import com.sina.weibo.sdk.auth.AuthInfo
import com.sina.weibo.sdk.auth.Oauth2AccessToken
import com.sina.weibo.sdk.auth.WbAuthListener
import com.sina.weibo.sdk.common.UiError
import com.sina.weibo.sdk.openapi.SdkListener
import com.sina.weibo.sdk.openapi.WBAPIFactory

import callback.ErrorCallback

import converter.StringConverterFactory

import java.io.InputStreamReader
import java.lang.ref.WeakReference

import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.Response

@Keep
class WeiBoLogin(context: Context, private val appKey: String) : AbstractLogin(context) {
    companion object {
        private const val REDIRECT_URL = "https://api.weibo.com/oauth2/default.html"
        private const val SCOPE = "email"
        private const val GET_USER_INFO_URL_PATTERN = "https://api.weibo.com/2/users/show.json?access_token=%s&uid=%s"
    }
    /**
     * Built from the application context, so it holds no caller activity; login, startAuth and
     * onActivityResult all use this one instance.
     */
    private val wbApi = WBAPIFactory.createWBAPI(context.applicationContext)
    private var activityRef: WeakReference<Activity>? = null
    /**
     * Set only after registerApp reports success; while it is false, every login registers again
     * before authorizing.
     */
    private var isAppRegister = false
    /**
     * The last valid token from authorization; login reuses it while isSessionValid holds and
     * otherwise starts a new authorization.
     */
    private var oauth2AccessToken: Oauth2AccessToken? = null
    
    private fun getUserInfo(accessToken: String, uid: String) {
        // The access token fills the first %s and the uid the second, in that order.
        val url = String.format(GET_USER_INFO_URL_PATTERN, accessToken, uid)
        HttpRequestBuilder.forType(String::class.java)
            .url(url)
            .options(RequestOptions().apply { 
                timeout = 5
            })
            .converter(StringConverterFactory())
            .enqueue(object : ErrorCallback<String> {
                override fun onError(t: Throwable) {
                    onError(-1, "用户信息获取失败：${t.message ?: t.javaClass.simpleName}")
                }

                override fun onResponse(response: Response<ResponseBody>, data: String?, msg: String?) {
                    // A non-success status and an empty body both count as failure; when msg is
                    // null, only the prefix text is reported.
                    if (!response.isSuccessful || data.isNullOrEmpty()) {
                        onError(-1, "用户信息获取失败：${msg ?: ""}")
                    } else {
                        val json = JSONObject(data)
                        val req = WeiBoLoginReq()
                        req.nickname = json.optString("screen_name")
                        val gender = json.optString("gender")
                        // Gender "m" maps to 1 and "f" to 2, ignoring case; any other value leaves
                        // req.sex unset.
                        if ("m".equals(gender, true)) {
                            req.sex = 1
                        } else if ("f".equals(gender, true)) {
                            req.sex = 2
                        }
                        val provinceId = json.optInt("province")
                        val cityId = json.optInt("city")
                        // optInt yields 0 when the field is missing or not numeric, so the lookup
                        // is skipped. Example: province 11 and city 1 read key "11" from
                        // weibo_cities.json, take its "name", then key "1" under its "cities".
                        if (provinceId != 0) {
                            // The bundled asset is read and parsed on every profile response; use
                            // closes the reader even if parsing throws.
                            InputStreamReader(context.assets.open("weibo_cities.json")).use { reader ->
                                val obj = JSONObject(reader.readText()).optJSONObject(provinceId.toString())
                                if (obj != null) {
                                    req.province = obj.optString("name")
                                    obj.optJSONObject("cities")?.let { citiesObj ->
                                        req.city = citiesObj.optString(cityId.toString())
                                    }
                                }
                            }
                        }

                        // Takes the first non-empty value of avatar_hd, avatar_large and
                        // profile_image_url; optString returns "" for missing keys, so the checks
                        // fall through.
                        var figureUrl = json.optString("avatar_hd")
                        if (figureUrl.isEmpty()) {
                            figureUrl = json.optString("avatar_large")
                        }
                        if (figureUrl.isEmpty()) {
                            figureUrl = json.optString("profile_image_url")
                        }
                        req.figureUrl = figureUrl
                        req.appKey = appKey
                        // The uid comes from the token passed in, not from the profile body.
                        req.uid = uid
                        onWeiBoSuccess(req)
                    }
                }
            })
    }
    
    private fun startAuth(activity: Activity) {
        // Held weakly so a finished activity can be collected; onActivityResult needs it to route
        // the SDK callback.
        activityRef = WeakReference(activity)
        wbApi.authorize(activity, object : WbAuthListener {
            override fun onCancel() {
                this@WeiBoLogin.onCancel()
            }

            override fun onComplete(token: Oauth2AccessToken?) {
                // A null token, or one whose session is not valid, is reported as an error rather
                // than a cancel.
                if (token != null && token.isSessionValid) {
                    // Stored before the profile request, so a later login reuses it even if this
                    // request fails.
                    oauth2AccessToken = token
                    getUserInfo(token.accessToken, token.uid)
                } else {
                    onError(-1, "登录失败：无效的授权token")
                }
            }

            override fun onError(e: UiError?) {
                // Falls back to -1 when the SDK gives no error code, and to errorDetail when it
                // gives no message.
                onError(e?.errorCode ?: -1, e?.errorMessage ?: e?.errorDetail)
            }
        })
    }
    
    override fun destroy() {
        super.destroy()
        // After clearing, onActivityResult finds no activity and does nothing.
        activityRef?.clear()
    }
    
    override fun login(activity: Activity, callback: LoginCallback) {
        super.login(activity, callback)
        // Checked first, so without the Weibo app the SDK is never registered.
        if (!wbApi.isWBAppInstalled) {
            onAppNotInstall("微博未安装")
            return
        }
        if (isAppRegister) {
            val token = oauth2AccessToken
            if (token != null && token.isSessionValid) {
                getUserInfo(token.accessToken, token.uid)
            } else {
                startAuth(activity)
            }
        } else {
            val authInfo = AuthInfo(context.applicationContext, appKey, REDIRECT_URL, SCOPE)
            // Registration is asynchronous, and authorization starts only from onInitSuccess; the
            // flag is set first so the next login skips registration.
            wbApi.registerApp(context.applicationContext, authInfo, object : SdkListener {
                override fun onInitFailure(e: Exception?) {
                    onError(-1, "微博SDK初始化失败：${e?.message ?: e?.javaClass?.simpleName}")
                }

                override fun onInitSuccess() {
                    isAppRegister = true
                    startAuth(activity)
                }
            })
        }
    }
    
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Does nothing if startAuth never ran or the activity has already been collected.
        activityRef?.get()?.let {
            wbApi.authorizeCallback(it, requestCode, resultCode, data)
        }
    }
    
    override fun loginType(): String {
        return "微博"
    }
}
