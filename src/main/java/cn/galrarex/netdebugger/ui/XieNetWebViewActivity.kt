/*
 * Shows one web page whose address and optional title arrive as intent extras. onCreate closes at
 * once without a URL, otherwise configures the WebView through initWebView and loads the root
 * page. The WebViewClient keeps link clicks inside the WebView and records the requested address
 * in currentUrl. onBackPressed compares currentUrl with rootUrl to choose between history,
 * reloading the root, or leaving.
 */
package cn.galrarex.netdebugger.ui

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import cn.galrarex.netdebugger.R
import cn.galrarex.netdebugger.databinding.WebViewActivityBinding

/**
 * description: 公共的加载网页的Activity
 */
class XieNetWebViewActivity : XieNetBaseSimpleBindingActivity<WebViewActivityBinding>() {

    companion object {

        @SuppressLint("SetJavaScriptEnabled")
        fun initWebView(
            webView: WebView,
            webViewClient: WebViewClient,
            webChromeClient: WebChromeClient
        ) {
            webView.settings.apply {
                //允许js交互
                javaScriptEnabled = true
                //支持file文件协议（目的就是为了加载本地的html文件）
                allowFileAccess = true
                // File access is on, but script in file: pages may not read other files or any
                // other origin.
                allowFileAccessFromFileURLs = false
                allowUniversalAccessFromFileURLs = false
                //关闭webview中缓存
                cacheMode = WebSettings.LOAD_NO_CACHE
                //设置可以支持缩放
                setSupportZoom(true)
                //设置是否自适应屏幕，false：根据内联标签设置缩放
                useWideViewPort = true
                // 开启DOM storage (存储) API功能
                domStorageEnabled = true
                // 设置此属性，可任意比例缩放。
                loadWithOverviewMode = true
                //是否显示缩放按钮
                builtInZoomControls = true
                // 缩放按钮是否显示（必须设置了builtInZoomControls(true)下才有效）
                displayZoomControls = false
                //支持自动打开窗口
                javaScriptCanOpenWindowsAutomatically = true
                // 开启https/http混合内容
                mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
                // With this on, new-window requests go to WebChromeClient.onCreateWindow, which
                // the client below leaves at its default.
                setSupportMultipleWindows(true)
            }
            //自定义chromeClient
            webView.webChromeClient = webChromeClient
            webView.webViewClient = webViewClient
        }
    }

    /**
     * Empty until onCreate reads the "url" extra; menu refresh and back handling both return here.
     */
    private var rootUrl = ""
    /**
     * Changed only by the URL-loading overrides and by the reset in onBackPressed.
     */
    private var currentUrl = ""

    private val webViewClient: WebViewClient = object : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            currentUrl = url ?: ""
            // Loading the URL here and returning true keeps navigation in this WebView instead of
            // handing it to another app.
            view?.loadUrl(currentUrl)
            //true:控制页面在WebView中打开，false:WebView会调用系统浏览器或另一个用于处理URL的Activity进行加载
            return true
        }

        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean {
            //兼容android 7.0之后的新版本
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                currentUrl = request?.url.toString()
            }
            // The super call dispatches to the String overload above, which records the URL, loads
            // it and returns true.
            return super.shouldOverrideUrlLoading(view, request?.url.toString())
        }

    }
    private val webChromeClient: WebChromeClient = object : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
        }
    }

    /**
     * Example: if currentUrl differs from rootUrl and there is no history, the root page is
     * reloaded instead of closing; only when they match does back leave.
     */
    override fun onBackPressed() {
        if (currentUrl != rootUrl) {
            if (binding.webView.canGoBack()) {
                binding.webView.goBack()
            } else {
                currentUrl = rootUrl
                binding.webView.loadUrl(rootUrl)
            }
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        rootUrl = intent.getStringExtra("url") ?: ""
        // An absent or empty extra finishes the activity; the return skips WebView setup.
        if (TextUtils.isEmpty(rootUrl)) {
            finish()
            return
        }
        currentUrl = rootUrl
        setSupportActionBar(binding.toolbar)
        val title = intent.getStringExtra("title")
        if (title != null) {
            setTitle(title)
        }
        // Settings and clients must be in place before the first load so it uses them.
        initWebView(binding.webView, webViewClient, webChromeClient)
        binding.webView.loadUrl(rootUrl)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.single_item_menu, menu)
        menu?.findItem(R.id.menuAction)?.setTitle(R.string.refresh)
        menu?.findItem(R.id.menuAction)?.setIcon(R.drawable.ic_refresh_24dp)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        binding.webView.destroy()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menuAction) {
            // Refresh clears cached files too and always reloads the root page, not the current
            // one.
            binding.webView.clearCache(true)
            binding.webView.loadUrl(rootUrl)
        } else if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        // The refresh item still returns the super result rather than true.
        return super.onOptionsItemSelected(item)
    }

    override fun getLayoutId(): Int {
        return R.layout.web_view_activity
    }
}
