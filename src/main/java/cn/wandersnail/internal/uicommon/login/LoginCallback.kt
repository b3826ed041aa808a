/*
 * Receives the outcome of a third-party login, one method per outcome: error, cancel, app not
 * installed, or a per-platform success whose request object goes to server login. Two of the
 * platforms share TencentLoginReq.
 */
package cn.wandersnail.internal.uicommon.login

import cn.wandersnail.internal.api.entity.req.BaiDuLoginReq
import cn.wandersnail.internal.api.entity.req.DouYinLoginReq
import cn.wandersnail.internal.api.entity.req.TencentLoginReq
import cn.wandersnail.internal.api.entity.req.WeiBoLoginReq

/**
 * 第三方登录结果回调：授权成功时带上用户信息，交给服务器登录
 */
interface LoginCallback {
    fun onError(code: Int, msg: String?)

    fun onCancel()

    fun onAppNotInstall(msg: String)

    fun onQQSuccess(req: TencentLoginReq)

    fun onWeiXinSuccess(req: TencentLoginReq)

    fun onWeiBoSuccess(req: WeiBoLoginReq)

    fun onDouYinSuccess(req: DouYinLoginReq)

    fun onBaiDuSuccess(req: BaiDuLoginReq)
}
