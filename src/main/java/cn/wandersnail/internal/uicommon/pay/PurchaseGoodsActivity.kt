/*
 * Runs the purchase screen: a goods list where one item is checked at a time, a payment method
 * list, and a confirm button that shows a PayConfirmDialog and then asks the view model to place
 * an order. The view model drives the rest through LiveData and EventObserver events. Loading
 * flags toggle a shared LoadDialog, success finishes with RESULT_OK, and H5 payment requests load
 * the order's paymentData into one of two WebViews. Those WebViews intercept navigation, pass
 * WeChat or Alipay URLs to the system through ACTION_VIEW, and set isYunGouOSH5Pay or
 * isXunhuPayH5Pay so the hand-off happens once. On return, onResume clears a leftover paying flag
 * and may ask whether payment finished, while WeChat SDK results arrive separately through
 * EventBus in onWXPayResult.
 */
package cn.wandersnail.internal.uicommon.pay

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.activity.OnBackPressedCallback
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.wandersnail.internal.entity.EventObserver
import cn.wandersnail.internal.entity.WXPayResult
import cn.wandersnail.internal.uicommon.InternalDataBindingActivity
import cn.wandersnail.internal.uicommon.databinding.PurchaseGoodsActivityBinding
import cn.wandersnail.internal.uicommon.databinding.VipGoodsItemBinding
import cn.wandersnail.internal.uicommon.dialog.LoadDialog
import cn.wandersnail.internal.uicommon.vip.PayMethodRecyclerAdapter
import cn.wandersnail.widget.dialog.CommonDialog

import cn.wandersnail.commons.util.Logger
import cn.wandersnail.commons.util.ToastUtil

import java.util.HashMap

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 支付界面
 */
abstract class PurchaseGoodsActivity<VM: PurchaseGoodsViewModel> : InternalDataBindingActivity<VM, PurchaseGoodsActivityBinding>() {

    override fun getViewBindingClass() = PurchaseGoodsActivityBinding::class.java

    override fun useLightMode() = true

    @SuppressLint("SetJavaScriptEnabled", "NotifyDataSetChanged")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing pay_tips extra shows as an empty string rather than null.
        binding.tvPayTips.text = intent.getStringExtra("pay_tips") ?: ""
        // The guard matters because EventBus throws if the same subscriber registers twice. The
        // subscription is removed in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Back works in stages. While the Xunhu WebView is visible it first steps back through its
        // history, then hides the WebView once there is no history left. Only when the WebView is
        // already hidden does back finish the activity.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (binding.webViewAction.canGoBack() && binding.webViewAction.visibility == View.VISIBLE) {
                    binding.webViewAction.goBack()
                } else if (binding.webViewAction.visibility == View.VISIBLE) {
                    binding.webViewAction.visibility = View.GONE
                } else {
                    finish()
                }
            }
        })
        binding.viewModel = viewModel
        binding.ivClose.setOnClickListener {
            finish()
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = Adapter()
        // One confirm dialog is reused for every tap on the confirm button.
        val dialog = PayConfirmDialog(this)
        binding.tvOk.setOnClickListener {
            // The subclass can veto ordering here before any of the checks below run.
            if (canPlaceOrder()) {
                // When no entry is checked, or a list is null, the title and the price both fall
                // back to "未知". The branches below compare against that same string to pick the
                // toast to show.
                val payMethod = viewModel.payMethodItems.value?.firstOrNull { it.checked }?.title ?: "未知"
                val price = viewModel.goodsList.value?.firstOrNull { it.checked }?.nowPriceStr ?: "未知"
                if (payMethod == "未知") {
                    ToastUtil.show("没有合适的支付方式")
                } else if (price == "未知") {
                    ToastUtil.show("没有选择商品")
                } else {
                    // Both hand-off flags are cleared before a new order. This lets the next
                    // intercepted WeChat or Alipay URL launch again, and keeps onResume from
                    // reopening the result dialog for an earlier attempt.
                    dialog.show(price, payMethod) {
                        isYunGouOSH5Pay = false
                        isXunhuPayH5Pay = false
                        viewModel.placeOrder(this)
                    }
                }
            }
        }
        // Three flags share this dialog. Any one of them turning false dismisses it, even while
        // another is still true.
        loadDialog.setCancelable(true)
        viewModel.loading.observe(this) {
            showLoading(it)
        }
        viewModel.paying.observe(this) {
            showLoading(it)
        }
        viewModel.queryingResult.observe(this) {
            showLoading(it)
        }
        viewModel.paySuccess.observe(this, EventObserver {
            setResult(Activity.RESULT_OK)
            finish()
        })
        viewModel.initFailed.observe(this, EventObserver {
            ToastUtil.show("页面初始化失败")
        })
        // A failed status query shows a dialog that cannot be cancelled, and its only button
        // closes the screen.
        viewModel.payResultQueryFail.observe(this, EventObserver {
            val dialog = CommonDialog(this@PurchaseGoodsActivity)
            dialog.messageView.text = "订单状态查询失败，如您确定已支付，请过半小时后再次进入个人中心，如仍未显示VIP已开通，请在建议和反馈中提供订单号，我们会在24小时内完成处理，感谢谅解。"
            dialog.setPositiveButton("知道了") {
                finish()
            }
            dialog.setCancelable(false).show()
        })
        val adapter = PayMethodRecyclerAdapter(this)
        binding.recyclerPayMethod.adapter = adapter
        // The 卡密 method is kept only if at least one goods item has a non-empty cdkeyDetailUrl.
        // For example, three goods that all have null or empty URLs cause it to be removed.
        viewModel.goodsList.observe(this) { list ->
            var disabledCdkey = true
            list?.forEach {
                if (!it.cdkeyDetailUrl.isNullOrEmpty()) {
                    disabledCdkey = false
                }
            }
            // 没有商品支持卡密时，移除卡密支付方式
            if (disabledCdkey) {
                // The list is edited in place, so the value is assigned back to itself to make
                // LiveData notify observers. The trimmed list then reaches the pay method adapter.
                viewModel.payMethodItems.value?.removeAll { it.title == "卡密" }
                viewModel.payMethodItems.value = viewModel.payMethodItems.value
            }
            adapter.notifyDataSetChanged()
            // The goods adapter reads viewModel.goodsList directly, so it must be told whenever
            // that list changes.
            binding.recyclerView.adapter?.notifyDataSetChanged()
        }
        viewModel.payMethodItems.observe(this) {
            adapter.setData(it)
        }
        // Both WebViews get the same settings. JavaScript is on, caching is off so each payment
        // page loads fresh, and wide-viewport overview layout makes desktop-width pages fit the
        // screen.
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.allowFileAccess = true
        binding.webView.settings.useWideViewPort = true
        binding.webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        binding.webView.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
        binding.webView.settings.loadWithOverviewMode = true

        binding.webViewAction.settings.javaScriptEnabled = true
        binding.webViewAction.settings.allowFileAccess = true
        binding.webViewAction.settings.useWideViewPort = true
        binding.webViewAction.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        binding.webViewAction.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
        binding.webViewAction.settings.loadWithOverviewMode = true
        // YunGouOS WeChat H5 pay sends the order's returnUrl as the Referer header. The event is
        // dropped silently if orderData or returnUrl is null, and paymentData must be non-null.
        viewModel.requestYunGouOSWXH5Pay.observe(this, EventObserver {
            binding.webView.requestFocus()
            val header = HashMap<String, String>()
            val orderData = viewModel.orderData ?: return@EventObserver
            val url = orderData.returnUrl ?: return@EventObserver
            header["Referer"] = url
            binding.webView.loadUrl(orderData.paymentData!!, header)
            // This client returns true for every URL, so it decides all navigation itself. WeChat
            // pay URLs go to the system, other non-empty URLs are reloaded with the same Referer,
            // and null or empty URLs are ignored.
            binding.webView.webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    if (url?.startsWith("weixin://wap/pay?") == true || url?.startsWith("http://weixin/wap/pay") == true) {
                        Logger.d("PurchaseGoodsActivity", "调起微信支付")
                        // The flag makes the WeChat launch happen once. It stays true until a
                        // result dialog button or a new order clears it, and onResume reads it.
                        if (!isYunGouOSH5Pay) {
                            isYunGouOSH5Pay = true
                            try {
                                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                            } catch (e: Throwable) {
                                ToastUtil.show("手机未安装微信")
                                viewModel.paying.value = false
                            }
                        }
                    } else if (url?.isNotEmpty() == true) {
                        Logger.log("PurchaseGoodsActivity", "shouldOverrideUrlLoading，url = $url")
                        // After the WeChat launch, further page navigations are swallowed.
                        if (!isYunGouOSH5Pay) {
                            view?.loadUrl(url, header)
                        }
                    }

                    return true
                }

                override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                    // The request-based overload forwards to the string version so both share the
                    // same routing.
                    return shouldOverrideUrlLoading(view, request?.url?.toString())
                }
            }
        })
        // Xunhu Alipay has two paths. Without a qrCodeUrl, the payment page opens in the visible
        // action WebView and paying is cleared so the loading dialog does not cover it. With a
        // qrCodeUrl, Alipay is launched directly.
        viewModel.requestXunhuAlipayH5Pay.observe(this, EventObserver {
            val orderData = viewModel.orderData ?: return@EventObserver
            if (orderData.qrCodeUrl.isNullOrEmpty()) {
                binding.webViewAction.visibility = View.VISIBLE
                viewModel.paying.value = false
                binding.webViewAction.requestFocus()
                binding.webViewAction.loadUrl(orderData.paymentData!!)
                Logger.d("PurchaseGoodsActivity", "迅虎支付原始：${orderData.paymentData!!}")
                binding.webViewAction.webViewClient = object : WebViewClient() {
                    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                        Logger.d("PurchaseGoodsActivity", "迅虎支付：$url")
                        // URLs starting with alipays: or alipay, or pointing at qr.alipay.com, go
                        // to pullUpAlipayApp. Other non-empty URLs are followed only until the
                        // Alipay launch flag is set.
                        if (url?.startsWith("alipays:") == true || url?.startsWith("alipay") == true || url?.startsWith("https://qr.alipay.com/") == true) {
                            pullUpAlipayApp(url)
                        } else if (url?.isNotEmpty() == true) {
                            Logger.log("PurchaseGoodsActivity", "shouldOverrideUrlLoading，url = $url")
                            if (!isXunhuPayH5Pay) {
                                view?.loadUrl(url)
                            }
                        }
                        return true
                    }

                    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                        return shouldOverrideUrlLoading(view, request?.url?.toString())
                    }
                }
            } else {
                pullUpAlipayApp(orderData.qrCodeUrl!!)
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // When returning from another app with no status query running, a leftover paying flag is
        // cleared so the loading dialog closes. For example, paying=true with queryingResult=false
        // becomes paying=false. With queryingResult=true, the flag is left for the query to
        // settle.
        if (viewModel.queryingResult.value != true) {
            val paying = viewModel.paying.value ?: false
            if (paying) {
                viewModel.paying.value = false
            }
        }
        val id = viewModel.orderData?.orderId
        // The confirmation appears only after an H5 launch set a flag and the order has an id.
        // Only the dialog buttons or a new order clear the flags, so every resume until then shows
        // it again.
        if (isYunGouOSH5Pay || isXunhuPayH5Pay) {
            if (!id.isNullOrEmpty()) {
                resultConfirmDialog.show()
            }
        }
    }

    /**
     * Called before the confirm dialog opens. Returning false makes the confirm tap do nothing.
     */
    abstract fun canPlaceOrder(): Boolean

    /**
     * The dialog is created on first use and then reused. Both buttons clear the launch flags.
     * Only "已完成" starts a status query, and it needs orderData and its orderId to be non-null.
     */
    val resultConfirmDialog: CommonDialog by lazy {
        CommonDialog(this).apply {
            messageView.text = "请确认订单支付状态，是否完成支付？"
            setPositiveButton("已完成") {
                isYunGouOSH5Pay = false
                isXunhuPayH5Pay = false
                viewModel.queryPayResult(viewModel.orderData!!.orderId!!)
            }
            setNegativeButton("未支付") {
                isYunGouOSH5Pay = false
                isXunhuPayH5Pay = false
            }
            setCancelable(false)
        }
    }

    /**
     * Results arrive on the main thread, so LiveData values can be set directly. Code -2 shows a
     * cancel toast. Any other code queries the status of activeOrderId, and the query is skipped
     * when that id is empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWXPayResult(result: WXPayResult) {
        viewModel.paying.value = false
        if (result.code == -2) {
            ToastUtil.show("支付已取消")
        } else {
            if (viewModel.activeOrderId.isNotEmpty()) {
                viewModel.queryPayResult(viewModel.activeOrderId)
            }
        }
    }

    class ViewHolder(val itemBinding: VipGoodsItemBinding) : RecyclerView.ViewHolder(itemBinding.root)

    /**
     * The adapter holds no list of its own. Its item count and rows come straight from
     * viewModel.goodsList.
     */
    inner class Adapter : RecyclerView.Adapter<ViewHolder>() {
        @SuppressLint("NotifyDataSetChanged")
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val itemBinding = VipGoodsItemBinding.inflate(layoutInflater, parent, false)
            // The listener is set once per holder but reads the item currently bound to it, so
            // recycled rows still select the right goods. Every entry whose goodsId differs is
            // unchecked, giving single selection, and then all rows are rebound.
            itemBinding.root.setOnClickListener {
                viewModel.goodsList.value?.forEach {
                    it.checked = it.goodsId == itemBinding.item!!.goodsId
                }
                notifyDataSetChanged()
            }
            return ViewHolder(itemBinding)
        }

        override fun getItemCount(): Int {
            return viewModel.goodsList.value?.size ?: 0
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // The position stays in range because getItemCount reads the same list.
            val item = viewModel.goodsList.value!![position]
            holder.itemBinding.item = item
            try {
                // The font is loaded from assets on every bind. If loading fails, the default
                // typeface stays.
                holder.itemBinding.tvNowPrice.typeface = Typeface.createFromAsset(assets, "font/DINCond-Bold.otf")
            } catch (ignore: Throwable) {
            }
            // Binding is applied now, so the row shows its new item before layout rather than on a
            // later frame.
            holder.itemBinding.executePendingBindings()
        }
    }

    /**
     * The loading, paying and queryingResult observers all share this dialog through showLoading.
     */
    val loadDialog by lazy {
        LoadDialog(this)
    }

    private fun showLoading(loading: Boolean?) {
        // A null value counts as not loading.
        if (loading == true) {
            loadDialog.show()
        } else {
            loadDialog.dismiss()
        }
    }

    /**
     * Each flag is set once its payment app is launched. While set, it blocks further launches and
     * WebView navigation for that provider and makes onResume ask for the result.
     */
    var isXunhuPayH5Pay: Boolean = false
    var isYunGouOSH5Pay: Boolean = false

    /**
     * This runs only while isXunhuPayH5Pay is false. Alipay scheme URLs open as they are, and any
     * other URL, such as an https QR link, is appended as the url parameter of an alipays startapp
     * link. On success the action WebView is hidden, and on failure paying is cleared.
     */
    fun pullUpAlipayApp(url: String) {
        Logger.d("PurchaseGoodsActivity", "调起支付宝")
        if (!isXunhuPayH5Pay) {
            isXunhuPayH5Pay = true
            try {
                val realUrl = if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    url
                } else {
                    "alipays://platformapi/startapp?appId=20000067&url=$url"
                }
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(realUrl)))
                binding.webViewAction.visibility = View.GONE
            } catch (e: Throwable) {
                ToastUtil.show("手机未安装支付宝")
                viewModel.paying.value = false
            }
        }
    }
}
