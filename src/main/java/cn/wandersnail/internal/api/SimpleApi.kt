/*
 * Builds and sends HTTP requests against baseUrl, attaching a freshly built header set to each
 * one. Every get, post, postForm, postJsonBody and delete method first calls getRequestConfig.
 * That method merges headers filled by the native library with the cached login token, encryption
 * key, build version, client id, first-run timestamp, SIM presence and secret type. The request
 * methods then hand the options, the full URL, the converter and the callback to
 * HttpRequestBuilder. The external methods rely on the native library loaded in the companion
 * object, and SIM presence is looked up once and kept in hasSimCard.
 */
package cn.wandersnail.internal.api

import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import androidx.annotation.Keep
import cn.wandersnail.commons.util.Logger
import cn.wandersnail.http.HttpRequestBuilder
import cn.wandersnail.http.RequestOptions
import cn.wandersnail.internal.api.entity.resp.LoginVO
import cn.wandersnail.internal.utils.AppInfoUtil
import callback.ErrorCallback
import okhttp3.ResponseBody
import retrofit2.Converter

@Keep
class SimpleApi internal constructor(val api: Api, var callTimeout: Int, val cache: Cache) {
    /**
     * Joined directly with each path, with no separator added, so the slash must come from one
     * side or the other.
     */
    internal var baseUrl = ""
    var encryptKey = ""
    /**
     * Null means not yet determined; it stays null while api.application is null or the lookup
     * throws first, so a later call tries again.
     */
    private var hasSimCard: Boolean? = null
    external fun getDefaultBaseUrl(): String
    external fun getDefaultTestBaseUrl(): String
    external fun getTimestampHeaderName(): String
    external fun getRefreshTokenHeaderName(): String
    private external fun getBuildVersionHeaderName(): String
    private external fun getClientIdHeaderName(): String
    private external fun getFirstRunTimestampHeaderName(): String
    private external fun getTokenHeaderName(): String

    external fun isInitialized(): Boolean

    external fun initialize(androidContext: Context, appKey: String): Boolean

    private external fun fillHeaders(
        headers: HashMap<String, String>,
        versionCode: String,
        versionName: String,
        channel: String
    )

    /**
     * Built anew for every request, so a token stored in or cleared from the cache takes effect on
     * the very next call.
     */
    fun getRequestConfig(): RequestOptions {
        return RequestOptions().apply {
            timeout = callTimeout
            val vars = HashMap<String, String>()
            fillHeaders(
                vars,
                AppInfoUtil.getVersionCode().toString(),
                AppInfoUtil.getVersionName(),
                AppInfoUtil.getChannel()
            )
            // The token header is added only when a LoginVO is cached and its token is non-empty;
            // once NetCallback cleans LoginVO, the header disappears.
            val loginVO = cache[LoginVO::class.java]
            val token = loginVO?.token
            token?.let {
                if (loginVO != null && it.isNotEmpty()) {
                    vars[getTokenHeaderName()] = it
                }
            }
            if (encryptKey.isNotEmpty()) {
                vars["Encryption"] = encryptKey
            }
            val buildVersion = AppInfoUtil.getBuildVersion()
            if (buildVersion > 0) {
                vars[getBuildVersionHeaderName()] = buildVersion.toString()
            }
            val clientId = api.getClientId()
            if (clientId != null) {
                vars[getClientIdHeaderName()] = clientId
            }
            vars[getFirstRunTimestampHeaderName()] = api.getAppFirstRunTimestamp().toString()
            // No hasSimCard header is sent while hasSim returns null.
            hasSim()?.let {
                vars["hasSimCard"] = if (it) "true" else "false"
            }
            // Only an explicit false yields "a"; a null httpTransConfig or a true flag yields "c".
            if (api.httpTransConfig?.encrypted == false) {
                vars["Secret-Type"] = "a"
            } else {
                vars["Secret-Type"] = "c"
            }
            // Replaces the options' headers as a whole with the map built above.
            headers = vars
        }
    }

    /**
     * Checks once whether any SIM slot is ready and caches the result.
     */
    fun hasSim(): Boolean? {
        val application = api.application
        if (hasSimCard == null && application != null) {
            val tm = application.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
            tm?.let {
                try {
                    // On O and later every slot is checked; any READY slot sets true and the loop
                    // keeps going. With states ABSENT and READY the result is true, and with no
                    // ready slot it becomes false.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        val indices = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            0 until tm.activeModemCount
                        } else {
                            0 until tm.phoneCount
                        }
                        for (i in indices) {
                            val simState = tm.getSimState(i)
                            Logger.d("NET-API", "SIM卡${i + 1}状态：$simState")
                            if (simState == TelephonyManager.SIM_STATE_READY) {
                                hasSimCard = true
                            }
                        }
                        if (hasSimCard == null) {
                            hasSimCard = false
                        }
                    } else {
                        // Before O only the single default SIM state is consulted.
                        hasSimCard = tm.simState == TelephonyManager.SIM_STATE_READY
                        Logger.d("NET-API", "SIM卡状态：${tm.simState}")
                    }
                } catch (e: Exception) {
                }
            }
        }
        return hasSimCard
    }

    //===================   GET   开始   ===================
    fun <T> get(
        path: String,
        converter: Converter<ResponseBody, T?>,
        callback: ErrorCallback<T?>
    ) {
        val options = getRequestConfig()
        HttpRequestBuilder.get()
            .options(options)
            .url(baseUrl + path)
            .converter(converter)
            .execute(callback)
    }

    fun <T> get(
        path: String,
        params: Map<String, Any>,
        converter: Converter<ResponseBody, T?>,
        callback: ErrorCallback<T?>
    ) {
        val options = getRequestConfig()
        HttpRequestBuilder.get()
            .options(options)
            .url(baseUrl + path + toGetParams(params))
            .converter(converter)
            .execute(callback)
    }
    //===================   GET   结束   ===================


    //===================   POST   开始   ===================
    fun <T> post(
        path: String,
        converter: Converter<ResponseBody, T?>,
        callback: ErrorCallback<T?>
    ) {
        val options = getRequestConfig()
        HttpRequestBuilder.post()
            .options(options)
            .url(baseUrl + path)
            .converter(converter)
            .execute(callback)
    }

    fun <T> postForm(
        path: String,
        params: Map<String, Any>,
        converter: Converter<ResponseBody, T?>,
        callback: ErrorCallback<T?>
    ) {
        val options = getRequestConfig()
        HttpRequestBuilder.post()
            .params(params)
            .options(options)
            .url(baseUrl + path)
            .converter(converter)
            .execute(callback)
    }

    fun <T> postJsonBody(
        path: String,
        body: String,
        converter: Converter<ResponseBody, T?>,
        callback: ErrorCallback<T?>
    ) {
        val options = getRequestConfig()
        HttpRequestBuilder.post()
            .options(options)
            .url(baseUrl + path)
            .converter(converter)
            .body(body)
            .execute(callback)
    }
    //===================   POST   结束   ===================

    //===================   DELETE   开始   ===================
    fun <T> delete(
        path: String,
        converter: Converter<ResponseBody, T?>,
        callback: ErrorCallback<T?>
    ) {
        val options = getRequestConfig()
        HttpRequestBuilder.delete()
            .options(options)
            .url(baseUrl + path)
            .converter(converter)
            .execute(callback)
    }

    fun <T> delete(
        path: String,
        params: Map<String, Any>,
        converter: Converter<ResponseBody, T?>,
        callback: ErrorCallback<T?>
    ) {
        val options = getRequestConfig()
        HttpRequestBuilder.delete()
            .params(params)
            .options(options)
            .url(baseUrl + path)
            .converter(converter)
            .execute(callback)
    }

    fun <T> delete(
        path: String,
        body: String,
        converter: Converter<ResponseBody, T?>,
        callback: ErrorCallback<T?>
    ) {
        val options = getRequestConfig()
        HttpRequestBuilder.delete()
            .options(options)
            .url(baseUrl + path)
            .converter(converter)
            .body(body)
            .execute(callback)
    }
    //===================   DELETE   结束   ===================

    fun toGetParams(params: Map<String, Any>): String {
        // For {a=1, b=2} the result is "?a=1&b=2". An empty map still yields "?", so get with
        // params always adds at least a question mark.
        val sb = StringBuilder()
        sb.append("?")
        var it: Iterator<Map.Entry<String, Any>> = params.entries.iterator()
        while (it.hasNext()) {
            val entry = it.next()
            // The buffer equals "?" only before the first entry, so the "&" goes in front of the
            // second entry and every later one.
            if (sb.toString() != "?") {
                sb.append("&")
            }
            // Keys and values are added through their string forms, in the map's iteration order.
            sb.append(entry.key.toString() + "=" + entry.value)
        }
        return sb.toString()
    }

    companion object {
        /**
         * Runs when the class is initialized, before any external method can be called.
         */
        init {
            System.loadLibrary("api-native")
        }
    }
}
