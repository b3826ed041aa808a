package cn.wandersnail.internal.uicommon.login

import android.app.Activity
import android.content.Intent
import callback.ErrorCallback
import cn.wandersnail.commons.util.Logger
import cn.wandersnail.http.HttpRequestBuilder
import cn.wandersnail.http.RequestOptions
import cn.wandersnail.internal.api.Api
import cn.wandersnail.internal.api.callback.RespDataCallback
import cn.wandersnail.internal.api.entity.req.DouYinLoginReq
import cn.wandersnail.internal.api.entity.resp.DouYinAccessToken
import cn.wandersnail.internal.entity.DouYinAuthResult
import com.bytedance.sdk.open.aweme.authorize.model.Authorization
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory
import com.bytedance.sdk.open.douyin.DouYinOpenConfig
import com.google.gson.JsonParser
import converter.StringResponseConverter
import java.util.UUID
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import retrofit2.Response

/**
 * Douyin login: authorize in the Douyin app, exchange the code for an access token, then fetch the
 * profile.
 */
class DouYinLogin(context: Activity, private val clientKey: String) : AbstractLogin(context) {
    /**
     * Random value sent with the request and compared with the returned one to reject results not
     * started by this login.
     */
    private var state = ""

    init {
        // The SDK must be initialized with the client key before create is called in login.
        DouYinOpenApiFactory.init(DouYinOpenConfig(clientKey))
    }

    private fun getUserInfo(accessToken: DouYinAccessToken) {
        HttpRequestBuilder.create()
            .url("https://open.douyin.com/oauth/userinfo/")
            .options(RequestOptions().apply {
                timeout = 5
            })
            .converter(StringResponseConverter())
            .params(mapOf<String, String?>("access_token" to accessToken.accessToken, "open_id" to accessToken.openId))
            .enqueue(object : ErrorCallback<String> {
                override fun onError(t: Throwable) {
                    onError(-1, "用户信息获取失败")
                }

                override fun onResponse(response: Response<ResponseBody>, successBody: String?, errorBody: String?) {
                    if (response.isSuccessful) {
                        if (!successBody.isNullOrEmpty()) {
                            Logger.d("DouYinLogin", "抖音登录用户信息，successBody = $successBody")
                            // Errors are reported inside data through error_code; zero means
                            // success.
                            val data = JsonParser.parseString(successBody).asJsonObject["data"].asJsonObject
                            if (data["error_code"].asInt == 0) {
                                val req = DouYinLoginReq()
                                req.clientKey = clientKey
                                req.openId = accessToken.openId
                                req.unionId = data["union_id"]?.asString
                                req.figureUrl = data["avatar"]?.asString
                                req.nickname = data["nickname"]?.asString
                                onDouYinSuccess(req)
                            } else {
                                onError(-1, "登录失败：${data["description"]?.asString}")
                            }
                        } else {
                            onError(-1, "登录失败：${response.h()}")
                        }
                    } else {
                        onError(-1, "登录失败：${response.h()}")
                    }
                }
            })
    }

    override fun destroy() {
        super.destroy()
        // Covers the case where destroy happens before any result arrives.
        EventBus.getDefault().unregister(this)
    }

    override fun loginType() = "抖音"

    override fun login(activity: Activity, callback: LoginCallback) {
        super.login(activity, callback)
        val api = DouYinOpenApiFactory.create(activity)
        if (!api.isAppInstalled) {
            onAppNotInstall("抖音未安装")
            return
        }
        // A new state per attempt, so a late result from an older attempt fails the check.
        state = UUID.randomUUID().toString()
        val request = Authorization.Request()
        request.state = state
        request.scope = "user_info"
        // Must match DouYinEntryActivity's fully qualified name, since the SDK delivers the result
        // to that activity.
        request.callerLocalEntry = "cn.wandersnail.internal.uicommon.douyinapi.DouYinEntryActivity"
        if (api.authorize(request)) {
            // Registered only once authorization is launched, and guarded since login can be
            // called repeatedly.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this)
            }
        } else {
            onError(-1, "拉起抖音授权失败")
        }
    }

    @Subscribe
    fun onAuthResult(result: DouYinAuthResult) {
        // Unregistered at once so one login handles only one result.
        EventBus.getDefault().unregister(this)
        if (result.resp.isSuccess) {
            // A mismatched state is treated as tampering and the code is never exchanged.
            if (state == result.resp.state) {
                if (!result.resp.authCode.isNullOrEmpty()) {
                    // The code is exchanged through Api; the token's openId is then used for the
                    // profile request.
                    Api.instance().getDouYinAccessToken(
                        result.resp.authCode!!,
                        object : RespDataCallback<DouYinAccessToken> {
                            override fun onResponse(success: Boolean, code: Int, msg: String, data: DouYinAccessToken?) {
                                if (data != null) {
                                    getUserInfo(data)
                                } else {
                                    onError(-1, "登录失败：AccessToken获取失败，$msg")
                                }
                            }
                        }
                    )
                } else {
                    onError(-1, "登录失败：随机码获取失败")
                }
            } else {
                onError(-1, "授权被篡改")
            }
        } else if (result.resp.isCancel) {
            onError(result.resp.errorCode, "授权被用户取消")
        } else {
            onError(result.resp.errorCode, result.resp.errorMsg)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

    }
}
