/*
 * Runs a goods purchase screen. loadGoods fetches the app settings and then the goods info, and
 * builds the selectable pay methods along the way. placeOrder checks that the chosen method's app
 * is installed, keeps a weak reference to the activity and asks the server for an order.
 * orderDataCallback then routes the order by payMethod: native Alipay runs the SDK by reflection
 * on the executor, native WeChat sends a PayReq, and the H5 gateways are passed to the observer as
 * events. A "9000" Alipay status starts order-status polling, which retries with two counters that
 * placeOrder resets.
 */
package cn.wandersnail.internal.uicommon.pay

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import cn.wandersnail.commons.util.AppUtils
import cn.wandersnail.commons.util.Logger
import cn.wandersnail.commons.util.ToastUtil
import cn.wandersnail.internal.api.Api
import cn.wandersnail.internal.api.callback.RespDataCallback
import cn.wandersnail.internal.api.entity.resp.AppUniversal
import cn.wandersnail.internal.api.entity.resp.Goods
import cn.wandersnail.internal.api.entity.resp.OrderData
import cn.wandersnail.internal.api.entity.resp.WXPayOrderResult
import cn.wandersnail.internal.entity.AliPayResult
import cn.wandersnail.internal.entity.Event
import cn.wandersnail.internal.uicommon.BaseViewModel
import cn.wandersnail.internal.uicommon.R
import cn.wandersnail.internal.uicommon.vip.PayMethodItem
import cn.wandersnail.internal.uicommon.wx.WXEventActivity
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.lang.ref.WeakReference
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Open, with protected universal, weakActivity and executor, so subclasses can reuse the settings,
 * the ordering activity and the thread pool.
 */
open class PayViewModel : BaseViewModel() {
    protected lateinit var universal: AppUniversal
    /**
     * Counts UNPAID replies for the current order. After 10 retries, the next UNPAID reply goes to
     * onQueryFail instead of polling again.
     */
    private var queryCount: Int = 0
    /**
     * Counts retries after failed, unexpected or exhausted-UNPAID status replies. Once it reaches
     * 3, the next failure publishes payResultQueryFail.
     */
    private var queryFailCount: Int = 0
    val loading = MutableLiveData<Boolean>()
    val paying = MutableLiveData<Boolean>()
    val queryingResult = MutableLiveData<Boolean>()
    /**
     * Starts false, so observers see an uninitialized screen until the goods query has answered.
     */
    val initialized = MutableLiveData<Boolean>().also { it.value = false }
    val paySuccess = MutableLiveData<Event<Unit>>()
    val initFailed = MutableLiveData<Event<Unit>>()
    val payResultQueryFail = MutableLiveData<Event<Unit>>()
    /**
     * Set only on the WeChat path. It is cleared when the request cannot be sent, when paymentData
     * cannot be parsed, or when polling gives up.
     */
    var activeOrderId: String = ""
    /**
     * Set when an order is created and cleared by queryPayResult, so onAlipayResult does nothing
     * once a query has started.
     */
    var orderData: OrderData? = null
    /**
     * 下单时所在Activity的弱引用
     */
    protected var weakActivity: WeakReference<Activity>? = null
    /**
     * Cached pool threads carry the blocking Alipay call and the sleep-then-retry polling steps.
     */
    protected val executor: ExecutorService = Executors.newCachedThreadPool()
    /**
     * Raised only after paymentData, returnUrl and orderId of orderData are all checked as
     * non-empty.
     */
    val requestYunGouOSWXH5Pay = MutableLiveData<Event<Unit>>()
    val requestXunhuAlipayH5Pay = MutableLiveData<Event<Unit>>()
    /**
     * Built by init with the first item checked. placeOrder pays with the first checked item.
     */
    val payMethodItems = MutableLiveData<ArrayList<PayMethodItem>>()
    val goods = MutableLiveData<Goods>()
    
    /**
     * 下单结果回调，按支付方式发起支付
     */
    private val orderDataCallback = object : RespDataCallback<OrderData> {
        // Needs the activity the order was placed from. If it has been collected, the response is
        // dropped.
        override fun onResponse(success: Boolean, code: Int, msg: String, data: OrderData?) {
            val activity = weakActivity?.get() ?: return
            if (success && data != null) {
                orderData = data
                // Native methods go to doPayByAliOrWX. The two H5 gateways must have paymentData,
                // returnUrl and orderId all non-empty before any event is raised.
                when (data.payMethod) {
                    "WXPAY", "ALIPAY", "YunGouOS-ALIPAY" -> doPayByAliOrWX(activity, data)
                    "XunhuPay-ALIPAY", "YunGouOS-WXPAY" -> {
                        if (data.paymentData.isNullOrEmpty() || data.returnUrl.isNullOrEmpty() || data.orderId.isNullOrEmpty()) {
                            paying.value = false
                            ToastUtil.show("下单失败")
                        } else {
                            // Only the H5 form of these gateways is handled. A response with isH5
                            // not true ends paying with an unsupported-method toast.
                            if (data.payMethod == "YunGouOS-WXPAY") {
                                if (data.isH5 == true) {
                                    requestYunGouOSWXH5Pay.value = Event(Unit)
                                } else {
                                    paying.value = false
                                    ToastUtil.show("不支持的支付方式")
                                }
                            } else if (data.payMethod == "XunhuPay-ALIPAY") {
                                if (data.isH5 == true) {
                                    requestXunhuAlipayH5Pay.value = Event(Unit)
                                } else {
                                    paying.value = false
                                    ToastUtil.show("不支持的支付方式")
                                }
                            }
                        }
                    }
                    else -> {
                        paying.value = false
                        ToastUtil.show("不支持的支付方式")
                    }
                }
            } else {
                // The failure message is matched by substring. "频繁" gets a fixed toast, "库存不足" is
                // shown verbatim, and anything else is logged and replaced by a generic hint.
                if (msg.contains("频繁")) {
                    paying.value = false
                    ToastUtil.show("请勿频繁发起并取消支付")
                } else if (msg.contains("库存不足")) {
                    paying.value = false
                    ToastUtil.show(msg)
                } else {
                    Logger.e("PayViewModel", "订单生成失败，$msg")
                    paying.value = false
                    ToastUtil.show("当前支付方式暂不支持，请使用其他支付方式")
                }
            }
        }
    }
    
    private fun payWithAli(activity: Activity, data: OrderData) {
        // payV2 blocks, so it runs off the main thread. The result is reported from this pool
        // thread, which is why onAlipayResult uses postValue.
        executor.execute {
            kotlin.runCatching { 
                // The SDK is reached by class name, so this module does not link against it. A
                // missing class or method lands in onFailure, which reports an empty status and so
                // takes the unknown-error branch.
                val clazz = Class.forName("com.alipay.sdk.app.PayTask")
                val task = clazz.getConstructor(Activity::class.java).newInstance(activity)
                val method = clazz.getMethod("payV2", String::class.java, Boolean::class.javaPrimitiveType)
                // paymentData is non-empty here because doPayByAliOrWX checked it before
                // dispatching.
                val map = method.invoke(task, data.paymentData!!, true)
                
                // The SDK returns a map, which is wrapped in AliPayResult, and only its
                // resultStatus is used.
                @Suppress("UNCHECKED_CAST")
                val aliPayResult = AliPayResult(map as Map<String, String>)
                onAlipayResult(aliPayResult.resultStatus)
            }.onFailure {
                onAlipayResult("")
            }
        }
    }
    
    /**
     * Parses paymentData as JSON into WXPayOrderResult and copies each field onto a PayReq. Any
     * parse or setup exception lands in the catch, which clears activeOrderId and paying.
     */
    private fun payWithWX(activity: Activity, data: OrderData) {
        // orderId is non-empty here because doPayByAliOrWX checked it.
        activeOrderId = data.orderId!!
        try {
            val jsonResult = Api.gson().fromJson(data.paymentData!!, WXPayOrderResult::class.java)
            val iwxApi = WXAPIFactory.createWXAPI(activity, jsonResult.appId)
            val payReq = PayReq()
            payReq.appId = jsonResult.appId
            payReq.partnerId = jsonResult.partnerId
            payReq.prepayId = jsonResult.prepayId
            payReq.packageValue = jsonResult.packageValue
            payReq.nonceStr = jsonResult.nonceStr
            payReq.timeStamp = jsonResult.timeStamp
            payReq.sign = jsonResult.sign
            kotlin.runCatching {
                // If the host app has no <packageName>.wxapi.WXEntryActivity class, the request
                // options name WXEventActivity as the callback class instead.
                Class.forName(activity.packageName + ".wxapi.WXEntryActivity")
            }.onFailure {
                Logger.e("OpenVipViewModel", "未配置${activity.packageName}.wxapi.WXEntryActivity，使用${WXEventActivity::class.java.name}")
                val options = PayReq.Options()
                options.callbackFlags = 0
                options.callbackClassName = WXEventActivity::class.java.name
                payReq.options = options
            }
            // A true return only means the request was handed to WeChat. The payment outcome
            // arrives elsewhere, so paying stays true on this branch.
            if (iwxApi.sendReq(payReq)) {
                Logger.d("PayViewModel", "微信支付调起成功。原始数据：" + data.paymentData)
            } else {
                paying.value = false
                activeOrderId = ""
                ToastUtil.show("付款失败")
                Logger.e("PayViewModel", "微信支付调起失败，原始数据：" + data.paymentData +"，反序列化后：" + Api.gson().toJson(jsonResult))
            }
        } catch (e: Exception) {
            activeOrderId = ""
            paying.value = false
            Logger.e("PayViewModel", "微信支付数据解析异常：" + e.message + "，原始数据：" + data.paymentData)
            ToastUtil.show("支付失败")
        }
    }
    
    private fun onAlipayResult(resultStatus: String) {
        // Uses postValue because payWithAli calls this from an executor thread. It then returns
        // early if orderData is null.
        paying.postValue(false)
        val orderId = orderData?.orderId ?: return
        // Only "9000" starts polling. "6001" shows a cancelled toast, and every other status,
        // including the empty one from a reflection failure, shows a generic failure toast after
        // logging.
        if ("9000" == resultStatus) {
            queryPayResult(orderId)
        } else {
            val message: String = when (resultStatus) {
                "6001" -> {
                    Logger.e("PayViewModel", "订单支付失败，用户取消")
                    "付款已取消"
                }
                "4000" -> {
                    Logger.e("PayViewModel", "订单支付失败")
                    "支付失败"
                }
                "5000" -> {
                    Logger.e("PayViewModel", "订单支付失败，重复请求")
                    "支付失败"
                }
                "6002" -> {
                    Logger.e("PayViewModel", "订单支付失败，网络错误")
                    "支付失败"
                }
                "其它" -> {
                    Logger.e("PayViewModel", "订单支付失败，其它支付错误")
                    "支付失败"
                }
                else -> {
                    Logger.e("PayViewModel", "订单支付失败，未知错误")
                    "支付失败"
                }
            }
            ToastUtil.show(message)
        }
    }
    
    /**
     * paymentData and orderId must both be non-empty. WXPAY then goes to payWithWX, and both
     * Alipay variants go to payWithAli.
     */
    private fun doPayByAliOrWX(activity: Activity, data: OrderData) {
        if (data.paymentData.isNullOrEmpty() || data.orderId.isNullOrEmpty()) {
            ToastUtil.show("下单失败")
            paying.value = false
        } else {
            when (data.payMethod) {
                "WXPAY" -> payWithWX(activity, data)
                "ALIPAY", "YunGouOS-ALIPAY" -> payWithAli(activity, data)
                else -> {
                    ToastUtil.show("下单失败")
                    paying.value = false
                }
            }
        }
    }
    
    /**
     * Keeps universal and turns supportedPayMethods into items in server order. Each method is
     * added only when its universal flag is true and no item with the same title exists yet. For
     * example, ["YunGouOS-ALIPAY","ALIPAY","WXPAY"] with all flags true yields the YunGouOS-ALIPAY
     * "支付宝" item and the WXPAY "微信" item.
     */
    private fun init(universal: AppUniversal) {
        this.universal = universal
        val list = ArrayList<PayMethodItem>()
        universal.supportedPayMethods?.also { payMethods ->
            for (method in payMethods) {
                // The discount flag is true only for a ratio above 0. A null ratio counts as 0.
                val supportFirstOrderDiscount = (method.maxDiscountRatio ?: 0F) > 0F
                when (method.payMethod) {
                    "ALIPAY" -> {
                        try {
                            // Native Alipay entries need the SDK class on the classpath. Without
                            // it, Class.forName throws and the entry is skipped with a log.
                            Class.forName("com.alipay.sdk.app.PayTask")
                            if (universal.supportAliPay == true && notContains(list, "支付宝")) {
                                list.add(PayMethodItem("ALIPAY", supportFirstOrderDiscount, "支付宝", R.drawable.ic_alipay))
                            }
                        } catch (e: Throwable) {
                            Logger.e("PayViewModel", "未依赖支付宝SDK")
                        }
                    }
                    "XunhuPay-ALIPAY" -> {
                        if (universal.supportXunhuPayAliPay == true && notContains(list, "支付宝")) {
                            list.add(PayMethodItem("XunhuPay-ALIPAY", supportFirstOrderDiscount, "支付宝", R.drawable.ic_alipay))
                        }
                    }
                    "YunGouOS-ALIPAY" -> {
                        try {
                            Class.forName("com.alipay.sdk.app.PayTask")
                            if (universal.supportYunGouOSAliPay == true && notContains(list, "支付宝")) {
                                list.add(PayMethodItem("YunGouOS-ALIPAY", supportFirstOrderDiscount, "支付宝", R.drawable.ic_alipay))
                            }
                        } catch (e: Throwable) {
                            Logger.e("PayViewModel", "未依赖支付宝SDK")
                        }
                    }
                    "WXPAY" -> {
                        try {
                            if (universal.supportWXPay == true && notContains(list, "微信")) {
                                list.add(PayMethodItem("WXPAY", supportFirstOrderDiscount, "微信", R.drawable.ic_wxpay))
                            }
                        } catch (e: Throwable) {
                            Logger.e("PayViewModel", "未依赖微信SDK")
                        }
                    }
                    "YunGouOS-WXPAY" -> {
                        if (universal.supportYunGouOSWXPay == true && notContains(list, "微信")) {
                            list.add(PayMethodItem("YunGouOS-WXPAY", supportFirstOrderDiscount, "微信", R.drawable.ic_wxpay))
                        }
                    }
                    "CDKEYPAY" -> {
                        if (universal.supportCDKeyPay == true && notContains(list, "卡密")) {
                            list.add(PayMethodItem("CDKEYPAY", supportFirstOrderDiscount, "卡密", R.drawable.cdkey_pay))
                        }
                    }
                }
            }
        }
        // An empty list leaves payMethodItems untouched rather than publishing an empty list.
        if (list.isNotEmpty()) {
            list[0].checked = true
            payMethodItems.value = list
        }
    }
    
    /**
     * 查询支付结果
     */
    fun queryPayResult(orderId: String) {
        // Clearing orderData makes any later onAlipayResult return early, so it cannot start a
        // second polling chain.
        orderData = null
        // Uses postValue because the first call can come from the Alipay pool thread.
        queryingResult.postValue(true)
        Api.instance().queryOrderStatus(orderId, object : RespDataCallback<String> {
            override fun onResponse(success: Boolean, code: Int, msg: String, result: String?) {
                if (success) {
                    when (result) {
                        "SUCCESS" -> {
                            queryingResult.value = false
                            paySuccess.value = Event(Unit)
                        }
                        "CLOSED" -> {
                            queryingResult.value = false
                            ToastUtil.show("订单已关闭")
                        }
                        "NOT_EXIST" -> {
                            queryingResult.value = false
                            ToastUtil.show("订单不存在")
                        }
                        "REFUNDED" -> {
                            queryingResult.value = false
                            ToastUtil.show("订单已退款")
                        }
                        "UNPAID" -> {
                            // UNPAID replies retry after 1 s on the executor. queryCount goes 0 to
                            // 10 over ten retries, and the eleventh UNPAID reply goes to
                            // onQueryFail.
                            if (queryCount < 10) {
                                executor.execute {
                                    Thread.sleep(1000)
                                    queryCount++
                                    queryPayResult(orderId)
                                }
                            } else {
                                onQueryFail(orderId)
                            }
                        }
                        else -> {
                            onQueryFail(orderId)
                        }
                    }
                } else {
                    onQueryFail(orderId)
                }
            }
        })
    }
    
    /**
     * Retries every 3 s while queryFailCount is below 3, so the fourth failure gives up. It then
     * clears activeOrderId, stops queryingResult and raises payResultQueryFail.
     */
    private fun onQueryFail(orderId: String) {
        if (queryFailCount >= 3) {
            activeOrderId = ""
            queryingResult.value = false
            Logger.e("PayViewModel", "支付结果查询次数已达上限")
            payResultQueryFail.value = Event(Unit)
        } else {
            executor.execute {
                Thread.sleep(3000)
                queryFailCount++
                queryPayResult(orderId)
            }
        }
    }
    
    private fun isAlipayInstalled(context: Context): Boolean {
        // Treats Alipay as installed when some activity resolves a VIEW intent for this alipays
        // URI.
        val uri = Uri.parse("alipays://platformapi/startApp")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        val componentName: ComponentName? = intent.resolveActivity(context.packageManager)
        return componentName != null
    }

    private fun isWXInstalled(context: Context): Boolean {
        return AppUtils.isAppInstalled(context, "com.tencent.mm")
    }

    /**
     * Deduplicates by display title, not by method, so only one "支付宝" and one "微信" item can exist.
     */
    private fun notContains(list: List<PayMethodItem>, title: String): Boolean {
        return list.none { it.title == title }
    }

    fun loadGoods(goodsId: Int) {
        // The goods query is made only inside the settings callback. A null universal raises
        // initFailed and never queries goods, whatever the success flag says.
        loading.value = true
        Api.instance().queryInitData(true, false, object : RespDataCallback<AppUniversal> {
            override fun onResponse(success: Boolean, code: Int, msg: String, universal: AppUniversal?) {
                if (universal != null) {
                    init(universal)
                    Api.instance().queryGoodsInfo(goodsId, object : RespDataCallback<Goods> {
                        override fun onResponse(success: Boolean, code: Int, msg: String, goods: Goods?) {
                            // 商品信息获取返回后，所有初始化信息全部获取完成
                            loading.value = false
                            // initialized and goods are set even when the goods query fails. goods
                            // may then be null, and placeOrder returns early.
                            initialized.value = true
                            this@PayViewModel.goods.value = goods
                            if (!success) {
                                ToastUtil.show("商品信息获取失败")
                            }
                        }
                    })
                } else {
                    loading.value = false
                    initFailed.value = Event(Unit)
                }
            }
        })
    }

    fun placeOrder(activity: Activity, count: Int) {
        // Does nothing until goods have loaded and a pay method is checked.
        val goods = goods.value ?: return
        val payMethodItem = payMethodItems.value?.firstOrNull { it.checked }?: return
        
        // The Alipay install check covers only ALIPAY and YunGouOS-ALIPAY. XunhuPay-ALIPAY skips
        // it, while the WeChat check below applies to both WeChat methods.
        if (payMethodItem.title == "支付宝" && !isAlipayInstalled(activity) && (payMethodItem.method == "ALIPAY" || payMethodItem.method == "YunGouOS-ALIPAY")) {
            ToastUtil.show("手机未安装支付宝，请选择其他支付方式")
            return
        }
        if (payMethodItem.title == "微信" && !isWXInstalled(activity)) {
            ToastUtil.show("手机未安装微信，请选择其他支付方式")
            return
        }
        // Held weakly so the ViewModel does not keep the activity alive. orderDataCallback reads
        // it when the order returns.
        weakActivity = WeakReference(activity)

        // Only the five listed methods place an order here. Any other checked method, such as
        // CDKEYPAY, ends without a request.
        when (payMethodItem.method) {
            "ALIPAY", "YunGouOS-ALIPAY", "XunhuPay-ALIPAY", "WXPAY", "YunGouOS-WXPAY" -> {
                // Resets both counters so each new order gets the full polling budget.
                queryCount = 0
                queryFailCount = 0
                paying.value = true
                val goodsId = goods.id!!
                when (payMethodItem.method) {
                    "ALIPAY" -> Api.instance().placeOrderByAlipay(goodsId, count, orderDataCallback)
                    "YunGouOS-ALIPAY" -> Api.instance().placeOrderByYunGouOSAlipay(goodsId, count, orderDataCallback)
                    "XunhuPay-ALIPAY" -> Api.instance().placeOrderByXunhuAlipay(goodsId, count, orderDataCallback)
                    "WXPAY" -> Api.instance().placeOrderByWXPay(goodsId, count, orderDataCallback)
                    "YunGouOS-WXPAY" -> Api.instance().placeOrderByYunGouOSWXPay(goodsId, count, orderDataCallback)
                }
            }
        }
    }
}
