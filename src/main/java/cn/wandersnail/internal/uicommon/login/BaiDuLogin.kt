/*
 * Signs a user in with Baidu. login opens the SDK's authorize dialog, and on completion
 * getUserInfo fetches the profile on a pooled thread. It then looks up the location of Api's IP
 * address and passes the assembled BaiDuLoginReq to onBaiDuSuccess. Failures in the dialog or the
 * profile step go to onError. A failed location lookup is ignored, and the request is then sent
 * without province or city.
 */
package cn.wandersnail.internal.uicommon.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import cn.wandersnail.commons.util.Logger
import cn.wandersnail.internal.api.Api
import cn.wandersnail.internal.api.entity.req.BaiDuLoginReq
import cn.wandersnail.internal.uicommon.utils.ExecutorUtil
import com.baidu.api.Baidu
import com.baidu.api.BaiduDialogError
import com.baidu.api.BaiduException
import com.baidu.api.BaiduDialog
import com.google.gson.JsonParser

class BaiDuLogin(context: Activity, private val appKey: String) : AbstractLogin(context) {
    private val baidu = Baidu(appKey, context)
    override fun loginType() = "百度"

    /**
     * Runs on a worker thread because baidu.request performs blocking requests.
     */
    private fun getUserInfo() {
        val bundle = Bundle()
        // Asks the getInfo endpoint for a unionid, which is read into req.unionId below.
        bundle.putString("get_unionid", "1")
        val req = BaiDuLoginReq()
        try {
            val responseStr = baidu.request("https://openapi.baidu.com/rest/2.0/passport/users/getInfo", bundle, "GET")
            Logger.d("BaiDuLogin", "百度登录用户信息，$responseStr")
            val json = JsonParser.parseString(responseStr).asJsonObject
            req.openId = json["openid"]?.asString
            // A missing or empty openid counts as failure. error_code falls back to -1 when
            // absent, so {"error_msg":"x"} yields onError(-1, "登录失败：x").
            if (req.openId.isNullOrEmpty()) {
                onError(json["error_code"]?.asInt ?: -1, "登录失败：${json["error_msg"]?.asString}")
                return
            }
            req.apiKey = appKey
            req.unionId = json["unionid"]?.asString
            // The avatar URL is the portrait value appended to a fixed path.
            req.figureUrl = "https://himg.bdimg.com/sys/portrait/item/${json["portrait"]?.asString}"
            req.nickname = json["username"]?.asString
            req.sex = json["sex"]?.asInt
        } catch (t: Throwable) {
            onError(-1, t.message)
            return
        }
        // The bundle is reused for the second request, so get_unionid must be removed first.
        bundle.clear()
        val ipAddress = Api.instance().ipAddress
        bundle.putString("ip", ipAddress)
        try {
            val responseStr = baidu.request("https://openapi.baidu.com/rest/2.0/iplib/query", bundle, "GET")
            Logger.d("BaiDuLogin", "百度获取IP的地理位置，$responseStr")
            // The response is keyed by the queried IP. A missing key makes asJsonObject throw, and
            // the catch below swallows it.
            val json = JsonParser.parseString(responseStr).asJsonObject[ipAddress].asJsonObject
            req.province = json["province"]?.asString
            req.city = json["city"]?.asString
        } catch (t: Throwable) {
            //忽略
        }
        // Reached whether or not the location lookup succeeded.
        onBaiDuSuccess(req)
    }

    override fun login(activity: Activity, callback: LoginCallback) {
        super.login(activity, callback)
        baidu.authorize(activity, false, true, object : BaiduDialog.BaiduDialogListener {
            override fun onBaiduException(e: BaiduException?) {
                onError(-1, e?.errorDesp)
            }

            override fun onCancel() {
                onError(-1, "授权被用户取消")
            }

            override fun onComplete(bundle: Bundle?) {
                // The bundle from onComplete is not read here; only the pooled thread is started.
                ExecutorUtil.cachedThreadPool.execute {
                    getUserInfo()
                }
            }

            override fun onError(e: BaiduDialogError?) {
                // Uses the dialog error's code, or -1 when it is null, with the failing URL as the
                // message.
                onError(e?.errorCode ?: -1, e?.failingUrl)
            }
        })
    }

    /**
     * Left empty because Baidu results arrive through the dialog listener.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

    }
}
