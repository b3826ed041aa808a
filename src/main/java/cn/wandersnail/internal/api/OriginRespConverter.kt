/*
 * Retrofit converter that returns the ResponseBody unchanged, so callers get the raw response.
 */
package cn.wandersnail.internal.api

import okhttp3.ResponseBody
import retrofit2.Converter

/**
 * 原数据转换器
 */
internal class OriginRespConverter : Converter<ResponseBody, ResponseBody> {
    override fun convert(responseBody: ResponseBody): ResponseBody {
        return responseBody
    }
}
