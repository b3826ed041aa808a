/*
 * Sets the login type passed at construction on a successful LoginVO before caching it through
 * api.cache, so the stored copy carries that type. The rest is left to the Api.Callback base.
 */
package cn.wandersnail.internal.api

import cn.wandersnail.commons.util.Logger
import cn.wandersnail.internal.api.callback.RespDataCallback
import cn.wandersnail.internal.api.entity.resp.LoginResp
import cn.wandersnail.internal.api.entity.resp.LoginVO

class LoginCallback(callback: RespDataCallback<LoginVO>?, private val loginType: String, private val api: Api, c: Class<LoginResp>) :
    Api.Callback<LoginResp, LoginVO>(c, "登录失败", callback) {
    override fun onSuccessResp(data: LoginVO) {
        data.loginType = loginType
        //缓存登录信息
        api.cache.cache(data)
        Logger.d("NET-API", "登录成功。")
    }
}
