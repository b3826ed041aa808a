package cn.wandersnail.internal.api.callback

import okhttp3.ResponseBody
import retrofit2.Response

internal interface BaseRespCallback {
    /**
     * 原始数据
     */
    fun onOriginResponse(response: Response<ResponseBody>) {

    }
}
