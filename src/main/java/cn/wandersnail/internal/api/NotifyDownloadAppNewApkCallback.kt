/*
 * Forwards each download-notification result unchanged to the optional wrapped callback, then logs
 * the flag and message. With a null callback it only logs.
 */
package cn.wandersnail.internal.api

import cn.wandersnail.commons.util.Logger
import cn.wandersnail.internal.api.callback.RespCallback

class NotifyDownloadAppNewApkCallback(private val callback: RespCallback?) : RespCallback {
    override fun onResponse(success: Boolean, code: Int, msg: String) {
        callback?.onResponse(success, code, msg)
        Logger.d("NET-API", "APP新版本下载通知结果：success = $success，msg = $msg")
    }
}
