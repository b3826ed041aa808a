/*
 * Reads the whole body as text and parses it into cls with Api's Gson. A null body, a read error
 * or a JSON error each surfaces as ConvertException, keeping the original cause.
 */
package cn.wandersnail.internal.api

import cn.wandersnail.http.exception.ConvertException
import okhttp3.ResponseBody
import retrofit2.Converter

/**
 * 当Retrofit返回原生ResponseBody时，用此转换器转成Json对象
 *
 * @param T 待解析的类型
 * @property cls Class<T>
 */
class JsonRespConverter<T : Any>(private val cls: Class<T>) : Converter<ResponseBody, T?> {
    override fun convert(body: ResponseBody?): T? {
        if (body == null) {
            throw ConvertException("ResponseBody is null")
        }
        try {
            val json = body.string()
            return Api.gson().fromJson(json, cls)
        } catch (e: Throwable) {
            throw ConvertException(e.message, e)
        }
    }
}
