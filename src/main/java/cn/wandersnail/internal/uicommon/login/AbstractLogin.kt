/*
 * Base for third-party login flows. A subclass's login override calls super.login to store the
 * callback, starts the platform flow, and later reports the outcome through the protected onXxx
 * methods, which forward to that callback. The stored callback is the only shared state. Results
 * that arrive before login or after destroy are dropped, because every forwarder is null-safe.
 */
package cn.wandersnail.internal.uicommon.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import cn.wandersnail.internal.api.entity.req.BaiDuLoginReq
import cn.wandersnail.internal.api.entity.req.DouYinLoginReq
import cn.wandersnail.internal.api.entity.req.TencentLoginReq
import cn.wandersnail.internal.api.entity.req.WeiBoLoginReq

/**
 * 第三方登录基类。子类在login中先调用super.login登记回调，再通过onXxx方法报告结果
 */
abstract class AbstractLogin(val context: Context) {
    private var callback: LoginCallback? = null

    /**
     * 登录方式名称
     */
    abstract fun loginType(): String

    /**
     * A second call replaces the stored callback, so only the latest caller hears results.
     */
    open fun login(activity: Activity, callback: LoginCallback) {
        this.callback = callback
    }

    abstract fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

    /**
     * 释放后不再回调
     */
    open fun destroy() {
        callback = null
    }

    protected fun onError(code: Int, msg: String?) {
        callback?.onError(code, msg)
    }

    protected fun onCancel() {
        callback?.onCancel()
    }

    protected fun onAppNotInstall(msg: String) {
        callback?.onAppNotInstall(msg)
    }

    protected fun onQQSuccess(req: TencentLoginReq) {
        callback?.onQQSuccess(req)
    }

    protected fun onWeiXinSuccess(req: TencentLoginReq) {
        callback?.onWeiXinSuccess(req)
    }

    protected fun onWeiBoSuccess(req: WeiBoLoginReq) {
        callback?.onWeiBoSuccess(req)
    }

    protected fun onDouYinSuccess(req: DouYinLoginReq) {
        callback?.onDouYinSuccess(req)
    }

    protected fun onBaiDuSuccess(req: BaiDuLoginReq) {
        callback?.onBaiDuSuccess(req)
    }
}
