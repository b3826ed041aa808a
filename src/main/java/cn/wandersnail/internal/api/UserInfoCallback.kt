/*
 * Caches each successfully fetched UserDetailInfo through api.cache, replacing the previously
 * cached user info. Everything else is left to the Api.Callback base.
 */
package cn.wandersnail.internal.api

import cn.wandersnail.internal.api.callback.RespDataCallback
import cn.wandersnail.internal.api.entity.resp.UserDetailInfo
import cn.wandersnail.internal.api.entity.resp.UserInfoResp

class UserInfoCallback(callback: RespDataCallback<UserDetailInfo>?, private val api: Api, c: Class<UserInfoResp>) :
    Api.Callback<UserInfoResp, UserDetailInfo>(c, "用户信息获取失败", callback) {
    override fun onSuccessResp(data: UserDetailInfo) {
        api.cache.cache(data)
    }
}
