/*
 * Singleton facade for the app's server calls. Simple methods pass straight through to the Api
 * instance, which is looked up on each access. The rest build a path or a request body themselves
 * and wrap the caller's callback in Api.Callback or SimpleRespNetCallback together with a per-call
 * failure text. The companion helper adapts a SimpleRespCallback to a RespCallback, so both layers
 * report success, code and message the same way.
 */
package cn.wandersnail.internal.api

import cn.wandersnail.internal.api.callback.RespCallback
import cn.wandersnail.internal.api.callback.RespDataCallback
import cn.wandersnail.internal.api.callback.SimpleRespCallback
import cn.wandersnail.internal.api.entity.resp.AppGoods
import cn.wandersnail.internal.api.entity.resp.AppGoodsResp
import cn.wandersnail.internal.api.entity.resp.AppUniversal
import cn.wandersnail.internal.api.entity.resp.AppVersion
import cn.wandersnail.internal.api.entity.resp.AppVersionResp
import cn.wandersnail.internal.api.entity.resp.BenefitPackage
import cn.wandersnail.internal.api.entity.resp.ContinuousSignInInfo
import cn.wandersnail.internal.api.entity.resp.ContinuousSignInResult
import cn.wandersnail.internal.api.entity.resp.DataResp
import cn.wandersnail.internal.api.entity.resp.Message
import cn.wandersnail.internal.api.entity.resp.OfflineUseLicense
import cn.wandersnail.internal.api.entity.resp.OrderData
import cn.wandersnail.internal.api.entity.resp.OrderResp
import cn.wandersnail.internal.api.entity.resp.QueryVersionOnMarketParams
import cn.wandersnail.internal.api.entity.resp.QueryVersionOnMarketParamsResp
import cn.wandersnail.internal.api.entity.resp.Resp
import cn.wandersnail.internal.api.entity.resp.UserDetailInfo
import com.google.gson.Gson
import com.tencent.mmkv.MMKV
import java.net.URLEncoder
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * Second facade over the same server as [Api]: delegates where Api has the call, and adds the
 * calls that take extra order parameters or a goods type.
 */
class API private constructor() {
    companion object {
        /**
         * Created eagerly with the companion, so inst always returns this one object, and the
         * private constructor allows no others.
         */
        private val inst = API()

        @JvmStatic
        fun inst() = inst

        @JvmStatic
        fun cache(): Cache = Api.cache()

        @JvmStatic
        fun gson(): Gson = Api.gson()

        /**
         * Forwards only onResponse; the raw response reaches the caller through
         * SimpleRespNetCallback instead.
         */
        private fun respCallback(callback: SimpleRespCallback) = object : RespCallback {
            override fun onResponse(success: Boolean, code: Int, message: String) {
                callback.onResponse(success, code, message)
            }
        }
    }

    /**
     * A getter rather than a stored field, so every call reads Api.instance() again instead of
     * keeping a reference.
     */
    private val api get() = Api.instance()

    /**
     * App初始化数据，不要求IP定位
     */
    fun queryInitData(forceRefresh: Boolean, callback: RespDataCallback<AppUniversal>) {
        api.queryInitData(forceRefresh, false, callback)
    }

    /**
     * 获取某一类型的商品
     */
    fun getAppGoodsByType(type: Int, callback: RespDataCallback<List<AppGoods>>) {
        // The type goes into the query string as given, so type 2 requests /goods/list/v2?type=2.
        // The string passed to Api.Callback is the failure text for this call.
        api.getRespSecretBody("/goods/list/v2?type=$type", AppGoodsResp::class.java,
            Api.Callback(AppGoodsResp::class.java, "商品获取失败", callback))
    }

    fun placeOrderByAlipay(goodsId: Int, quantity: Int, params: Map<String, String>, callback: RespDataCallback<OrderData>) {
        // All five order methods differ only in their path and send the same body shape through
        // placeOrder.
        placeOrder("/trade/alipay/placeorder/app", goodsId, quantity, params, callback)
    }

    fun placeOrderByWXPay(goodsId: Int, quantity: Int, params: Map<String, String>, callback: RespDataCallback<OrderData>) {
        placeOrder("/trade/wxpay/placeorder/app", goodsId, quantity, params, callback)
    }

    fun placeOrderByXunhuAlipay(goodsId: Int, quantity: Int, params: Map<String, String>, callback: RespDataCallback<OrderData>) {
        placeOrder("/trade/xunhupay/placeorder/alipay/h5", goodsId, quantity, params, callback)
    }

    fun placeOrderByYunGouOSAlipay(goodsId: Int, quantity: Int, params: Map<String, String>, callback: RespDataCallback<OrderData>) {
        placeOrder("/trade/yungouos/alipay/placeorder/app", goodsId, quantity, params, callback)
    }

    fun placeOrderByYunGouOSWXPay(goodsId: Int, quantity: Int, params: Map<String, String>, callback: RespDataCallback<OrderData>) {
        placeOrder("/trade/yungouos/wxpay/placeorder/h5", goodsId, quantity, params, callback)
    }

    /**
     * 下单，params（如devIds）与商品、数量一起放在加密的请求体里
     */
    private fun placeOrder(path: String, goodsId: Int, quantity: Int, params: Map<String, String>, callback: RespDataCallback<OrderData>) {
        // Copying into a new HashMap leaves the caller's map unchanged and gives a writable map.
        // goodsId and quantity are written after the copy, so they override entries with the same
        // names in params: params {goodsId=9} with goodsId 3 sends 3.
        val data: MutableMap<String, Any?> = HashMap(params)
        data["goodsId"] = goodsId
        data["quantity"] = quantity
        api.postBySecretBody(path, data, OrderResp::class.java, Api.Callback(OrderResp::class.java, "下单失败", callback))
    }

    fun queryOrderStatus(orderId: String, callback: RespDataCallback<String>) {
        api.queryOrderStatus(orderId, callback)
    }

    /**
     * 获取这些设备的离线使用许可
     */
    fun getOfflineUseLicense(devIds: String, callback: RespDataCallback<OfflineUseLicense>) {
        // devIds is URL-encoded as UTF-8, so a list such as a,b travels as a%2Cb inside one query
        // value.
        api.getRespSecretBody("/trade/offlineuselicense?devIds=${URLEncoder.encode(devIds, "UTF-8")}",
            OfflineUseLicenseResp::class.java, Api.Callback(OfflineUseLicenseResp::class.java, "离线使用许可获取失败", callback))
    }

    /**
     * Fixes DataResp to OfflineUseLicense so the response type can be passed as a class object for
     * parsing.
     */
    internal class OfflineUseLicenseResp : DataResp<OfflineUseLicense>()

    val isLoginRequired: Boolean
        get() = api.isLoginRequired

    fun getUserInfo(forceRefresh: Boolean, callback: RespDataCallback<UserDetailInfo>?) {
        api.getUserInfo(forceRefresh, callback)
    }

    fun queryPayCount(pkgName: String?, callback: RespDataCallback<Long>) {
        api.queryPayCount(pkgName, callback)
    }

    fun getSignInfo(callback: RespDataCallback<ContinuousSignInInfo>) {
        api.getSignInfo(callback)
    }

    fun signIn(callback: RespDataCallback<ContinuousSignInResult>) {
        api.signIn(callback)
    }

    fun cancelAccount(callback: SimpleRespCallback) {
        api.cancelAccount(respCallback(callback))
    }

    fun logout(callback: SimpleRespCallback) {
        api.logout(respCallback(callback))
    }

    /**
     * 查询我的权益包
     */
    fun queryBenefitPackage(callback: RespDataCallback<List<BenefitPackage>?>) {
        api.getRespSecretBody("/trade/benefitpkg/list", BenefitPackageResp::class.java,
            Api.Callback(BenefitPackageResp::class.java, "权益包查询失败", callback))
    }

    /**
     * 在这些设备上使用权益包
     */
    fun consumeBenefitPackage(id: Int, devIds: String, callback: SimpleRespCallback) {
        // Both id and devIds go in the body through postBySecretBody, not in the path. The reply
        // is parsed as a plain Resp carrying no data.
        api.postBySecretBody("/trade/benefitpkg/consume", mapOf("id" to id, "devIds" to devIds), Resp::class.java,
            SimpleRespNetCallback("权益包使用失败", callback))
    }

    /**
     * 把权益包赠送给另一用户
     */
    fun transferBenefitPackage(id: Int, targetUserId: String, callback: SimpleRespCallback) {
        api.postBySecretBody("/trade/benefitpkg/transfer", mapOf("id" to id, "targetUserId" to targetUserId), Resp::class.java,
            SimpleRespNetCallback("权益包赠送失败", callback))
    }

    /**
     * Plays the same role as OfflineUseLicenseResp, for the benefit package list.
     */
    internal class BenefitPackageResp : DataResp<List<BenefitPackage>>()

    fun queryMessage(callback: RespDataCallback<List<Message>>) {
        api.queryMessage(callback)
    }

    /**
     * 提交应用市场评分，channel为市场渠道，content为在该市场发布的评论内容
     */
    fun submitScore(channel: String, content: String, callback: SimpleRespCallback) {
        // Unlike the other calls, this posts a plain form through simpleApi and parses the reply
        // into Resp with JsonRespConverter.
        api.simpleApi.postForm("/score/submit", mapOf(Pair("channel", channel), Pair("content", content)),
            JsonRespConverter(Resp::class.java), SimpleRespNetCallback("评分提交失败", callback))
    }

    /**
     * Read from Api on every access, so it always returns whatever MMKV instance Api currently
     * gives.
     */
    val mmkv: MMKV
        get() = api.getMMKV()

    /**
     * 上报应用市场上的版本信息（市场返回的原始内容）
     */
    fun notifyMarketVersion(versionInfo: String, callback: SimpleRespCallback) {
        api.postBySecretBody("/app/marketversion/notify", mapOf("versionInfo" to versionInfo), Resp::class.java,
            SimpleRespNetCallback("应用市场版本信息上报失败", callback))
    }

    /**
     * 获取查询应用市场上应用版本所需的参数
     */
    fun getQueryVersionOnMarketParams(callback: RespDataCallback<QueryVersionOnMarketParams>) {
        api.getRespSecretBody("/app/marketversion/params", QueryVersionOnMarketParamsResp::class.java,
            Api.Callback(QueryVersionOnMarketParamsResp::class.java, "应用市场版本查询参数获取失败", callback))
    }

    /**
     * 由服务器从应用市场页面内容中解析出版本
     */
    fun parseMarketVersion(versionInfo: String, callback: RespDataCallback<AppVersion>) {
        api.postBySecretBody("/app/marketversion/parse", mapOf("versionInfo" to versionInfo), AppVersionResp::class.java,
            Api.Callback(AppVersionResp::class.java, "应用市场版本解析失败", callback))
    }

    /**
     * Api.SimpleCallback for a SimpleRespCallback, which also gets the original response
     */
    private class SimpleRespNetCallback(errMsg: String, private val callback: SimpleRespCallback) :
        Api.SimpleCallback<Resp>(Resp::class.java, errMsg, respCallback(callback)) {
        /**
         * Passes the raw Retrofit response on to the caller. Success, code and message reach the
         * same caller through respCallback.
         */
        override fun onOriginResponse(response: Response<ResponseBody>) {
            callback.onOriginResponse(response)
        }
    }
}
