/*
 * Shows VIP goods in a horizontal list and payment methods in a second list, binds both to
 * OpenVipViewModel, and runs the payment flows: placing an order, activating a card key, a WeChat
 * H5 page in agreementWeb, and an Xunhu Alipay flow that either launches Alipay directly or goes
 * through protocolWeb. The view model raises one-shot events through EventObserver that tell the
 * activity which H5 flow to start. The activity then intercepts page navigations and hands
 * payment-scheme URLs to the external app. Two flags record that such an app was launched, so
 * onResume can ask the user to confirm, and confirming calls queryPayResult. WeChat app results
 * arrive as WXPayResult over EventBus, which is registered in onCreate and unregistered in
 * onDestroy.
 */
package cn.wandersnail.internal.uicommon.vip

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.core.view.isVisible
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.wandersnail.commons.util.Logger
import cn.wandersnail.commons.util.ToastUtils
import cn.wandersnail.commons.util.UiUtils
import cn.wandersnail.internal.api.entity.resp.AppGoods
import cn.wandersnail.internal.entity.EventObserver
import cn.wandersnail.internal.entity.WXPayResult
import cn.wandersnail.internal.uicommon.InternalDataBindingActivity
import cn.wandersnail.internal.uicommon.databinding.OpenVipActivityBinding
import cn.wandersnail.internal.uicommon.databinding.VipGoodsItemBinding
import cn.wandersnail.internal.uicommon.dialog.LoadDialog
import cn.wandersnail.widget.dialog.DefaultAlertDialog

import java.util.HashMap

import kotlin.jvm.JvmStatic

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OpenVipActivity : InternalDataBindingActivity<OpenVipViewModel, OpenVipActivityBinding>() {
    //是否已经调起了讯虎支付宝H5支付
    private var isXunhuPayH5Pay = false
    //是否已经调起了YunGouOS微信H5支付
    private var isYunGouOSH5Pay = false

    /**
     * Created lazily, non-cancelable and shown only from onResume. Both buttons clear both H5
     * flags, so the dialog does not appear again on the next resume. The positive button asserts
     * orderData and orderId are non-null, which onResume checks for orderId before showing it.
     */
    private val resultConfirmDialog: DefaultAlertDialog by lazy {
        DefaultAlertDialog(this)
            .setMessage("请确认订单支付状态，是否完成支付？")
            .setPositiveButton("已完成") {
                isYunGouOSH5Pay = false
                isXunhuPayH5Pay = false
                viewModel.queryPayResult(viewModel.orderData!!.orderId!!)
            }.setNegativeButton("未支付") {
                isYunGouOSH5Pay = false
                isXunhuPayH5Pay = false
            }.setCancelable(false)
    }

    private class ViewHolder(val itemBinding: VipGoodsItemBinding) : RecyclerView.ViewHolder(itemBinding.root)

    /**
     * Reads goodsList straight from the view model instead of keeping a copy, so the count and
     * each bound row always follow the current LiveData value; updateAdapter triggers the refresh.
     */
    private inner class Adapter : RecyclerView.Adapter<ViewHolder>() {
        override fun getItemCount(): Int {
            // A null list counts as empty, so no rows are bound.
            return viewModel.goodsList.value?.size ?: 0
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val list = viewModel.goodsList.value!!
            val item = list[position]
            holder.itemBinding.item = item
            // The font is loaded on every bind; any failure is swallowed and the price keeps the
            // default typeface.
            try {
                holder.itemBinding.tvNowPrice.typeface =
                    Typeface.createFromAsset(assets, "font/DINCond-Bold.otf")
            } catch (_: Throwable) {
            }
            val params = holder.itemBinding.root.layoutParams as RecyclerView.LayoutParams
            // The first item gets 20dp at the start, the last 8dp at the start and 20dp at the
            // end, and the others 8dp at the start, giving 20dp at both row ends and 8dp gaps.
            // With a single item, position 0 is also size - 1, the first branch wins, and its end
            // margin is 0.
            if (position == 0) {
                params.marginEnd = UiUtils.dp2px(0f)
                params.marginStart = UiUtils.dp2px(20f)
            } else if (position == list.size - 1) {
                params.marginEnd = UiUtils.dp2px(20f)
                params.marginStart = UiUtils.dp2px(8f)
            } else {
                params.marginStart = UiUtils.dp2px(8f)
                params.marginEnd = UiUtils.dp2px(0f)
            }
            // Assigning the params back makes the view apply the changed margins.
            holder.itemBinding.root.layoutParams = params
            // Applies the new item at once so the row shows the right goods before it is laid out,
            // not on the next frame.
            holder.itemBinding.executePendingBindings()
        }

        @SuppressLint("NotifyDataSetChanged")
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val binding = VipGoodsItemBinding.inflate(layoutInflater, parent, false)
            // A click checks every goods whose goodsId equals the clicked item's and unchecks the
            // rest, so goods sharing an id are checked together. notifyDataSetChanged rebinds all
            // rows to show the new selection.
            binding.root.setOnClickListener {
                viewModel.goodsList.value?.forEach {
                    it.checked = it.goodsId == binding.item!!.goodsId
                }
                notifyDataSetChanged()
            }
            return ViewHolder(binding)
        }
    }

    /**
     * Shared by the loading, paying and queryingResult observers; whichever emits last decides
     * whether it is shown, so paying=false hides it even while loading is still true.
     */
    private val loadDialog: LoadDialog by lazy {
        LoadDialog(this)
    }

    private fun showLoading(show: Boolean?) {
        // Null counts as false and dismisses the dialog.
        if (show == true) {
            loadDialog.show()
        } else {
            loadDialog.dismiss()
        }
    }

    companion object {
        const val EXTRA_PAY_TIPS = "pay_tips"

        /**
         * Binding adapter for the goodsList attribute. The list argument is ignored because
         * Adapter reads the view model directly; nothing happens before an adapter is set.
         */
        @BindingAdapter(requireAll = false, value = ["goodsList"])
        @JvmStatic
        @SuppressLint("NotifyDataSetChanged")
        fun updateAdapter(recyclerView: RecyclerView, list: List<AppGoods>?) {
            recyclerView.adapter?.notifyDataSetChanged()
        }
    }

    internal fun pullUpAlipayApp(url: String) {
        Logger.d("PayActivity", "调起支付宝")
        // The flag stops repeated intercepted URLs from launching Alipay more than once; only
        // openButton or the confirm dialog clears it.
        if (!isXunhuPayH5Pay) {
            isXunhuPayH5Pay = true
            try {
                var tmp = url
                if (!tmp.startsWith("alipays:") && !tmp.startsWith("alipay")) {
                    tmp = "alipays://platformapi/startapp?appId=20000067&url=$url"
                }
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(tmp)))
                binding.protocolWeb.isVisible = false
            } catch (t: Throwable) {
                ToastUtils.showShort("手机未安装支付宝")
                viewModel.paying.value = false
            }
        }
    }

    override fun onBackPressed() {
        // Back first steps through protocolWeb's history, then hides the page, and only then
        // leaves the activity.
        if (binding.protocolWeb.canGoBack() && binding.protocolWeb.isVisible) {
            binding.protocolWeb.goBack()
        } else if (binding.protocolWeb.isVisible) {
            binding.protocolWeb.isVisible = false
        } else {
            super.onBackPressed()
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val tips = intent.getStringExtra(EXTRA_PAY_TIPS)
        binding.priceText.text = tips ?: ""
        // EventBus throws when the same subscriber registers twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        binding.viewModel = viewModel
        binding.closeImage.setOnClickListener {
            finish()
        }
        binding.payList.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.payList.adapter = Adapter()
        binding.openButton.setOnClickListener {
            // Clearing both flags stops an earlier H5 attempt from triggering the confirm dialog
            // for the new order.
            isYunGouOSH5Pay = false
            isXunhuPayH5Pay = false
            viewModel.placeOrder(this)
        }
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
            // RESULT_OK tells the caller that the VIP purchase succeeded.
            setResult(RESULT_OK)
            finish()
        })
        viewModel.initFailed.observe(this, EventObserver {
            ToastUtils.showShort("页面初始化失败")
        })
        // 支付结果查询失败时的提示
        viewModel.payResultQueryFail.observe(this, EventObserver {
            DefaultAlertDialog(this).setMessage("订单状态查询失败，如您确定已支付，请过半小时后再次进入个人中心，如仍未显示VIP已开通，请在建议和反馈中提供订单号，我们会在24小时内完成处理，感谢谅解。")
                .setPositiveButton("知道了") { finish() }.setCancelable(false).show()
        })
        binding.payButton.setOnClickListener {
            // Activation runs only when a card key was entered.
            if (!viewModel.cdkey.value.isNullOrEmpty()) {
                viewModel.activeCDKey()
            } else {
                ToastUtils.showShort("请输入卡密")
            }
        }
        viewModel.goodsList.observe(this) {
            // hasCard turns true if any goods has a cdkeyDetailUrl. A null list leaves it false,
            // so the card-key method is removed then too.
            var hasCard = false
            it?.forEach { goods ->
                if (!goods.cdkeyDetailUrl.isNullOrEmpty()) {
                    hasCard = true
                }
            }
            // 没有卡密商品则移除卡密支付
            if (!hasCard) {
                viewModel.payMethodItems.value?.removeAll { pm -> pm.title == "卡密" }
                // removeAll changed the list in place without notifying anyone; setting the same
                // value again makes LiveData notify observers such as the pay-method adapter.
                viewModel.payMethodItems.value = viewModel.payMethodItems.value
            }
        }
        val payAdapter = PayMethodRecyclerAdapter(this)
        binding.vipList.adapter = payAdapter
        viewModel.payMethodItems.observe(this) {
            payAdapter.setData(it)
        }
        // 初始化支付用的WebView
        binding.agreementWeb.settings.javaScriptEnabled = true
        // agreementWeb and protocolWeb get identical settings: JavaScript and file access on, wide
        // viewport, no cache.
        binding.agreementWeb.settings.allowFileAccess = true
        binding.agreementWeb.settings.useWideViewPort = true
        binding.agreementWeb.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        binding.agreementWeb.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
        binding.agreementWeb.settings.loadWithOverviewMode = true

        binding.protocolWeb.settings.javaScriptEnabled = true
        binding.protocolWeb.settings.allowFileAccess = true
        binding.protocolWeb.settings.useWideViewPort = true
        binding.protocolWeb.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        binding.protocolWeb.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
        binding.protocolWeb.settings.loadWithOverviewMode = true
        // 请求云购微信H5支付
        viewModel.requestYunGouOSWXH5Pay.observe(this, EventObserver {
            binding.agreementWeb.requestFocus()
            val httpHeaders = HashMap<String, String>()
            // The payment page loads only when the order has a returnUrl, which is sent as the
            // Referer header; without one nothing loads. The client is set right after the load
            // begins.
            viewModel.orderData?.returnUrl?.let { referer ->
                httpHeaders["Referer"] = referer
                binding.agreementWeb.loadUrl(viewModel.orderData!!.paymentData!!, httpHeaders)
                binding.agreementWeb.webViewClient = object : WebViewClient() {
                    override fun shouldOverrideUrlLoading(
                        view: WebView?,
                        url: String?
                    ): Boolean {
                        // WeChat pay links go to the WeChat app, at most once while
                        // isYunGouOSH5Pay is set. Other non-empty URLs reload in the same WebView
                        // with the Referer header, but only until WeChat is launched. Returning
                        // true means the WebView never navigates on its own.
                        if (url?.startsWith("weixin://wap/pay?") == true || url?.startsWith("http://weixin/wap/pay") == true) {
                            Logger.d("PayActivity", "调起微信支付")
                            if (!isYunGouOSH5Pay) {
                                isYunGouOSH5Pay = true
                                try {
                                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                                } catch (t: Throwable) {
                                    ToastUtils.showShort("手机未安装微信")
                                    viewModel.paying.value = false
                                }
                            }
                        } else if (url != null && url.isNotEmpty()) {
                            Logger.info("PayActivity", "shouldOverrideUrlLoading，url = $url")
                            if (!isYunGouOSH5Pay) {
                                view?.loadUrl(url, httpHeaders)
                            }
                        }
                        return true
                    }

                    override fun shouldOverrideUrlLoading(
                        view: WebView?,
                        request: WebResourceRequest?
                    ): Boolean {
                        // The request-based overload forwards the URL string to the string-based
                        // one, so both API paths share one rule.
                        return shouldOverrideUrlLoading(view, request?.url?.toString())
                    }
                }
            }
        })
        viewModel.requestXunhuAlipayH5Pay.observe(this, EventObserver {
            viewModel.orderData?.apply {
                // With a qrCodeUrl, Alipay launches directly; otherwise protocolWeb shows
                // paymentData, and paying is cleared so the loading dialog does not cover the
                // page.
                if (!qrCodeUrl.isNullOrEmpty()) {
                    pullUpAlipayApp(qrCodeUrl!!)
                } else {
                    binding.protocolWeb.isVisible = true
                    viewModel.paying.value = false
                    binding.protocolWeb.requestFocus()
                    binding.protocolWeb.loadUrl(paymentData!!)
                    Logger.d("PayActivity", "迅虎支付原始：${paymentData!!}")
                    binding.protocolWeb.webViewClient = object : WebViewClient() {
                        override fun shouldOverrideUrlLoading(
                            view: WebView?,
                            url: String?
                        ): Boolean {
                            Logger.d("PayActivity", "迅虎支付：$url")
                            // Alipay schemes and qr.alipay.com links go to pullUpAlipayApp. Other
                            // non-empty URLs reload in the same WebView without extra headers, but
                            // only until Alipay is launched.
                            if (url?.startsWith("alipays:") == true || url?.startsWith("alipay") == true || url?.startsWith("https://qr.alipay.com/") == true) {
                                pullUpAlipayApp(url!!)
                            } else if (url != null && url.isNotEmpty()) {
                                Logger.info("PayActivity", "shouldOverrideUrlLoading，url = $url")
                                if (!isXunhuPayH5Pay) {
                                    view?.loadUrl(url)
                                }
                            }
                            return true
                        }

                        override fun shouldOverrideUrlLoading(
                            view: WebView?,
                            request: WebResourceRequest?
                        ): Boolean {
                            return shouldOverrideUrlLoading(view, request?.url?.toString())
                        }
                    }
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // Coming back from an external app leaves paying true with no result; it is cleared unless
        // a result query is running. For example, after WeChat H5 payment paying is true and
        // queryingResult false, so paying becomes false and the dialog hides.
        if (viewModel.queryingResult.value != true && viewModel.paying.value == true) {
            viewModel.paying.value = false
        }

        val orderId = viewModel.orderData?.orderId
        // H5支付无法确定是否支付成功，需要用户确认
        if ((isYunGouOSH5Pay || isXunhuPayH5Pay) && !orderId.isNullOrEmpty()) {
            resultConfirmDialog.show()
        }
    }

    /**
     * Delivered on the main thread, so LiveData values can be set directly. Code -2 is treated as
     * a cancel; any other code queries the active order if one exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWXPayResult(result: WXPayResult) {
        viewModel.paying.value = false
        if (result.code == -2) {
            ToastUtils.showShort("支付已取消")
        } else if (viewModel.activeOrderId.isNotEmpty()) {
            viewModel.queryPayResult(viewModel.activeOrderId)
        }
    }

    override fun useLightMode(): Boolean = true
    override fun getViewBindingClass(): Class<OpenVipActivityBinding> = OpenVipActivityBinding::class.java
    override fun getViewModelClass(): Class<OpenVipViewModel> = OpenVipViewModel::class.java
}
