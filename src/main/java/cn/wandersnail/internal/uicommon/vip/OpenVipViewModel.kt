/*
 * Drives a VIP purchase screen: on creation it loads app config to build the pay-method list, then
 * loads the goods list, pre-checking one entry in each. placeOrder takes the checked goods and pay
 * method, checks that the needed payment app is installed, and then either requests an order whose
 * reply arrives in orderDataCallback or opens a card-key page. That reply launches WeChat or
 * Alipay in-app payment, or emits an Event asking the view to run an H5 payment. After Alipay
 * returns, queryPayResult polls the order status and refreshes user info before emitting
 * paySuccess. Views observe the LiveData flags and one-shot Event fields, while orderData and
 * weakActivity carry the current order between these steps.
 */
package cn.wandersnail.internal.uicommon.vip

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import cn.wandersnail.commons.util.AppUtils
import cn.wandersnail.commons.util.Logger
import cn.wandersnail.commons.util.ToastUtils
import cn.wandersnail.internal.api.Api
import cn.wandersnail.internal.api.callback.RespCallback
import cn.wandersnail.internal.api.callback.RespDataCallback
import cn.wandersnail.internal.api.entity.resp.AppGoods
import cn.wandersnail.internal.api.entity.resp.AppUniversal
import cn.wandersnail.internal.api.entity.resp.OrderData
import cn.wandersnail.internal.api.entity.resp.UserDetailInfo
import cn.wandersnail.internal.api.entity.resp.WXPayOrderResult
import cn.wandersnail.internal.entity.AliPayResult
import cn.wandersnail.internal.entity.Event
import cn.wandersnail.internal.uicommon.BaseViewModel
import cn.wandersnail.internal.uicommon.R
import cn.wandersnail.internal.uicommon.wx.WXEventActivity
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.lang.ref.WeakReference
import java.util.concurrent.Executors

class OpenVipViewModel : BaseViewModel() {
    /**
     * Set from a successful order reply and cleared again when queryPayResult starts, so it only
     * holds the order that is still being paid.
     */
    var orderData: OrderData? = null
    /**
     * Counts the one-second UNPAID re-polls. placeOrder resets it, and once it reaches 10 every
     * further UNPAID reply goes to onQueryFail.
     */
    private var queryCount = 0
    /**
     * Counts the three-second retries made by onQueryFail. placeOrder resets it, and at 3 polling
     * stops.
     */
    private var queryFailCount = 0
    private var universal: AppUniversal? = null
    /**
     * Kept weak so a pending network callback does not hold the screen alive. orderDataCallback
     * does nothing once the activity has been collected.
     */
    private var weakActivity: WeakReference<Activity>? = null
    val goodsList = MutableLiveData<List<AppGoods>>()
    val cdkey = MutableLiveData<String>()
    val loading = MutableLiveData<Boolean>()
    val paying = MutableLiveData<Boolean>()
    val queryingResult = MutableLiveData<Boolean>()
    val initialized = MutableLiveData<Boolean>().apply { value = false }
    val paySuccess = MutableLiveData<Event<Unit>>()
    val initFailed = MutableLiveData<Event<Unit>>()
    val payResultQueryFail = MutableLiveData<Event<Unit>>()
    /**
     * Holds the id of a WeChat order handed to the WeChat app. Every failure path empties it
     * again, as does onQueryFail when it gives up.
     */
    var activeOrderId = ""
    /**
     * Runs the blocking Alipay call and the sleeps between status polls, so neither waits on the
     * main thread.
     */
    private val executor = Executors.newCachedThreadPool()
    /**
     * 需要进行云购OS微信H5支付
     */
    val requestYunGouOSWXH5Pay = MutableLiveData<Event<Unit>>()
    /**
     * Emitted when a XunhuPay Alipay order comes back as H5. The view is expected to read
     * orderData to continue.
     */
    val requestXunhuAlipayH5Pay = MutableLiveData<Event<Unit>>()
    val checkedIndex = MutableLiveData<Int>().apply { value = 0 }
    /**
     * Stays null when init finds no usable method, in which case placeOrder returns without doing
     * anything.
     */
    val payMethodItems = MutableLiveData<ArrayList<PayMethodItem>>()
    /**
     * 用户是否开通了VIP
     */
    val vip = MutableLiveData<Boolean>().apply { 
        // The let runs even when the cached expiration is missing; a null time becomes 0, so a
        // user with no cached VIP info starts as false.
        Api.cache().get(UserDetailInfo::class.java)?.vipInfo?.expirationTime?.time.let { 
            value = (it ?: 0L) - System.currentTimeMillis() > 0
        }
    }

    /**
     * Refreshes user info from the server (the true flag), so VIP status is current before
     * runnable runs. If the refresh fails, payResultQueryFail is emitted instead, and either way
     * the querying flag is cleared first.
     */
    private fun checkPayResultByQueryUserInfo(runnable: Runnable) {
        Api.instance().getUserInfo(true, object : RespDataCallback<UserDetailInfo?> {
            override fun onResponse(successful: Boolean, code: Int, msg: String, data: UserDetailInfo?) {
                queryingResult.value = false
                if (successful) {
                    runnable.run()
                } else {
                    payResultQueryFail.value = Event(Unit)
                }
            }
        })
    }

    /**
     * Guards the in-app SDK paths: an order with no payment data or no id cannot be paid, so
     * paying is cleared and a failure toast is shown.
     */
    private fun doPayByAliOrWX(activity: Activity, orderData: OrderData) {
        if (TextUtils.isEmpty(orderData.paymentData)
            || TextUtils.isEmpty(orderData.orderId)
        ) {
            ToastUtils.showShort("下单失败")
            paying.value = false
            return
        }
        when (orderData.payMethod) {
            "WXPAY" -> {
                payWithWX(activity, orderData)
            }
            "ALIPAY", "YunGouOS-ALIPAY" -> {
                payWithAli(activity, orderData)
            }
            else -> {
                ToastUtils.showShort("下单失败")
                paying.value = false
            }
        }
    }

    /**
     * Builds one PayMethodItem per display title, in the order the server lists the methods.
     * Because of the notContains checks, the first method for a title wins: if WXPAY comes before
     * YunGouOS-WXPAY, only the WXPAY entry under the WeChat title is added.
     */
    private fun init(universal: AppUniversal) {
        this.universal = universal
        val items = ArrayList<PayMethodItem>()
        universal.supportedPayMethods?.forEach {
            // A null discount ratio counts as 0, so it is not marked discounted.
            val discounted = (it.maxDiscountRatio ?: 0f) > 0f
            when (it.payMethod) {
                "ALIPAY" -> {
                    try {
                        // Checks by reflection that the Alipay SDK class is on the classpath. If
                        // it is missing, Class.forName throws and the in-app Alipay method is
                        // skipped.
                        Class.forName("com.alipay.sdk.app.PayTask")
                        if (universal.supportAliPay == true && notContains(items, "支付宝")) {
                            items.add(PayMethodItem(it.payMethod!!, discounted, "支付宝", R.drawable.ic_alipay))
                        }
                    } catch (e: Throwable) {
                        Logger.e(TAG, "未依赖支付宝SDK")
                    }
                }
                "WXPAY" -> {
                    try {
                        if (universal.supportWXPay == true && notContains(items, "微信")) {
                            items.add(PayMethodItem(it.payMethod!!, discounted, "微信", R.drawable.ic_wxpay))
                        }
                    } catch (e: Throwable) {
                        Logger.e(TAG, "未依赖微信SDK")
                    }
                }
                "CDKEYPAY" -> {
                    if (universal.supportCDKeyPay == true && notContains(items, "卡密")) {
                        items.add(PayMethodItem(it.payMethod!!, discounted, "卡密", R.drawable.cdkey_pay))
                    }
                }
                "YunGouOS-WXPAY" -> {
                    if (universal.supportYunGouOSWXPay == true && notContains(items, "微信")) {
                        items.add(PayMethodItem(it.payMethod!!, discounted, "微信", R.drawable.ic_wxpay))
                    }
                }
                "YunGouOS-ALIPAY" -> {
                    try {
                        Class.forName("com.alipay.sdk.app.PayTask")
                        if (universal.supportYunGouOSAliPay == true && notContains(items, "支付宝")) {
                            items.add(PayMethodItem(it.payMethod!!, discounted, "支付宝", R.drawable.ic_alipay))
                        }
                    } catch (e: Throwable) {
                        Logger.e(TAG, "未依赖支付宝SDK")
                    }
                }
                "XunhuPay-ALIPAY" -> {
                    // Unlike the other Alipay entries, no SDK check is made here, since this
                    // method is paid through the H5 path.
                    if (universal.supportXunhuPayAliPay == true && notContains(items, "支付宝")) {
                        items.add(PayMethodItem(it.payMethod!!, discounted, "支付宝", R.drawable.ic_alipay))
                    }
                }
            }
        }
        if (items.isNotEmpty()) {
            // The first surviving method is pre-checked, so placeOrder always finds a checked item
            // once the list is published.
            items[0].checked = true
            payMethodItems.value = items
        }
    }
    
    private fun isAlipayInstalled(context: Context): Boolean {
        // Treats Alipay as installed when some activity can resolve the alipays scheme URI.
        return Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp")).resolveActivity(context.packageManager) != null
    }
    
    private fun isWXInstalled(context: Context): Boolean {
        return AppUtils.isAppInstalled(context, "com.tencent.mm")
    }
    
    /**
     * Compares display titles, not method codes, so two methods shown under the same title count
     * as duplicates.
     */
    private fun notContains(list: List<PayMethodItem>, title: String): Boolean {
        val index = list.indexOfFirst { item -> item.title == title }
        return index == -1
    }

    private val orderDataCallback = object : RespDataCallback<OrderData?> {
        override fun onResponse(
            successful: Boolean,
            code: Int,
            msg: String,
            data: OrderData?
        ) {
            // Reads the activity back from the weak reference set in placeOrder; if it is gone,
            // the reply is dropped.
            val activity = weakActivity?.get() ?: return
            if (successful && data != null) {
                orderData = data
                when (val payMethod = data.payMethod) {
                    "YunGouOS-WXPAY", "XunhuPay-ALIPAY" -> {
                        // These H5 flows need payment data, a return URL and an order id. If any
                        // one is empty, execution falls through to the order-failed toast below.
                        if (!data.paymentData.isNullOrEmpty() && !data.returnUrl.isNullOrEmpty() && !data.orderId.isNullOrEmpty()) {
                            if (payMethod == "YunGouOS-WXPAY") {
                                if (data.isH5 == true) {
                                    requestYunGouOSWXH5Pay.value = Event(Unit)
                                } else {
                                    paying.value = false
                                    ToastUtils.showShort("不支持的支付方式")
                                }
                            } else {
                                if (data.isH5 == true) {
                                    requestXunhuAlipayH5Pay.value = Event(Unit)
                                } else {
                                    paying.value = false
                                    ToastUtils.showShort("不支持的支付方式")
                                }
                            }
                            // Returning here keeps paying true while the view carries out the H5
                            // payment.
                            return
                        }
                        paying.value = false
                        ToastUtils.showShort("下单失败")
                    }
                    "WXPAY", "ALIPAY", "YunGouOS-ALIPAY" -> {
                        doPayByAliOrWX(activity, data)
                    }
                    else -> {
                        paying.value = false
                        ToastUtils.showShort("不支持的支付方式")
                    }
                }
            } else {
                // A server message containing the word for "frequent" gets its own toast about
                // repeatedly starting and cancelling payments. Any other failure suggests choosing
                // another method.
                if (msg.contains("频繁")) {
                    paying.value = false
                    ToastUtils.showShort("请勿频繁发起并取消支付")
                } else {
                    Logger.e(TAG, "订单生成失败，$msg")
                    paying.value = false
                    ToastUtils.showShort("当前支付方式暂不支持，请使用其他支付方式")
                }
            }
        }
    }

    /**
     * Runs on an executor thread, hence postValue for paying. It reads the order id before
     * queryPayResult clears orderData, and without an order it stops after resetting paying.
     */
    private fun onAlipayResult(resultCode: String) {
        paying.postValue(false)
        val id = orderData?.orderId ?: return
        when (resultCode) {
            "9000" -> {
                queryPayResult(id)
            }
            "其它" -> {
                Logger.e(TAG, "订单支付失败，其它支付错误")
                ToastUtils.showShort("支付失败")
            }
            "4000" -> {
                Logger.e(TAG, "订单支付失败")
                ToastUtils.showShort("支付失败")
            }
            "5000" -> {
                Logger.e(TAG, "订单支付失败，重复请求")
                ToastUtils.showShort("支付失败")
            }
            "6001" -> {
                Logger.e(TAG, "订单支付失败，用户取消")
                ToastUtils.showShort("付款已取消")
            }
            "6002" -> {
                Logger.e(TAG, "订单支付失败，网络错误")
                ToastUtils.showShort("支付失败")
            }
            else -> {
                Logger.e(TAG, "订单支付失败，未知错误")
                ToastUtils.showShort("支付失败")
            }
        }
    }

    /**
     * Alipay is called through reflection so the module builds without the Alipay SDK. payV2
     * blocks until the user finishes, so it runs on the executor, and any error in this chain
     * reports the empty code.
     */
    private fun payWithAli(activity: Activity, orderData: OrderData) {
        executor.execute {
            try {
                val cls = Class.forName("com.alipay.sdk.app.PayTask")
                val instance = cls.getConstructor(Activity::class.java).newInstance(activity)
                val method = cls.getMethod("payV2", String::class.java, java.lang.Boolean.TYPE)
                val map = method.invoke(instance, orderData.paymentData!!, true) as Map<String, String>
                val payResult = AliPayResult(map)
                onAlipayResult(payResult.resultStatus)
            } catch (e: Throwable) {
                onAlipayResult("")
            }
        }
    }

    private fun payWithWX(activity: Activity, orderData: OrderData) {
        // Recorded before the launch so the outstanding WeChat order can be identified later. Both
        // failure paths below empty it again.
        val orderId = orderData.orderId!!
        activeOrderId = orderId
        try {
            // The payment data is a JSON string, which is parsed into WeChat pay parameters. A
            // parse failure lands in the outer catch.
            val response = Api.gson().fromJson(orderData.paymentData!!, WXPayOrderResult::class.java)
            val api = WXAPIFactory.createWXAPI(activity, response.appId)
            val req = PayReq()
            req.appId = response.appId
            req.partnerId = response.partnerId
            req.prepayId = response.prepayId
            req.packageValue = response.packageValue
            req.nonceStr = response.nonceStr
            req.timeStamp = response.timeStamp
            req.sign = response.sign
            
            //判断是否配置了包名.wxapi.WXEntryActivity
            try {
                // When the app has no WXEntryActivity class of its own, the payment result is
                // routed to WXEventActivity through the request's callback class name instead.
                Class.forName(activity.packageName + ".wxapi.WXEntryActivity")
            } catch (e: Throwable) {
                Logger.e(OpenVipViewModel::class.java.simpleName, "未配置${activity.packageName}.wxapi.WXEntryActivity，使用${WXEventActivity::class.java.name}")
                req.options = PayReq.Options().also {
                    it.callbackFlags = 0
                    it.callbackClassName = WXEventActivity::class.java.name
                }
            }
            
            // sendReq returning false means the WeChat app was not launched, so the paying state
            // is rolled back at once.
            if (api.sendReq(req)) {
                Logger.d(TAG, "微信支付调起成功。原始数据：${orderData.paymentData}")
            } else {
                paying.value = false
                activeOrderId = ""
                ToastUtils.showShort("付款失败")
                Logger.e(TAG, "微信支付调起失败，原始数据：${orderData.paymentData}，反序列化后：${Api.gson().toJson(response)}")
            }
        } catch (e: Exception) {
            activeOrderId = ""
            paying.value = false
            Logger.e(TAG, "微信支付数据解析异常：${e.message}，原始数据：${orderData.paymentData}")
            ToastUtils.showShort("支付失败")
        }
    }
    
    /**
     * A worked case: after ten one-second UNPAID re-polls, each further failure waits three
     * seconds and retries, so three retries take queryFailCount from 0 to 3. The next failure then
     * gives up, making fourteen status queries in all.
     */
    private fun onQueryFail(orderId: String) {
        if (queryFailCount >= 3) {
            activeOrderId = ""
            queryingResult.value = false
            Logger.e(TAG, "支付结果查询次数已达上限")
            // Even after giving up, user info is refreshed. Whether that refresh succeeds or
            // fails, payResultQueryFail is emitted.
            checkPayResultByQueryUserInfo {
                payResultQueryFail.value = Event(Unit)
            }
        } else {
            executor.execute {
                Thread.sleep(3000)
                queryFailCount++
                queryPayResult(orderId)
            }
        }
    }

    /**
     * Requires cdkey to be set, because the !! throws on null. After a successful activation, user
     * info is refreshed and loading is cleared whatever that refresh returns.
     */
    fun activeCDKey() {
        loading.value = true
        Api.instance().activeCDKey(cdkey.value!!, object : RespCallback {
            override fun onResponse(successful: Boolean, code: Int, msg: String) {
                if (successful) {
                    Api.instance().getUserInfo(true, object : RespDataCallback<UserDetailInfo?> {
                        override fun onResponse(
                            successful: Boolean,
                            code: Int,
                            msg: String,
                            userInfo: UserDetailInfo?
                        ) {
                            loading.value = false
                            ToastUtils.showShort("激活成功")
                        }
                    })
                } else {
                    loading.value = false
                    ToastUtils.showShort(msg)
                }
            }
        })
    }

    /**
     * Writes only when the index changes, so observers are not notified again for the same tab.
     */
    fun checkTab(index: Int) {
        if (checkedIndex.value == null || checkedIndex.value != index) {
            checkedIndex.value = index
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        loading.value = true
        // Goods are requested only after config arrives and init has built the pay methods. A null
        // config ends in initFailed and no goods request is made.
        Api.instance().queryInitData(true, false, object : RespDataCallback<AppUniversal?> {
            override fun onResponse(
                successful: Boolean,
                code: Int,
                msg: String,
                appUniversal: AppUniversal?
            ) {
                if (appUniversal != null) {
                    init(appUniversal)
                    Api.instance().getAppGoods(object : RespDataCallback<List<AppGoods>> {
                        override fun onResponse(
                            successful: Boolean,
                            code: Int,
                            msg: String,
                            list: List<AppGoods>?
                        ) {
                            loading.value = false
                            // Marked initialized even when the goods request fails; the failure is
                            // only reported by the toast below.
                            initialized.value = true
                            if (list != null) {
                                if (list.isNotEmpty()) {
                                    // The first recommended goods is pre-checked; if none is
                                    // recommended, the first in the list is. An empty list is
                                    // published as-is with nothing checked.
                                    val index = list.indexOfFirst { it.recommend == true }
                                    if (index != -1) {
                                        list[index].checked = true
                                    } else {
                                        list[0].checked = true
                                    }
                                }
                                goodsList.value = list
                            }
                            if (!successful) {
                                ToastUtils.showShort("VIP套餐获取失败")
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

    /**
     * Returns silently when no goods or no pay method is checked.
     */
    fun placeOrder(activity: Activity) {
        val goods = goodsList.value?.firstOrNull { it.checked } ?: return
        val item = payMethodItems.value?.firstOrNull { it.checked } ?: return
        // The install check applies only to the in-app Alipay methods; XunhuPay Alipay is paid
        // through H5, so it is not checked.
        if (item.title == "支付宝" && !isAlipayInstalled(activity) && (item.method == "ALIPAY" || item.method == "YunGouOS-ALIPAY")) {
            ToastUtils.showShort("手机未安装支付宝，请选择其他支付方式")
            return
        }
        // Every method shown under the WeChat title, including YunGouOS, requires the WeChat app.
        if (item.title == "微信" && !isWXInstalled(activity)) {
            ToastUtils.showShort("手机未安装微信，请选择其他支付方式")
            return
        }
        weakActivity = WeakReference(activity)
        when (item.method) {
            "WXPAY", "ALIPAY", "YunGouOS-WXPAY", "YunGouOS-ALIPAY", "XunhuPay-ALIPAY" -> {
                // Both poll counters restart for each new order, so an earlier order's retries do
                // not shorten this one's.
                queryCount = 0
                queryFailCount = 0
                paying.value = true
                when (item.method) {
                    "ALIPAY" -> {
                        Api.instance().placeOrderByAlipay(goods.goodsId!!, 1, orderDataCallback)
                    }
                    "WXPAY" -> {
                        Api.instance().placeOrderByWXPay(goods.goodsId!!, 1, orderDataCallback)
                    }
                    "YunGouOS-WXPAY" -> {
                        Api.instance().placeOrderByYunGouOSWXPay(goods.goodsId!!, 1, orderDataCallback)
                    }
                    "YunGouOS-ALIPAY" -> {
                        Api.instance().placeOrderByYunGouOSAlipay(goods.goodsId!!, 1, orderDataCallback)
                    }
                    "XunhuPay-ALIPAY" -> {
                        Api.instance().placeOrderByXunhuAlipay(goods.goodsId!!, 1, orderDataCallback)
                    }
                }
            }
            "CDKEYPAY" -> {
                // Card-key goods are bought on an external page; without a URL the goods cannot be
                // bought this way.
                if (goods.cdkeyDetailUrl.isNullOrEmpty()) {
                    ToastUtils.showShort("暂未上架，请选择其他套餐")
                    return
                }
                try {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(goods.cdkeyDetailUrl)
                    activity.startActivity(intent)
                } catch (e: Throwable) {
                    ToastUtils.showShort("下单失败")
                }
            }
        }
    }

    /**
     * 查询支付结果
     */
    fun queryPayResult(orderId: String) {
        // Cleared so the finished order is not reused. This method is re-entered from executor
        // threads, hence postValue.
        orderData = null
        queryingResult.postValue(true)
        Api.instance().queryOrderStatus(orderId, object : RespDataCallback<String?> {
            override fun onResponse(successful: Boolean, code: Int, msg: String, data: String?) {
                if (successful) {
                    when (data) {
                        "SUCCESS" -> {
                            checkPayResultByQueryUserInfo {
                                paySuccess.value = Event(Unit)
                            }
                        }
                        "CLOSED" -> {
                            queryingResult.value = false
                            ToastUtils.showShort("订单已关闭")
                        }
                        "REFUNDED" -> {
                            queryingResult.value = false
                            ToastUtils.showShort("订单已退款")
                        }
                        "NOT_EXIST" -> {
                            queryingResult.value = false
                            ToastUtils.showShort("订单不存在")
                        }
                        "UNPAID" -> {
                            // Starting from queryCount 0, an UNPAID reply is re-polled after one
                            // second up to ten times, about ten seconds in all, before onQueryFail
                            // takes over.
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
                            // An unrecognised status or a failed request is handled like a timeout
                            // and goes through the three-second retry path.
                            onQueryFail(orderId)
                        }
                    }
                } else {
                    onQueryFail(orderId)
                }
            }
        })
    }

    companion object {
        private const val TAG = "PayViewModel"
    }
}
