package cn.wandersnail.internal.api.callback

import okhttp3.ResponseBody
import retrofit2.d0_2

interface BaseRespCallback {
    /**
     * 原始数据
     */
    fun onOriginResponse(response: d0_2<ResponseBody>) {

    }
}
