/*
 * Shows the page named by the starting intent's "url" extra, with an optional "title" and an
 * optional open-in-browser menu item. onCreate reads the extras, configures the WebView through
 * initWebView and loads rootUrl. The client keeps currentUrl in step with link navigations, and
 * onBackPressed compares currentUrl with rootUrl to choose between going back in the page and
 * leaving. The menu reopens rootUrl in another app, or clears the cache and reloads it.
 */
package cn.galrarex.netdebugger.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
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

class WebViewActivity : BaseSimpleBindingActivity<WebViewActivityBinding>() {
    companion object {
        @SuppressLint("SetJavaScriptEnabled")
        fun initWebView(webView: WebView, webViewClient: WebViewClient, webChromeClient: WebChromeClient) {
            webView.settings.let {
                it.javaScriptEnabled = true // 支持js
                it.allowFileAccess = true // 支持文件
                it.allowFileAccessFromFileURLs = false
                it.allowUniversalAccessFromFileURLs = false
                it.cacheMode = WebSettings.LOAD_NO_CACHE // 不使用缓存
                it.setSupportZoom(true) // 支持缩放
                it.useWideViewPort = true // 支持viewport
                it.domStorageEnabled = true // 开启DOM存储
                it.loadWithOverviewMode = true // 缩放至屏幕大小
                it.builtInZoomControls = true
                it.displayZoomControls = false
                it.javaScriptCanOpenWindowsAutomatically = true
                it.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
                it.setSupportMultipleWindows(true)
            }
            webView.webChromeClient = webChromeClient
            webView.webViewClient = webViewClient
        }
    }

    private var canOpenInBrowser = false
    private var rootUrl = ""
    private var currentUrl = ""
    private val webViewClient = object : WebViewClient() {
        // Loads the link inside this WebView and records it as currentUrl, and returning true
        // tells the WebView that this method handled it.
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            currentUrl = url ?: ""
            view?.loadUrl(currentUrl)
            return true
        }

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                currentUrl = request?.url.toString()
            }
            // This calls the base class's String overload, not the override above, so the default
            // false lets the WebView load the request itself.
            return super.shouldOverrideUrlLoading(view, request?.url.toString())
        }
    }
    private val webChromeClient = object : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
        }
    }

    override fun onBackPressed() {
        // Example: with root A, following link B sets currentUrl to B, so back steps through
        // history. Once history is empty the root is reloaded, and back leaves the activity only
        // when currentUrl equals rootUrl.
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
        // With no URL there is nothing to show, so the activity closes before touching the
        // WebView.
        if (TextUtils.isEmpty(rootUrl)) {
            finish()
            return
        }
        currentUrl = rootUrl
        setSupportActionBar(binding.toolbar)
        intent.getStringExtra("title")?.let {
            title = it
        }
        initWebView(binding.webView, webViewClient, webChromeClient)
        binding.webView.loadUrl(rootUrl)
        canOpenInBrowser = intent.getBooleanExtra("can_open_in_browser", false)
        // Rebuilds the menu so that the open-in-browser item's visibility follows the flag just
        // read.
        if (canOpenInBrowser) {
            invalidateOptionsMenu()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.web_view, menu)
        menu?.findItem(R.id.menuOpenInBrowser)?.isVisible = canOpenInBrowser
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        binding.webView.destroy()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menuOpenInBrowser -> {
                // Opens the root URL, not the page currently shown.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(rootUrl)))
            }
            R.id.menuRefresh -> {
                // Clears the cache, including its disk files, and reloads the root page rather
                // than the current one.
                binding.webView.clearCache(true)
                binding.webView.loadUrl(rootUrl)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun getViewBindingClass(): Class<WebViewActivityBinding> = WebViewActivityBinding::class.java
}
