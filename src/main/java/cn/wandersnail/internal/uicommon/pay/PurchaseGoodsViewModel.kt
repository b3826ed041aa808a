/*
 * Runs a purchase screen's state: onCreate loads the app configuration and then the goods list,
 * and builds the selectable pay methods from that configuration. placeOrder checks the current
 * selections and asks the server for an order, and orderDataCallback sends the returned order to
 * the Alipay SDK, the WeChat SDK or an H5 event. After a payment, queryPayResult polls the order
 * status with bounded retries and reports the outcome through LiveData events and the subclass
 * hooks. orderData, activeOrderId, weakActivity and the two retry counters are shared across these
 * steps.
 */
package cn.wandersnail.internal.uicommon.pay

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import cn.wandersnail.internal.api.API
import cn.wandersnail.internal.api.callback.RespDataCallback
import cn.wandersnail.internal.api.entity.resp.AppGoods
import cn.wandersnail.internal.api.entity.resp.AppUniversal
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
import cn.wandersnail.commons.util.Logger
import cn.wandersnail.commons.util.AppUtils
import cn.wandersnail.commons.util.ToastUtils
import java.lang.ref.WeakReference
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * Subclasses supply goodsType, deviceIds and the two result hooks. onCreate has to finish loading
 * before placeOrder can do anything, because placeOrder reads the goodsList and payMethodItems
 * that onCreate fills.
 */
abstract class PurchaseGoodsViewModel : BaseViewModel() {
    val goodsList = MutableLiveData<List<AppGoods>>()
    val loading = MutableLiveData<Boolean>()
    val paying = MutableLiveData<Boolean>()
    val queryingResult = MutableLiveData<Boolean>()
    val initialized = MutableLiveData(false)
    val paySuccess = MutableLiveData<Event<Unit>>()
    val initFailed = MutableLiveData<Event<Unit>>()
    val payResultQueryFail = MutableLiveData<Event<Unit>>()
    /**
     * Counts UNPAID polls for the current order. placeOrder resets it, and queryPayResult stops
     * rescheduling once it reaches 10.
     */
    var queryCount = 0
    /**
     * Counts failed status checks, including the one after UNPAID polling runs out. placeOrder
     * resets it, and onQueryFail gives up once it reaches 3.
     */
    var queryFailCount = 0
    /**
     * Holds the order id while a WeChat payment is launched. It goes back to empty on any final
     * order status, when the WeChat launch fails, or when polling gives up.
     */
    var activeOrderId = ""
    /**
     * Runs the Alipay SDK call and every sleep-then-requery retry on pooled threads instead of the
     * caller's thread.
     */
    val executor: ExecutorService = Executors.newCachedThreadPool()
    /**
     * Stores the last order returned by the server; onAlipayResult reads its orderId, and
     * queryPayResult clears it.
     */
    var orderData: OrderData? = null
    /**
     * Assigned only in init, so reading it before the configuration response has arrived throws
     * UninitializedPropertyAccessException.
     */
    lateinit var universal: AppUniversal
    val requestYunGouOSWXH5Pay = MutableLiveData<Event<Unit>>()
    val requestXunhuAlipayH5Pay = MutableLiveData<Event<Unit>>()
    val payMethodItems = MutableLiveData<ArrayList<PayMethodItem>>()
    val payBtnText = MutableLiveData<String>()
    val title = MutableLiveData<String>()
    /**
     * Held weakly so the Activity can be collected while an order request is in flight.
     * orderDataCallback drops the response if the Activity is gone.
     */
    var weakActivity: WeakReference<Activity>? = null

    /**
     * Receives an action that fires paySuccess; the event is raised only if the subclass runs that
     * action.
     */
    abstract fun onPaySuccess(action: Runnable)
    abstract fun onPayResultQueryFail(action: Runnable)
    /**
     * Passed to getAppGoodsByType and decides which goods are listed.
     */
    abstract val goodsType: Int

    /**
     * Added to the order parameters as "devIds" only when it is non-null and not blank.
     */
    abstract val deviceIds: String?

    private val orderDataCallback = object : RespDataCallback<OrderData> {
        override fun onOriginResponse(response: Response<ResponseBody>) {
            super.onOriginResponse(response)
        }

        // Dispatches in two stages. WXPAY, ALIPAY and YunGouOS-ALIPAY go straight to
        // doPayByAliOrWX. XunhuPay-ALIPAY and YunGouOS-WXPAY fall through to a stricter check that
        // also needs returnUrl. A null or any other method stops with paying set back to false.
        override fun onResponse(success: Boolean, code: Int, msg: String, data: OrderData?) {
            // If the Activity has been collected, the response is ignored and paying keeps its
            // current value.
            val activity = weakActivity?.get() ?: return
            if (success && data != null) {
                // Stored before dispatch so onAlipayResult can later read the order id and start
                // the status query.
                orderData = data
                when (data.payMethod ?: run {
                    paying.value = false
                    ToastUtils.show("不支持的支付方式")
                    return
                }) {
                    "WXPAY", "ALIPAY", "YunGouOS-ALIPAY" -> {
                        doPayByAliOrWX(activity, data)
                        return
                    }

                    "XunhuPay-ALIPAY", "YunGouOS-WXPAY" -> {
                    }

                    else -> {
                        paying.value = false
                        ToastUtils.show("不支持的支付方式")
                        return
                    }
                }
                // Only XunhuPay-ALIPAY and YunGouOS-WXPAY reach this point, and each of them needs
                // paymentData, returnUrl and orderId.
                if (data.paymentData.isNullOrEmpty() || data.returnUrl.isNullOrEmpty() || data.orderId.isNullOrEmpty()) {
                    paying.value = false
                    ToastUtils.show("下单失败")
                    return
                }
                when (data.payMethod ?: return) {
                    "YunGouOS-WXPAY" -> {
                        // 使用微信H5
                        if (data.isH5 == true) {
                            // Wrapped in Event so the observer handles it once; paying is left
                            // true on this path.
                            requestYunGouOSWXH5Pay.value = Event(Unit)
                        } else {
                            doPayByAliOrWX(activity, data)
                        }
                    }

                    "XunhuPay-ALIPAY" -> {
                        // 使用支付宝H5
                        if (data.isH5 == true) {
                            requestXunhuAlipayH5Pay.value = Event(Unit)
                        } else {
                            // XunhuPay-ALIPAY is handled only through H5, so a non-H5 order is
                            // rejected and paying is reset.
                            paying.value = false
                            ToastUtils.show("不支持的支付方式")
                        }
                    }
                }
            } else {
                // A server message containing "频繁" gets its own toast. Any other failure,
                // including success with null data, logs msg and shows the generic
                // unsupported-method toast.
                if (msg.contains("频繁")) {
                    paying.value = false
                    ToastUtils.show("请勿频繁发起并取消支付")
                } else {
                    Logger.error("PurchaseGoodsViewModel", "订单生成失败，$msg")
                    paying.value = false
                    ToastUtils.show("当前支付方式暂不支持，请使用其他支付方式")
                }
            }
        }
    }

    /**
     * Checks paymentData and orderId again because the first branch of orderDataCallback comes
     * here without the earlier check. Alipay variants go to payWithAli and WeChat variants go to
     * payWithWX. YunGouOS-WXPAY arrives here only for non-H5 orders.
     */
    private fun doPayByAliOrWX(activity: Activity, data: OrderData) {
        if (data.paymentData.isNullOrEmpty() || data.orderId.isNullOrEmpty()) {
            ToastUtils.show("下单失败")
            paying.value = false
            return
        }
        when (data.payMethod ?: run {
            ToastUtils.show("下单失败")
            paying.value = false
            return
        }) {
            "ALIPAY", "YunGouOS-ALIPAY" -> {
                payWithAli(activity, data)
            }

            "WXPAY", "YunGouOS-WXPAY" -> {
                payWithWX(activity, data)
            }

            else -> {
                ToastUtils.show("下单失败")
                paying.value = false
            }
        }
    }


    /**
     * Builds the pay method list in the server's order and keeps at most one item per display
     * title. For example, [XunhuPay-ALIPAY, ALIPAY, WXPAY] with all flags true gives 支付宝 backed by
     * XunhuPay-ALIPAY plus 微信 backed by WXPAY, and ALIPAY is skipped because its title is already
     * taken.
     */
    private fun init(universal: AppUniversal) {
        this.universal = universal
        val list = ArrayList<PayMethodItem>()
        universal.supportedPayMethods?.forEach {
            // A null maxDiscountRatio counts as zero, so only a strictly positive ratio marks a
            // discount.
            val hasDiscount = (it.maxDiscountRatio ?: 0f) > 0f
            when (it.payMethod) {
                "ALIPAY" -> {
                    // A Throwable raised while adding this item is logged and the item is left
                    // out, so the rest of the list still gets built.
                    try {
                        if (universal.supportAliPay == true && notContains(list, "支付宝")) {
                            list.add(PayMethodItem(it.payMethod!!, hasDiscount, "支付宝", R.drawable.ic_alipay))
                        }
                    } catch (e: Throwable) {
                        Logger.error("PurchaseGoodsViewModel", "未依赖支付宝SDK")
                    }
                }

                "WXPAY" -> {
                    try {
                        if (universal.supportWXPay == true && notContains(list, "微信")) {
                            list.add(PayMethodItem(it.payMethod!!, hasDiscount, "微信", R.drawable.ic_wxpay))
                        }
                    } catch (e: Throwable) {
                        Logger.error("PurchaseGoodsViewModel", "未依赖微信SDK")
                    }
                }

                "CDKEYPAY" -> {
                    if (universal.supportCDKeyPay == true && notContains(list, "卡密")) {
                        list.add(PayMethodItem(it.payMethod!!, hasDiscount, "卡密", R.drawable.cdkey_pay))
                    }
                }

                "XunhuPay-ALIPAY" -> {
                    if (universal.supportXunhuPayAliPay == true && notContains(list, "支付宝")) {
                        list.add(PayMethodItem(it.payMethod!!, hasDiscount, "支付宝", R.drawable.ic_alipay))
                    }
                }

                "YunGouOS-ALIPAY" -> {
                    try {
                        if (universal.supportYunGouOSAliPay == true && notContains(list, "支付宝")) {
                            list.add(PayMethodItem(it.payMethod!!, hasDiscount, "支付宝", R.drawable.ic_alipay))
                        }
                    } catch (e: Throwable) {
                        Logger.error("PurchaseGoodsViewModel", "未依赖支付宝SDK")
                    }
                }

                "YunGouOS-WXPAY" -> {
                    if (universal.supportYunGouOSWXPay == true && notContains(list, "微信")) {
                        list.add(PayMethodItem(it.payMethod!!, hasDiscount, "微信", R.drawable.ic_wxpay))
                    }
                }
            }
        }
        // The first item is preselected. If the list is empty, payMethodItems stays unset and
        // placeOrder returns at its null check.
        if (list.isNotEmpty()) {
            list[0].checked = true
            payMethodItems.value = list
        }
    }

    /**
     * Checks whether any activity can handle the alipays scheme, rather than looking up a package
     * name.
     */
    private fun isAlipayInstalled(context: Context): Boolean {
        return Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp"))
            .resolveActivity(context.packageManager) != null
    }

    private fun isWXInstalled(context: Context): Boolean {
        return AppUtils.isAppInstalled(context, "com.tencent.mm")
    }

    /**
     * Removes duplicates by display title, not by method, so two providers for the same wallet
     * cannot both appear.
     */
    private fun notContains(list: List<PayMethodItem>, title: String): Boolean {
        return list.indexOfFirst { it.title == title } == -1
    }

    /**
     * Makes two chained requests: goods are requested only after the configuration arrives. Only a
     * null configuration counts as failure (the success flag is not checked); it raises
     * initFailed, and goods are then never requested.
     */
    override fun onCreate(owner: LifecycleOwner) {
        loading.value = true
        API.inst().queryInitData(true, object : RespDataCallback<AppUniversal> {
            override fun onOriginResponse(response: Response<ResponseBody>) {
                super.onOriginResponse(response)
            }

            override fun onResponse(success: Boolean, code: Int, msg: String, data: AppUniversal?) {
                if (data == null) {
                    loading.value = false
                    initFailed.value = Event(Unit)
                } else {
                    init(data)
                    API.inst().getAppGoodsByType(goodsType, object : RespDataCallback<List<AppGoods>> {
                        override fun onOriginResponse(response: Response<ResponseBody>) {
                            super.onOriginResponse(response)
                        }

                        override fun onResponse(success: Boolean, code: Int, msg: String, data: List<AppGoods>?) {
                            // loading and initialized are both set whatever the outcome, so the
                            // screen leaves its loading state even when the goods request fails.
                            loading.value = false
                            initialized.value = true
                            if (data != null) {
                                if (data.isNotEmpty()) {
                                    // Preselects the first recommended goods, otherwise the first
                                    // one. An empty list is still posted with nothing checked, and
                                    // placeOrder then returns early.
                                    val index = data.indexOfFirst { it.recommend == true }
                                    if (index != -1) {
                                        data[index].checked = true
                                    } else {
                                        data[0].checked = true
                                    }
                                }
                                goodsList.value = data
                            }
                            // The failure toast depends only on success, so it can appear even
                            // when a list was delivered.
                            if (!success) {
                                ToastUtils.show("VIP套餐获取失败")
                            }
                        }
                    })
                }
            }
        })
    }

    /**
     * Can be called from the executor thread, so it uses postValue. Only "9000" goes on to a
     * status query. "6001" shows the cancel message and every other status shows the generic
     * failure. If orderData is already null, it returns after resetting paying without any toast.
     */
    private fun onAlipayResult(resultStatus: String) {
        paying.postValue(false)
        val orderId = orderData?.orderId ?: return
        if ("9000" == resultStatus) {
            queryPayResult(orderId)
        } else {
            val msg = when (resultStatus) {
                "6001" -> {
                    Logger.error("PurchaseGoodsViewModel", "订单支付失败，用户取消")
                    "付款已取消"
                }

                "6002" -> {
                    Logger.error("PurchaseGoodsViewModel", "订单支付失败，网络错误")
                    "支付失败"
                }

                "其它" -> {
                    Logger.error("PurchaseGoodsViewModel", "订单支付失败，其它支付错误")
                    "支付失败"
                }

                "4000" -> {
                    Logger.error("PurchaseGoodsViewModel", "订单支付失败")
                    "支付失败"
                }

                "5000" -> {
                    Logger.error("PurchaseGoodsViewModel", "订单支付失败，重复请求")
                    "支付失败"
                }

                else -> {
                    Logger.error("PurchaseGoodsViewModel", "订单支付失败，未知错误")
                    "支付失败"
                }
            }
            ToastUtils.show(msg)
        }
    }

    /**
     * Returns silently when no goods or no pay method is checked. The Alipay install check applies
     * only to the SDK methods ALIPAY and YunGouOS-ALIPAY. The WeChat check applies to every 微信
     * item, including YunGouOS-WXPAY orders later served through H5.
     */
    fun placeOrder(activity: Activity) {
        val goods = goodsList.value?.firstOrNull { it.checked } ?: return
        val list = payMethodItems.value ?: return
        val payMethodItem = list.firstOrNull { it.checked } ?: return
        if (payMethodItem.title == "支付宝" && !isAlipayInstalled(activity) && (payMethodItem.method == "ALIPAY" || payMethodItem.method == "YunGouOS-ALIPAY")) {
            ToastUtils.show("手机未安装支付宝，请选择其他支付方式")
            return
        }
        if (payMethodItem.title == "微信" && !isWXInstalled(activity)) {
            ToastUtils.show("手机未安装微信，请选择其他支付方式")
            return
        }
        // Stored before the request so orderDataCallback can reach the Activity when the response
        // arrives.
        weakActivity = WeakReference(activity)

        when (payMethodItem.method) {
            "CDKEYPAY" -> {
                // CDKEYPAY places no order. It opens the goods' cdkeyDetailUrl in an external
                // viewer and leaves paying untouched.
                if (goods.cdkeyDetailUrl.isNullOrEmpty()) {
                    ToastUtils.show("暂未上架，请选择其他套餐")
                } else {
                    try {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse(goods.cdkeyDetailUrl)
                        activity.startActivity(intent)
                    } catch (t: Throwable) {
                        ToastUtils.show("下单失败")
                    }
                }
            }

            "ALIPAY", "WXPAY", "XunhuPay-ALIPAY", "YunGouOS-WXPAY", "YunGouOS-ALIPAY" -> {
                // Both counters restart for each new order, so the polling limits apply per
                // payment and not per screen.
                queryCount = 0
                queryFailCount = 0
                paying.value = true
                val params = hashMapOf<String, String>()
                deviceIds?.let {
                    if (it.isNotBlank()) {
                        params["devIds"] = it
                    }
                }
                // Every provider is asked for a quantity of 1. A null goodsId throws here after
                // paying has already been set to true.
                when (payMethodItem.method) {
                    "WXPAY" -> API.inst().placeOrderByWXPay(
                        goods.goodsId!!,
                        1,
                        params,
                        orderDataCallback
                    )

                    "XunhuPay-ALIPAY" -> API.inst().placeOrderByXunhuAlipay(
                        goods.goodsId!!,
                        1,
                        params,
                        orderDataCallback
                    )

                    "YunGouOS-WXPAY" -> API.inst().placeOrderByYunGouOSWXPay(
                        goods.goodsId!!,
                        1,
                        params,
                        orderDataCallback
                    )

                    "ALIPAY" -> {
                        API.inst().placeOrderByAlipay(goods.goodsId!!, 1, params, orderDataCallback)
                    }

                    "YunGouOS-ALIPAY" -> API.inst().placeOrderByYunGouOSAlipay(
                        goods.goodsId!!,
                        1,
                        params,
                        orderDataCallback
                    )
                }
            }
        }
    }

    /**
     * Polls the order status. SUCCESS runs onPaySuccess; CLOSED, REFUNDED and NOT_EXIST stop with
     * a toast; UNPAID retries every second; anything else goes to onQueryFail. If the order stays
     * UNPAID, queries 1 to 11 run with queryCount 0 to 10. Query 11 then goes to onQueryFail,
     * which makes three more 3-second retries before giving up, so there are 14 queries in total.
     */
    fun queryPayResult(orderId: String) {
        // Clearing it makes any later onAlipayResult for this order return early instead of
        // starting a second polling chain.
        orderData = null
        // Retries call this from executor threads, so the value must be posted rather than set.
        queryingResult.postValue(true)
        API.inst().queryOrderStatus(orderId, object : RespDataCallback<String> {
            override fun onOriginResponse(response: Response<ResponseBody>) {
                super.onOriginResponse(response)
            }

            override fun onResponse(success: Boolean, code: Int, msg: String, data: String?) {
                if (success) {
                    when (data) {
                        "SUCCESS" -> {
                            activeOrderId = ""
                            // queryingResult is not cleared here; the subclass action raises
                            // paySuccess.
                            onPaySuccess {
                                paySuccess.value = Event(Unit)
                            }
                        }

                        "CLOSED" -> {
                            activeOrderId = ""
                            queryingResult.value = false
                            ToastUtils.show("订单已关闭")
                        }

                        "REFUNDED" -> {
                            activeOrderId = ""
                            queryingResult.value = false
                            ToastUtils.show("订单已退款")
                        }

                        "NOT_EXIST" -> {
                            activeOrderId = ""
                            queryingResult.value = false
                            ToastUtils.show("订单不存在")
                        }

                        "UNPAID" -> {
                            if (queryCount < 10) {
                                executor.execute {
                                    // Each wait occupies a pooled thread for one second before the
                                    // counter is bumped and the query is sent again.
                                    Thread.sleep(1000)
                                    queryCount += 1
                                    queryPayResult(orderId)
                                }
                            } else {
                                onQueryFail(orderId)
                            }
                        }

                        else -> onQueryFail(orderId)
                    }
                } else {
                    onQueryFail(orderId)
                }
            }
        })
    }

    /**
     * Shared by request failures, unknown statuses and UNPAID polling that has run out. It retries
     * after 3 seconds until queryFailCount reaches 3, then clears state and hands off to
     * onPayResultQueryFail.
     */
    private fun onQueryFail(orderId: String) {
        if (queryFailCount >= 3) {
            activeOrderId = ""
            queryingResult.value = false
            Logger.error("PurchaseGoodsViewModel", "支付结果查询次数已达上限")
            onPayResultQueryFail {
                payResultQueryFail.value = Event(Unit)
            }
        } else {
            executor.execute {
                Thread.sleep(3000)
                queryFailCount += 1
                queryPayResult(orderId)
            }
        }
    }

    /**
     * Loads PayTask by reflection, so the code does not need the Alipay SDK on its compile
     * classpath. payV2's result map is returned from the call itself, so the whole call runs on
     * the executor. Any Throwable, including a missing class, is reported as status "", which
     * lands in the generic failure branch.
     */
    private fun payWithAli(activity: Activity, data: OrderData) {
        executor.execute {
            try {
                val clazzPayTask = Class.forName("com.alipay.sdk.app.PayTask")
                val payTask = clazzPayTask.getConstructor(Activity::class.java).newInstance(activity)
                val result = clazzPayTask
                    .getMethod("payV2", String::class.java, Boolean::class.javaPrimitiveType)
                    .invoke(payTask, data.paymentData!!, true) as Map<String, String>
                // Wraps the raw result map so its resultStatus can be passed to onAlipayResult.
                val aliPayResult = AliPayResult(result)
                val resultStatus = aliPayResult.resultStatus
                onAlipayResult(resultStatus)
            } catch (e: Throwable) {
                onAlipayResult("")
            }
        }
    }

    private fun payWithWX(activity: Activity, data: OrderData) {
        // Set before parsing so every failure path below can clear it again. When the launch
        // succeeds, paying stays true because the result arrives later through a WeChat callback
        // activity.
        activeOrderId = data.orderId!!
        try {
            // paymentData is a JSON payload whose fields are copied one by one into the WeChat
            // PayReq.
            val payOrderResult = API.gson().fromJson(data.paymentData!!, WXPayOrderResult::class.java)
            val iwxApi = WXAPIFactory.createWXAPI(activity, payOrderResult.appId)
            val req = PayReq()
            req.appId = payOrderResult.appId
            req.partnerId = payOrderResult.partnerId
            req.prepayId = payOrderResult.prepayId
            req.packageValue = payOrderResult.packageValue
            req.nonceStr = payOrderResult.nonceStr
            req.timeStamp = payOrderResult.timeStamp
            req.sign = payOrderResult.sign
            //应用中没有WXPayEntryActivity时，由WXEventActivity接收回调
            if (runCatching { Class.forName("${activity.packageName}.wxapi.WXPayEntryActivity") }.isFailure) {
                // Runs when the app has no wxapi.WXPayEntryActivity; the request options then send
                // the WeChat callback to WXEventActivity instead.
                Logger.error("PurchaseGoodsViewModel", "未配置${activity.packageName}.wxapi.WXPayEntryActivity，使用${WXEventActivity::class.java.name}")
                val options = PayReq.Options()
                options.callbackFlags = 0
                options.callbackClassName = WXEventActivity::class.java.name
                req.options = options
            }
            // sendReq returning true means only that WeChat was launched; payment success is
            // learned later through the callback and queryPayResult.
            if (iwxApi.sendReq(req)) {
                Logger.debug("PurchaseGoodsViewModel", "微信支付调起成功。原始数据：${data.paymentData}")
            } else {
                paying.value = false
                activeOrderId = ""
                ToastUtils.show("付款失败")
                Logger.error(
                    "PurchaseGoodsViewModel",
                    "微信支付调起失败，原始数据：${data.paymentData}，反序列化后：${API.gson().toJson(payOrderResult)}"
                )
            }
        } catch (e: Exception) {
            // Catches parse and SDK exceptions only, not Errors, and resets activeOrderId and
            // paying before the failure toast.
            activeOrderId = ""
            paying.value = false
            Logger.error("PurchaseGoodsViewModel", "微信支付数据解析异常：${e.message}，原始数据：${data.paymentData}")
            ToastUtils.show("支付失败")
        }
    }
}
