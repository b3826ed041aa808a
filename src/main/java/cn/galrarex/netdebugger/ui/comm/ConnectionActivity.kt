/*
 * Shows a live log for the connection passed in the intent. It lets the user choose how received
 * bytes are decoded, open a write dialog, and share the log as a text file. onCreate binds the
 * view model and wires the listeners, and each onDataSetChange event refills the list from a copy
 * of the view model's logs. Sharing also calls loadAd, which only loads an ad and sets
 * waitingShowAd once the ad is created. showAd then displays it on the next onResume, typically
 * after the share sheet closes, and canBack blocks the back key while that runs.
 */
package cn.galrarex.netdebugger.ui.comm

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import cn.wandersnail.commons.util.ToastUtils
import cn.wandersnail.commons.util.ShareUtils
import cn.wandersnail.internal.entity.EventObserver
import cn.wandersnail.internal.uicommon.dialog.LoadDialog
import cn.wandersnail.internal.utils.AppInfoUtil
import cn.galrarex.netdebugger.MyApp
import cn.galrarex.netdebugger.R
import cn.galrarex.netdebugger.data.local.entity.XieNetConnection
import cn.galrarex.netdebugger.databinding.ConnectionActivityBinding
import cn.galrarex.netdebugger.helper.AdHelper
import cn.galrarex.netdebugger.ui.BaseBindingActivity
import cn.galrarex.netdebugger.ui.adapter.XieNetRealtimeLogListAdapter
import cn.galrarex.netdebugger.ui.dialog.LoadingDialog
import cn.galrarex.netdebugger.ui.fast.FastSendActivity
import cn.galrarex.netdebugger.util.Utils
import org.nordaren.easyads.SimpleAdListener
import org.nordaren.easyads.base.IAd
import org.nordaren.easyads.option.FullVideoAdOption
import org.nordaren.easyads.option.InterstitialAdOption
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.Random

abstract class ConnectionActivity<VM : BaseConnectionViewModel> : BaseBindingActivity<VM, ConnectionActivityBinding>() {
    private val logsAdapter by lazy { XieNetRealtimeLogListAdapter(this) }
    private var writeDialog: WriteDialog? = null
    /**
     * The ad from loadAd, kept until it closes, fails or the activity is destroyed; loadAd leaves
     * a held ad alone while it is ready.
     */
    private var ad: IAd? = null
    private var loadingAd = false
    /**
     * Set by the ad's onCreate callback and cleared by showAd, so each loaded ad is shown at most
     * once.
     */
    private var waitingShowAd = false
    /**
     * False while showAd is presenting an ad; onBackPressed ignores the back key until an ad
     * callback or the 3-second timer in showAd restores it.
     */
    private var canBack = true
    private val loadDialog by lazy { LoadDialog(this) }

    override fun getViewBindingClass(): Class<ConnectionActivityBinding> {
        return ConnectionActivityBinding::class.java
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a connection extra the activity finishes at once, and no views or observers are
        // set up.
        val connection = intent.getParcelableExtra<XieNetConnection>("connection")
        if (connection != null) {
            setSupportActionBar(binding.toolbar)
            binding.setViewModel(viewModel)
            viewModel.connection = connection
            title = Utils.getConnectionTypeString(connection.type)
            binding.toolbar.subtitle = "${connection.host}:${connection.port}"
            binding.toolbar.setSubtitleTextAppearance(this, R.style.Toolbar_SubTitleText)
            // The listener is attached before the stored choice is checked below, so that check
            // call also pushes the stored encoding into viewModel.rxEncoding.
            binding.encodingGroup.setOnCheckedChangeListener { _, _ ->
                when {
                    binding.rbHex.isChecked -> viewModel.rxEncoding = "hex"
                    binding.rbAscii.isChecked -> viewModel.rxEncoding = "us-ascii"
                    binding.rbUtf8.isChecked -> viewModel.rxEncoding = "utf-8"
                }
            }
            // Any stored value other than "us-ascii" or "utf-8", including a missing one, selects
            // hex.
            val rxEncoding = MyApp.mmkv().decodeString("dev_page_rx_encoding", "hex")
            binding.encodingGroup.check(
                when (rxEncoding) {
                    "us-ascii" -> R.id.rbAscii
                    "utf-8" -> R.id.rbUtf8
                    else -> R.id.rbHex
                }
            )
            binding.tvCustomKeys.setOnClickListener {
                Utils.startActivity(this, Intent(this, FastSendActivity::class.java))
            }
            binding.tvShowWrite.setOnClickListener {
                // The dialog is built on the first click and reused; each entry it submits goes to
                // viewModel.write with false as the second argument.
                if (writeDialog == null) {
                    writeDialog = WriteDialog(this, viewModel, { data ->
                        viewModel.write(data, false)
                    })
                }
                writeDialog?.show()
            }
            // History changes are dropped until the dialog has been created.
            viewModel.writeHistories.observe(this) {
                writeDialog?.onHistoryChange(it)
            }
            binding.lv.adapter = logsAdapter
            // The adapter is refilled from viewModel.logs on every change, copied under the lock
            // that addLog and clear hold; it only scrolls to the last row when the row count
            // changed, so an update that keeps the count leaves the scroll position alone.
            viewModel.onDataSetChange.observe(this, EventObserver {
                val count = logsAdapter.count
                logsAdapter.clear(false)
                logsAdapter.addAll(synchronized(viewModel) { viewModel.logs.toList() })
                if (count != viewModel.logs.size) {
                    binding.lv.setSelection(logsAdapter.count - 1)
                }
            })
        } else {
            finish()
        }
    }

    override fun onBackPressed() {
        // Back is swallowed while an ad is being shown, so the user cannot leave mid-ad.
        if (!canBack) {
            return
        }
        super.onBackPressed()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.comm, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menuShare) {
            // Sharing needs at least one log line. loadAd runs first so an ad can load while the
            // file is written and the share sheet is open.
            if (hasLog()) {
                loadAd()
                shareLog()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun hasLog(): Boolean {
        if (viewModel.logs.isEmpty()) {
            ToastUtils.showShort("暂无日志")
            return false
        }
        return true
    }

    private fun loadAd() {
        // A new ad is requested only when the app allows ads and no ready ad is held; a held ad
        // that is not ready is destroyed first.
        if (MyApp.instance.canShowAd() && (ad == null || !ad!!.isReady) && !loadingAd) {
            ad?.destroy()
            ad = null
            val tryFullVideo = Random().nextBoolean() //是全屏广告吗
            val mmkv = MyApp.mmkv()
            val fullVideoShowingTime = mmkv.decodeLong("full_video_ad_showing_millis")
            // A full-screen video is tried with a one-in-two chance, and only if the last one
            // showed more than 600,000 ms (10 minutes) ago. Otherwise an interstitial is tried
            // under its own 10-minute timestamp, and if that is also too recent nothing is loaded.
            if (System.currentTimeMillis() - fullVideoShowingTime > 10 * 60 * 1000L && tryFullVideo) {
                val option = FullVideoAdOption()
                option.loadingMask = LoadingDialog(this)
                option.isLoadOnly = true
                option.listener = object : SimpleAdListener() {
                    override fun onCreate(ad: IAd) {
                        this@ConnectionActivity.ad = ad
                        // Because the option is load-only, creation just stores the ad and flags
                        // it for showAd instead of showing it here.
                        waitingShowAd = true
                    }

                    override fun onClose(ad: IAd) {
                        ad.destroy()
                        loadDialog.dismiss()
                        canBack = true
                        this@ConnectionActivity.ad = null
                    }

                    override fun onRenderFail(ad: IAd) {
                        loadDialog.dismiss()
                    }

                    override fun onRenderSuccess(ad: IAd) {
                        loadingAd = false
                    }

                    // A load failure resets every ad flag and re-enables back, so a later share
                    // can try again.
                    override fun onLoadFail(ad: IAd?) {
                        ad?.destroy()
                        canBack = true
                        this@ConnectionActivity.ad = null
                        waitingShowAd = false
                        loadingAd = false
                    }

                    override fun onShow(ad: IAd) {
                        canBack = true
                        loadDialog.dismiss()
                        // Recording the show time starts this ad kind's 10-minute gap.
                        mmkv.encode("full_video_ad_showing_millis", System.currentTimeMillis())
                    }
                }
                AdHelper.showFullVideo(this, option)
            } else {
                val instAdShowingTime = mmkv.decodeLong("inst_ad_showing_millis")
                if (System.currentTimeMillis() - instAdShowingTime > 10 * 60 * 1000L) {
                    val option = InterstitialAdOption()
                    option.isLoadOnly = true
                    option.listener = object : SimpleAdListener() {
                        override fun onCreate(ad: IAd) {
                            this@ConnectionActivity.ad = ad
                            waitingShowAd = true
                        }

                        override fun onClose(ad: IAd) {
                            ad.destroy()
                            loadDialog.dismiss()
                            canBack = true
                            this@ConnectionActivity.ad = null
                        }

                        override fun onRenderFail(ad: IAd) {
                            loadDialog.dismiss()
                        }

                        override fun onRenderSuccess(ad: IAd) {
                            loadingAd = false
                        }

                        override fun onLoadFail(ad: IAd?) {
                            canBack = true
                            this@ConnectionActivity.ad = null
                            waitingShowAd = false
                            loadingAd = false
                        }

                        override fun onShow(ad: IAd) {
                            canBack = true
                            loadDialog.dismiss()
                            // Same bookkeeping as the video branch, but under the interstitial's
                            // own key.
                            mmkv.encode("inst_ad_showing_millis", System.currentTimeMillis())
                        }
                    }
                    AdHelper.showInterstitial(this, option)
                }
            }
        }
    }

    private fun shareLog() {
        loadDialog.show()
        // Copied under the lock that addLog and clear hold, since lines keep arriving meanwhile.
        val logs = synchronized(viewModel) { viewModel.logs.toList() }
        // The file is written on the executor thread, and the loading dialog stays up until the UI
        // thread gets the result.
        MyApp.instance.executor.execute {
            // The name carries the time to the second, so an older share with the same second in
            // its name is deleted and overwritten.
            val sdf = SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH)
            val fileName = "${AppInfoUtil.getAppName()}_log_${sdf.format(System.currentTimeMillis())}.txt"
            val file = File(cacheDir, fileName)
            if (file.exists()) {
                file.delete()
            }
            val bos = BufferedOutputStream(FileOutputStream(file))
            for (log in logs) {
                // Each line is the entry time as HH:mm:ss.SSS, then "> " and the content, encoded
                // as UTF-8.
                val content = "${SimpleDateFormat("HH:mm:ss.SSS", Locale.ENGLISH).format(log.time)}> ${log.content}\n"
                bos.write(content.toByteArray())
            }
            bos.close()
            runOnUiThread {
                loadDialog.dismiss()
                if (file.exists()) {
                    ShareUtils.shareFile(this, getString(R.string.share), file)
                } else {
                    ToastUtils.showShort(R.string.sharing_failed)
                }
            }
        }
    }

    override fun onDestroy() {
        // The connection is dropped before the base teardown, and the held ad is released last.
        viewModel.disconnect()
        super.onDestroy()
        ad?.destroy()
    }

    override fun onResume() {
        super.onResume()
        // This is where a loaded ad is shown, for example on return from the share sheet.
        showAd()
    }

    private fun showAd() {
        // The flag is cleared first, so repeated resumes do not show the same ad twice.
        if (waitingShowAd && ad != null) {
            waitingShowAd = false
            canBack = false
            loadDialog.show()
            if (ad != null && ad!!.isReady) {
                ad?.show()
            } else {
                // If the ad is not ready yet, a worker polls every 50 ms for up to 3000 ms. The UI
                // thread then shows it only if it became ready; otherwise it is kept but not
                // shown.
                MyApp.instance.executor.execute {
                    // wait up to 3s for the ad to become ready
                    val st = System.currentTimeMillis()
                    while (System.currentTimeMillis() - st < 3000) {
                        if (ad != null && ad!!.isReady) {
                            break
                        }
                        Thread.sleep(50)
                    }
                    runOnUiThread {
                        if (ad != null && ad!!.isReady) {
                            ad?.show()
                        }
                    }
                }
            }
            // Whatever happens with the ad, after 3 s the back key is re-enabled and the loading
            // dialog is dismissed.
            binding.toolbar.postDelayed({
                canBack = true
                loadDialog.dismiss()
            }, 3000)
        }
    }
}
