/*
 * Turns a string body into the caller's T. When the Encrypted header is "true", the body is parsed
 * as a StringResp whose data Api decrypts with the timestamp header. Otherwise the body is parsed
 * directly as cls.
 */
package cn.wandersnail.internal.api

import cn.wandersnail.internal.api.callback.NetCallback
import cn.wandersnail.internal.api.entity.resp.StringResp
import okhttp3.ResponseBody
import retrofit2.Response

class SecretRespBodyCallback<T : Any>(
    private val callback: NetCallback<T>?,
    private val api: Api, private val cls: Class<T>,
    c: Class<String>
) :
    NetCallback<String>(c) {

    override fun onError(t: Throwable) {
        callback?.onError(t)
    }

    override fun onOriginResponse(response: Response<ResponseBody>) {
        // The raw response is copied onto the wrapped callback before forwarding, so its own
        // response field matches.
        callback?.response = response
        callback?.onOriginResponse(response)
    }

    override fun onSuccess(resp: String) {
        try {
            val headers = response?.headers()
            val data: T
            if ("true" == headers?.get("Encrypted")) {
                //对加密数据解密
                val encryptedResp = Api.gson().fromJson(resp, StringResp::class.java)
                data = api.decryptSecretData(
                    cls,
                    encryptedResp.data!!,
                    response?.headers()?.get(api.simpleApi.getTimestampHeaderName())
                )
            } else {
                data = Api.gson().fromJson(resp, cls)
            }
            callback?.onSuccess(data)
        } catch (e: Exception) {
            // Any parse or decrypt failure is sent to the wrapped callback's onError rather than
            // thrown.
            callback?.onError(e)
        }
    }
}
