/*
 * Logs the device-info upload result message and ignores the success flag and code.
 */
package cn.wandersnail.internal.api

import cn.wandersnail.commons.util.Logger
import cn.wandersnail.internal.api.callback.RespCallback

class UploadDeviceInfoCallback : RespCallback {

    override fun onResponse(success: Boolean, code: Int, msg: String) {
        Logger.d("NET-API", "设备信息上传结果：$msg")
    }
}
