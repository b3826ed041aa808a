/*
 * Runs a purchase screen for one goods item, offered as a row of cards, one per quantity passed in
 * the intent, and closes at once if the goods id or quantity array is missing. The selected
 * quantity is sent to PayViewModel.placeOrder. LiveData flags from the view model drive one shared
 * loading dialog. One-shot events finish the screen, show errors, or start an H5 flow in one of
 * two WebViews that hands off to an external app through ACTION_VIEW. The isXunhuPayH5Pay and
 * isYunGouOSH5Pay flags record that hand-off, so onResume can ask the user to confirm and then
 * query the order; a WXPayResult posted on EventBus also triggers a query.
 */
package cn.wandersnail.internal.uicommon.pay

import android.annotation.SuppressLint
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.wandersnail.commons.util.DimensionUtils
import cn.wandersnail.commons.util.Logger
import cn.wandersnail.commons.util.TextUtils
import cn.wandersnail.commons.util.ToastUtils
import cn.wandersnail.internal.entity.EventObserver
import cn.wandersnail.internal.entity.WXPayResult
import cn.wandersnail.internal.uicommon.InternalDataBindingActivity
import cn.wandersnail.internal.uicommon.databinding.PayActivityBinding
import cn.wandersnail.internal.uicommon.databinding.PayGoodsItemBinding
import cn.wandersnail.internal.uicommon.dialog.LoadDialog
import cn.wandersnail.internal.uicommon.vip.PayMethodRecyclerAdapter
import cn.wandersnail.widget.dialog.MessageDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Deprecation is suppressed for onBackPressed and for the String-url shouldOverrideUrlLoading
 * overloads used below.
 */
@Suppress("DEPRECATION")
class PayActivity : InternalDataBindingActivity<PayViewModel, PayActivityBinding>() {
    /**
     * Intent extra keys. EXTRA_GOODS_ID must be an int of 0 or more, and EXTRA_QUANTITY_ARRAY must
     * be a non-empty int array, or onCreate finishes the activity.
     */
    companion object {
        const val EXTRA_GOODS_ID = "extra_goods_id"
        const val EXTRA_TITLE = "extra_title"
        const val EXTRA_QUANTITY_ARRAY = "extra_quantity_array"
        const val EXTRA_PAY_TIPS = "pay_tips"
    }

    /**
     * Each flag is set to true when its flow first tries to open the external app. Until it is
     * cleared, repeated redirects do not launch the app again and the WebView stops following
     * URLs. The pay button clears both flags before each order, and so does either button of the
     * confirm dialog.
     */
    internal var isXunhuPayH5Pay = false
    internal var isYunGouOSH5Pay = false
    /**
     * Built lazily, once, and not cancelable, so the user must choose. "Completed" queries the
     * result for orderData's orderId. Both buttons clear the flags so the next onResume does not
     * show the dialog again.
     */
    private val resultConfirmDialog by lazy {
        MessageDialog(this)
                .setMessage("请确认订单支付状态，是否完成支付？")
                .setPositiveButton("已完成") {
                    isYunGouOSH5Pay = false
                    isXunhuPayH5Pay = false
                    val orderId = viewModel.orderData!!.orderId
                    viewModel.queryPayResult(orderId!!)
                }
                .setNegativeButton("未支付") {
                    isYunGouOSH5Pay = false
                    isXunhuPayH5Pay = false
                }
                .setCancelable(false)
    }
    /**
     * One dialog is shared by the loading, paying and queryingResult observers, so the last value
     * reported by any of them decides whether it is showing.
     */
    private val loadDialog by lazy {
        LoadDialog(this)
    }
    /**
     * Quantity used for the order, changed by tapping a card. If 1 is not in the quantity array,
     * no card shows as checked until one is tapped.
     */
    private var quantity = 1

    override fun getViewModelClass(): Class<PayViewModel> {
        return PayViewModel::class.java
    }

    /**
     * Null or false dismisses the dialog. Callers in this class pass only the flag, so the
     * dialog's text is always hidden here.
     */
    private fun showLoading(loading: Boolean?, text: String? = null) {
        if (loading == true) {
            if (!text.isNullOrEmpty()) {
                loadDialog.setText(text)
            } else {
                loadDialog.hideText()
            }
            loadDialog.show()
        } else {
            loadDialog.dismiss()
        }
    }

    override fun getViewBindingClass(): Class<PayActivityBinding> {
        return PayActivityBinding::class.java
    }

    override fun useLightMode(): Boolean {
        return true
    }

    /**
     * 调起支付宝app
     * @param url 支付宝scheme，或需要在支付宝中打开的链接
     */
    internal fun pullUpAlipayApp(url: String) {
        Logger.debug("PayActivity", "调起支付宝")
        // The flag is set before starting the app, so a second redirect that reaches this method
        // while the first hand-off is pending does nothing.
        if (!isXunhuPayH5Pay) {
            isXunhuPayH5Pay = true
            runCatching {
                var scheme = url
                if (!url.startsWith("alipays:") && !url.startsWith("alipay")) {
                    // 拼接参数
                    scheme = "alipays://platformapi/startapp?appId=20000067&url=${url}"
                }
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(scheme)))
                // The WebView is hidden only after startActivity returned without throwing.
                binding.webView.visibility = View.GONE
            }.onFailure {
                ToastUtils.show("手机未安装支付宝")
                viewModel.paying.value = false
            }
        }
    }

    /**
     * Back first walks webView's history, then hides it, then leaves. Only binding.webView is
     * checked; webViewAction does not affect back handling.
     */
    override fun onBackPressed() {
        if (binding.webView.canGoBack() && binding.webView.visibility == View.VISIBLE) {
            binding.webView.goBack()
        } else if (binding.webView.visibility == View.VISIBLE) {
            binding.webView.visibility = View.GONE
        } else {
            super.onBackPressed()
        }
    }

    @SuppressLint("SetJavaScriptEnabled", "NotifyDataSetChanged")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The check avoids a second register call, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        binding.viewModel = viewModel
        binding.titleText.text = intent.getStringExtra(EXTRA_TITLE) ?: "购买商品"
        binding.tipsText.text = intent.getStringExtra(EXTRA_PAY_TIPS) ?: ""
        binding.closeImage.setOnClickListener { finish() }
        val goodsId = intent.getIntExtra(EXTRA_GOODS_ID, -1)
        val quantityArray = intent.getIntArrayExtra(EXTRA_QUANTITY_ARRAY)
        // Both intent extras are required; without them the screen finishes at the else branch.
        if (goodsId >= 0 && quantityArray != null && quantityArray.isNotEmpty()) {
            viewModel.loadGoods(goodsId)
            // Goods arrive later. Until then onBindViewHolder returns early and the cards stay
            // empty, so each update triggers a full refresh.
            viewModel.goods.observe(this) {
                binding.goodsList.adapter?.notifyDataSetChanged()
            }
            binding.goodsList.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
            binding.goodsList.adapter = Adapter(quantityArray)
            viewModel.loading.observe(this) {
                showLoading(it)
            }
            // Clearing the flags keeps a hand-off from an earlier order from raising the confirm
            // dialog after this order.
            binding.payButton.setOnClickListener {
                isYunGouOSH5Pay = false
                isXunhuPayH5Pay = false
                viewModel.placeOrder(this, quantity)
            }
            viewModel.paying.observe(this) {
                showLoading(it)
            }
            viewModel.queryingResult.observe(this) {
                showLoading(it)
            }
            // RESULT_OK tells the caller that the purchase succeeded.
            viewModel.paySuccess.observe(this, EventObserver {
                setResult(RESULT_OK)
                finish()
            })
            viewModel.initFailed.observe(this, EventObserver {
                ToastUtils.show("页面初始化失败")
            })
            // The only way out of this non-cancelable dialog is its button, which closes the
            // screen.
            viewModel.payResultQueryFail.observe(this, EventObserver {
                MessageDialog(this)
                    .setMessage("订单状态查询失败，如您确定已支付，请过半小时后再次进入查询是否购买成功，如仍未购买成功，请在建议和反馈中提供订单号，我们会在24小时内完成处理，感谢谅解。")
                    .setPositiveButton("知道了") {
                        finish()
                    }
                    .setCancelable(false)
                    .show()
            })
            // 支付方式列表
            val payMethodAdapter = PayMethodRecyclerAdapter(this)
            binding.payMethodList.adapter = payMethodAdapter
            viewModel.payMethodItems.observe(this) {
                payMethodAdapter.setData(it)
            }

            // Both WebViews get the same settings: JavaScript on, no cache, and a wide viewport
            // with overview mode so the page fits the screen width.
            binding.webView.settings.javaScriptEnabled = true
            binding.webView.settings.allowFileAccess = true
            binding.webView.settings.useWideViewPort = true
            binding.webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
            binding.webView.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING;//支持内容重新布局
            binding.webView.settings.loadWithOverviewMode = true
            binding.webViewAction.settings.javaScriptEnabled = true
            binding.webViewAction.settings.allowFileAccess = true
            binding.webViewAction.settings.useWideViewPort = true
            binding.webViewAction.settings.cacheMode = WebSettings.LOAD_NO_CACHE
            binding.webViewAction.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING;//支持内容重新布局
            binding.webViewAction.settings.loadWithOverviewMode = true
            // A returnUrl is required. It is sent as the Referer header on the first load and on
            // every later load inside this WebView; without it nothing is loaded.
            viewModel.requestYunGouOSWXH5Pay.observe(this, EventObserver {
                binding.webView.requestFocus()
                val headers = HashMap<String, String>()
                val returnUrl = viewModel.orderData?.returnUrl ?: return@EventObserver
                headers["Referer"] = returnUrl
                binding.webView.loadUrl(viewModel.orderData!!.paymentData!!, headers)
                // 设置web视图客户端
                binding.webView.webViewClient = object : WebViewClient() {
                    override fun shouldOverrideUrlLoading(
                        view: WebView?,
                        url: String?
                    ): Boolean {
                        // A weixin pay URL is handed to the external app, but only once per
                        // hand-off. Any other non-empty URL is reloaded in this view with the same
                        // headers, and only while no hand-off is pending. Because the method
                        // always returns true, the WebView never navigates on its own.
                        if (url?.startsWith("weixin://wap/pay?") == true || url?.startsWith("http://weixin/wap/pay") == true) {
                            Logger.debug("PayActivity", "调起微信支付")
                            if (!isYunGouOSH5Pay) {
                                isYunGouOSH5Pay = true
                                runCatching {
                                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                                }.onFailure {
                                    ToastUtils.show("手机未安装微信")
                                    viewModel.paying.value = false
                                }
                            }
                        } else if (!url.isNullOrEmpty()) {
                            Logger.warn("PayActivity", "shouldOverrideUrlLoading，url = $url")
                            if (!isYunGouOSH5Pay) {
                                view?.loadUrl(url, headers)
                            }
                        }
                        // 如果不需要其他对点击链接事件的处理返回true，否则返回false
                        return true
                    }

                    // The newer overload converts the request to a string and delegates, so both
                    // API paths share one rule.
                    @Suppress("OVERRIDE_DEPRECATION")
                    override fun shouldOverrideUrlLoading(
                        view: WebView?,
                        request: WebResourceRequest?
                    ): Boolean {
                        val url = request?.url?.toString()
                        return shouldOverrideUrlLoading(view, url)
                    }
                }
            })
            // When orderData has a qrCodeUrl, the WebView is skipped and the app is opened
            // directly. Otherwise the payment page is shown in webViewAction, and paying is
            // cleared so the loading dialog does not cover the page.
            viewModel.requestXunhuAlipayH5Pay.observe(this, EventObserver {
                val orderData = viewModel.orderData ?: return@EventObserver
                val qrCodeUrl = orderData.qrCodeUrl
                if (!qrCodeUrl.isNullOrEmpty()) {
                    pullUpAlipayApp(qrCodeUrl)
                } else {
                    binding.webViewAction.visibility = View.VISIBLE
                    viewModel.paying.value = false
                    binding.webViewAction.requestFocus()
                    binding.webViewAction.loadUrl(orderData.paymentData!!)
                    Logger.debug("PayActivity", "迅虎支付原始：${orderData.paymentData!!}")
                    // 设置web视图客户端
                    binding.webViewAction.webViewClient = object : WebViewClient() {
                        override fun shouldOverrideUrlLoading(
                            view: WebView?,
                            url: String?
                        ): Boolean {
                            Logger.debug("PayActivity", "迅虎支付：$url")
                            if (url?.startsWith("alipays:") == true || url?.startsWith("alipay") == true || url?.startsWith("https://qr.alipay.com/") == true) {
                                pullUpAlipayApp(url!!)
                            } else if (!url.isNullOrEmpty()) {
                                Logger.warn("PayActivity", "shouldOverrideUrlLoading，url = $url")
                                if (!isXunhuPayH5Pay) {
                                    view?.loadUrl(url)
                                }
                            }
                            // 如果不需要其他对点击链接事件的处理返回true，否则返回false
                            return true
                        }

                        @Suppress("OVERRIDE_DEPRECATION")
                        override fun shouldOverrideUrlLoading(
                            view: WebView?,
                            request: WebResourceRequest?
                        ): Boolean {
                            val url = request?.url?.toString()
                            return shouldOverrideUrlLoading(view, url)
                        }
                    }
                }
            })
        } else {
            finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWXPayResult(result: WXPayResult) {
        viewModel.paying.value = false
        // -2：用户取消支付
        if (result.code == -2) {
            ToastUtils.show("支付已取消")
        } else if (viewModel.activeOrderId.isNotEmpty()) {
            viewModel.queryPayResult(viewModel.activeOrderId)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering matches the register call in onCreate, so the destroyed activity gets no
        // more WXPayResult events.
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // On returning from the external app, a paying state with no query running is cleared so
        // the loading dialog goes away.
        if (viewModel.queryingResult.value != true && viewModel.paying.value == true) {
            viewModel.paying.value = false
        }
        val orderId = viewModel.orderData?.orderId
        // A hand-off happened and an order exists, so the user is asked whether the payment
        // finished before any query is made.
        if ((isYunGouOSH5Pay || isXunhuPayH5Pay) && !orderId.isNullOrEmpty()) {
            resultConfirmDialog.show()
        }
    }

    /**
     * One card per quantity. A card is checked when its quantity equals the selected quantity.
     */
    private inner class Adapter(val quantityArray: IntArray) :
        RecyclerView.Adapter<ViewHolder>() {
        override fun getItemCount(): Int {
            return quantityArray.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val goods = viewModel.goods.value ?: return
            holder.itemBinding.position = position
            val itemQuantity = quantityArray[position]
            holder.itemBinding.checked = quantity == itemQuantity
            // The second tier is checked first. For example, with nowPrice 2.0, discountMinNum1 5
            // at 0.9 and discountMinNum2 10 at 0.8: quantity 12 gives 1.6 each and amount 19.2,
            // quantity 6 gives 1.8 and 10.8, and quantity 3 gives 2.0 and 6.0. A minimum below 1
            // never matches, because the range starts at 1.
            val price = if (goods.discountMinNum2!! in 1..itemQuantity) {
                goods.nowPrice!! * goods.wholesaleDiscount2!!
            } else if (goods.discountMinNum1!! in 1..itemQuantity) {
                goods.nowPrice!! * goods.wholesaleDiscount1!!
            } else {
                goods.nowPrice!!
            }
            // If the font asset fails to load, the default typeface stays.
            try {
                holder.itemBinding.tvAmount.typeface =
                        Typeface.createFromAsset(assets, "font/DINCond-Bold.otf")
            } catch (ignore: Throwable) {

            }
            val amount = price * itemQuantity
            // The unit price is formatted to three decimals and the amount to two, for example
            // "1.600" and "19.20", before TextUtils.trimZeros.
            holder.itemBinding.tvPrice.text = "¥" + TextUtils.trimZeros(String.format("%.3f", price))
            holder.itemBinding.tvAmount.text = TextUtils.trimZeros(String.format("%.2f", amount))
            holder.itemBinding.tvTitle.text = goods.name
            holder.itemBinding.tvQuantity.text = "x$itemQuantity"
            val params = holder.itemBinding.root.layoutParams as RecyclerView.LayoutParams
            // The first card gets a 20dp start margin and the last a 20dp end margin. With a
            // single quantity only the position-0 branch runs, so that card has no end margin.
            if (position == 0) {
                params.marginStart = DimensionUtils.dp2px(20f)
                params.marginEnd = DimensionUtils.dp2px(0f)
            } else if (position == quantityArray.size - 1) {
                params.marginStart = DimensionUtils.dp2px(8f)
                params.marginEnd = DimensionUtils.dp2px(20f)
            } else {
                params.marginStart = DimensionUtils.dp2px(8f)
                params.marginEnd = DimensionUtils.dp2px(0f)
            }
            holder.itemBinding.root.layoutParams = params
            // Applies position and checked at once, so the click listener reads the current
            // position.
            holder.itemBinding.executePendingBindings()
        }

        @SuppressLint("NotifyDataSetChanged")
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val binding = PayGoodsItemBinding.inflate(layoutInflater, parent, false)
            // The position is read at click time because holders are recycled across positions. A
            // full refresh is needed because the previously checked card must also be unchecked.
            binding.root.setOnClickListener {
                quantity = quantityArray[binding.position!!]
                notifyDataSetChanged()
            }
            return ViewHolder(binding)
        }
    }

    /**
     * Holds the item binding so binding and click handling can reach its views and its position
     * variable.
     */
    private class ViewHolder(val itemBinding: PayGoodsItemBinding) :
        RecyclerView.ViewHolder(itemBinding.root)
}
