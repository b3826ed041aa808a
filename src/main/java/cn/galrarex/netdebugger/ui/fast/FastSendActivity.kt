/*
 * Shows the saved fast-send commands in a three-column grid that is refreshed from the view model,
 * and lets the user send, edit, delete, add, import or export them. Tapping an item opens a detail
 * dialog; its confirm action turns the command text into bytes and posts them on the EventBus as
 * WriteData. Export puts every item and some app info into JSON, AES-encrypts it with the
 * companion key and IV, wraps it in a typed JSON envelope and writes it on the app executor;
 * import reverses these steps for a file the user picks. The ad fields are shared by loadAd,
 * showAd and the listener callbacks: loadAd only loads an ad, its onCreate callback stores it and
 * marks it as waiting, and showAd (called from export and onResume) shows it once.
 */
package cn.galrarex.netdebugger.ui.fast

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.documentfile.provider.DocumentFile
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.wandersnail.commons.util.Logger
import cn.wandersnail.commons.util.ToastUtils
import cn.wandersnail.commons.util.AesUtils
import cn.wandersnail.commons.util.FileUtils
import cn.wandersnail.commons.util.ViewUtils
import cn.wandersnail.internal.api.Api
import cn.wandersnail.internal.uicommon.dialog.LoadDialog
import cn.wandersnail.internal.utils.AppInfoUtil
import cn.galrarex.netdebugger.MyApp
import cn.galrarex.netdebugger.R
import cn.galrarex.netdebugger.data.local.entity.FastSend
import cn.galrarex.netdebugger.databinding.FastSendActivityBinding
import cn.galrarex.netdebugger.databinding.FastSendItemBinding
import cn.galrarex.netdebugger.entity.WriteData
import cn.galrarex.netdebugger.helper.AdHelper
import cn.galrarex.netdebugger.ui.BaseBindingActivity
import cn.galrarex.netdebugger.ui.dialog.LoadingDialog
import cn.galrarex.netdebugger.util.Utils
import org.nordaren.easyads.SimpleAdListener
import org.nordaren.easyads.base.IAd
import org.nordaren.easyads.option.FullVideoAdOption
import org.nordaren.easyads.option.InterstitialAdOption
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import java.io.BufferedOutputStream
import java.io.BufferedReader
import java.io.InputStreamReader
import java.nio.charset.Charset
import java.util.Random

class FastSendActivity : BaseBindingActivity<FastSendViewModel, FastSendActivityBinding>() {
    /**
     *
     * Description: 广告
     */
    private var ad: IAd? = null
    /**
     * Shown while an export runs or an ad is pending; the export result, the ad callbacks or the
     * 3-second timer in showAd dismiss it.
     */
    private val loadDialog by lazy {
        LoadDialog(this)
    }

    /**
     * 广告加载中标志
     **/
    private var loadingAd = false

    /**
     * 广告等待展示标志
     *
     **/
    private var waitingShowAd = false
    override fun getViewBindingClass(): Class<FastSendActivityBinding> {
        return FastSendActivityBinding::class.java

    }

    override fun getViewModelClass(): Class<FastSendViewModel> {
        return FastSendViewModel::class.java
    }

    /**
     * Holds the same list instance that the observer in onCreate clears and refills, so changes to
     * that list are what the grid shows.
     */
    inner class Adapter(val items: ArrayList<FastSend>) : RecyclerView.Adapter<ViewHolder>() {

        override fun getItemCount(): Int {
            Logger.d(TAG, "getItemCount: " + items.size)
            return items.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // executePendingBindings applies the new item at once, so a recycled holder does not
            // briefly show the previous item's text.
            holder.itemBinding.item = items[position]
            holder.itemBinding.executePendingBindings()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val binding = FastSendItemBinding.inflate(layoutInflater, parent, false)
            ViewUtils.setPressedBackground(binding.root, Color.LTGRAY, true, false)
            binding.root.setOnClickListener {
                // Reads the item bound at click time rather than at creation, so the listener
                // still matches the data after the holder is recycled.
                val item = binding.item!!
                fastSendDetailDialog.show(item) {
                    val bytes = if ("hex" == item.encoding) {
                        // For hex, spaces are removed and an odd length gets a leading "0"; for
                        // example "A 12" becomes "A12", then "0A12", then the bytes 0x0A and 0x12.
                        // A pair that is not hex makes toInt(16) throw.
                        var text = item.cmd.replace(" ", "")
                        if (text.length % 2 != 0) {
                            text = "0$text"
                        }
                        val byteArray = ByteArray(text.length / 2)
                        var j = 0
                        var i = 0
                        // i and j always advance together, so pair i is written to byteArray[i]
                        // and the loop covers exactly length / 2 pairs.
                        while (i < byteArray.size) {
                            byteArray[j] = text.substring(i * 2, i * 2 + 2).toInt(16).toByte()
                            i++
                            j++
                        }
                        byteArray
                    }else{
                        // Any other encoding value is used as a charset name; Charset.forName
                        // throws if the name is unknown.
                        item.cmd.toByteArray(Charset.forName(item.encoding))
                    }
                    // Nothing is written from here; the bytes go out as a WriteData event to
                    // whatever subscriber does the actual write.
                    EventBus.getDefault().post(WriteData(item.encoding, bytes))
                }
            }
            binding.root.setOnLongClickListener {
                // Index 0 opens the add/update dialog filled with the bound item, and index 1
                // deletes that item through the view model.
                AlertDialog.Builder(this@FastSendActivity)
                    .setItems(arrayOf("编辑", "删除")) { di, idx ->
                        when (idx) {
                            0 -> AddOrUpdateFastSendDialog(this@FastSendActivity, binding.item).show()
                            1 -> viewModel.delete(binding.item!!)
                            else -> {}
                        }
                    }.show()
                // Returning true consumes the long press, so the click listener does not also
                // fire.
                true
            }
            return ViewHolder(binding)
        }

    }

    class ViewHolder(val itemBinding: FastSendItemBinding) : RecyclerView.ViewHolder(itemBinding.root)

    private val fastSendDetailDialog by lazy {
        /**
         * One lazily created dialog is reused for every item tap.
         */
        FastSendDetailDialog(this)
    }

    /**
     * showAd sets this to false while an ad is pending; the ad callbacks and the 3-second timer in
     * showAd set it back to true.
     */
    private var canBack = true

    @SuppressLint("NotifyDataSetChanged")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.toolbar)
        binding.viewModel = viewModel
        binding.recyclerView.layoutManager = GridLayoutManager(this, 3)
        val data = arrayListOf<FastSend>()
        val adapter = Adapter(data)
        binding.recyclerView.adapter = adapter
        // Each emission replaces the whole list and triggers a full redraw, which is why the lint
        // warning is suppressed on onCreate.
        viewModel.items.observe(this) {
            data.clear()
            data.addAll(it)
            adapter.notifyDataSetChanged()
        }
        // Registered in onCreate because the Activity Result API needs launchers registered before
        // the activity is started. A file picked through ACTION_GET_CONTENT is checked through its
        // resolved file path, and one from ACTION_OPEN_DOCUMENT through DocumentFile. If the path
        // cannot be resolved or the DocumentFile is null, nothing happens.
        selectFileLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK && it.data?.data != null) {
                if (isOldWaySelectFile) {
                    val path = FileUtils.getFileRealPath(this, it.data!!.data!!)
                    if (path != null) {
                        if (FileUtils.isFileExists(path)) {
                            parseImport(it.data!!.data!!)
                        } else {
                            ToastUtils.showShort("文件不存在")
                        }
                    }
                } else {
                    val documentFile = DocumentFile.fromSingleUri(this, it.data!!.data!!)
                    if (documentFile != null) {
                        if (documentFile.exists()) {
                            parseImport(it.data!!.data!!)
                        } else {
                            ToastUtils.showShort("文件不存在")
                        }
                    }
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.fast_send, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        ad?.destroy()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menuAdd -> {
                AddOrUpdateFastSendDialog(this).show()
            }
            R.id.menuImport -> {
                importCmd()
            }
            R.id.menuExport -> {
                export()
            }
            else -> {}
        }
        // The result comes from super, so handled items still return the default value.
        return super.onOptionsItemSelected(item)
    }

    private fun export() {
        val data = viewModel.items.value ?: emptyList()
        // With no items, the method shows a toast and returns before any ad is loaded.
        if (data.isEmpty()) {
            ToastUtils.showShort("没有可导出的快捷命令")
            return
        }
        // Starts loading an ad early so that showAd further down may find it ready.
        loadAd()
        val map = HashMap<String, Any?>()
        map["items"] = data
        // Of these fields, only pkgName is read back by parseImport, which rejects files made by
        // another package.
        map["pkgName"] = packageName
        map["versionCode"] = AppInfoUtil.getVersionCode(this)
        map["versionName"] = AppInfoUtil.getVersionName(this)
        map["channel"] = AppInfoUtil.getChannel(this)
        map["buildVersion"] = AppInfoUtil.getBuildVersion(this)
        // The inner JSON is encrypted with the companion seed and IV, and the ciphertext goes
        // under "data" with type "fast_cmds"; parseImport checks this type before it decrypts.
        val content = AesUtils.encrypt(seed, Api.gson().toJson(map), iv)
        val fastCmds = HashMap<String, Any?>()
        fastCmds["type"] = "fast_cmds"
        fastCmds["data"] = content
        val fastCmdsStr = Api.gson().toJson(fastCmds)
        try {
            loadDialog.show()
            showAd()
            // The millisecond timestamp gives each export its own file name.
            val displayName = "fast_cmds_${System.currentTimeMillis()}.txt"
            // The stream is opened on the UI thread, so an exception while opening it is caught by
            // the outer catch, which dismisses the dialog and shows the failure toast.
            val os = Utils.openOutputStream(this, "快捷发送", displayName)
            // Writing happens on the executor; any exception there leaves success false, and the
            // result is reported back on the UI thread.
            MyApp.instance.executor.execute {
                var success = false
                try {
                    val bos = BufferedOutputStream(os)
                    bos.write(fastCmdsStr.toByteArray())
                    bos.close()
                    success = true
                } catch (_: Exception) {
                }
                runOnUiThread {
                    loadDialog.dismiss()
                    if (success) {
                        AlertDialog.Builder(this)
                            .setTitle("导出成功")
                            .setMessage("文件已导出到：${Environment.DIRECTORY_DOWNLOADS}/${AppInfoUtil.getAppName()}/快捷发送/$displayName")
                            .setPositiveButton(R.string.ok, null)
                            .show()
                    } else {
                        ToastUtils.showShort(R.string.export_fail)
                    }
                }
            }
        } catch (e: Exception) {
            loadDialog.dismiss()
            ToastUtils.showShort(R.string.export_fail)
        }
    }

    private fun importCmd() {
        // ACTION_OPEN_DOCUMENT is tried first. If launching it throws, the flag switches result
        // handling to the path-based check and ACTION_GET_CONTENT is tried; if that also throws, a
        // toast reports missing system components.
        if (!doSelect(Intent.ACTION_OPEN_DOCUMENT)) {
            isOldWaySelectFile = true
            if (!doSelect(Intent.ACTION_GET_CONTENT)) {
                ToastUtils.showShort(R.string.miss_sys_components)
            }
        }
    }

    /**
     * Returns true only if launching did not throw. loadAd runs after the launch so an ad can load
     * while the picker is open, and onResume can show it when the user returns.
     */
    private fun doSelect(action: String): Boolean {
        return try {
            val intent = Intent(action).apply {
                addCategory(Intent.CATEGORY_OPENABLE)
                type = "*/*"
            }
            selectFileLauncher!!.launch(intent)
            loadAd()
            true
        } catch (e: Exception) {
            false
        }
    }

    private var isOldWaySelectFile = false
    private var selectFileLauncher: ActivityResultLauncher<Intent>? = null

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from the file picker, so an ad loaded
        // meanwhile is shown then.
        showAd()
    }

    /**
     *
     * Description:加载广告
     *
     */
    private fun loadAd() {
        if (!MyApp.instance.canShowAd()) {
            return
        }
        // Skips loading when a ready ad is already held or a load is in progress; otherwise any
        // old ad that is not ready is destroyed and replaced.
        if (ad != null && ad!!.isReady || loadingAd) {
            return
        }
        ad?.destroy()
        ad = null
        // A full-video ad is tried only on a random true and when more than 600,000 ms (10
        // minutes) have passed since the last one was shown. For example, if one was shown 5
        // minutes ago, the code falls through to the interstitial check, which uses its own
        // 10-minute timestamp; if both are too recent, no ad is loaded.
        val tryFullVideo = Random().nextBoolean()
        val mmkv = MyApp.mmkv()
        val fullVideoAdShowingMillis =
            mmkv.decodeLong("full_video_ad_showing_millis")
        if (System.currentTimeMillis() - fullVideoAdShowingMillis > 1000 * 60 * 10 && tryFullVideo) {
            val option = FullVideoAdOption()
            option.loadingMask = LoadingDialog(this)
            // With load-only, the ad is not shown by AdHelper; the onCreate callback stores it so
            // that showAd can show it later.
            option.isLoadOnly = true
            option.listener = object : SimpleAdListener() {
                override fun onCreate(ad: IAd) {
                    this@FastSendActivity.ad = ad
                    waitingShowAd = true
                }

                override fun onShow(ad: IAd) {
                    canBack = true
                    loadDialog.dismiss()
                    // The time is stored when the ad is shown, not when it loads, so the 10-minute
                    // gap counts from the last real showing.
                    mmkv.encode(
                        "full_video_ad_showing_millis",
                        System.currentTimeMillis()
                    )
                }

                // Clears every flag so that a later loadAd can start a new attempt.
                override fun onLoadFail(ad: IAd?) {
                    ad?.destroy()
                    canBack = true
                    this@FastSendActivity.ad = null
                    waitingShowAd = false
                    loadingAd = false
                }

                override fun onClose(ad: IAd) {
                    // Destroying the ad and clearing the field lets the next loadAd begin from
                    // scratch.
                    ad.destroy()
                    loadDialog.dismiss()
                    canBack = true
                    this@FastSendActivity.ad = null
                }

                override fun onRenderFail(ad: IAd) {
                    loadDialog.dismiss()
                }

                override fun onRenderSuccess(ad: IAd) {
                    loadingAd = false
                }
            }

            AdHelper.showFullVideo(this, option)
            return
        }
        val instAdShowingMillis =
            mmkv.decodeLong("inst_ad_showing_millis")
        if (System.currentTimeMillis() - instAdShowingMillis > 1000 * 60 * 10) {
            val option = InterstitialAdOption()
            option.isLoadOnly = true
            option.listener = object : SimpleAdListener() {
                override fun onCreate(ad: IAd) {
                    this@FastSendActivity.ad = ad
                    waitingShowAd = true
                }

                override fun onShow(ad: IAd) {
                    canBack = true
                    loadDialog.dismiss()
                    // Stores the interstitial's own timestamp, which is separate from the
                    // full-video one.
                    mmkv.encode("inst_ad_showing_millis", System.currentTimeMillis())
                }

                override fun onLoadFail(ad: IAd?) {
                    canBack = true
                    this@FastSendActivity.ad = null
                    waitingShowAd = false
                    loadingAd = false
                }

                override fun onClose(ad: IAd) {
                    ad.destroy()
                    loadDialog.dismiss()
                    canBack = true
                    this@FastSendActivity.ad = null
                }

                override fun onRenderFail(ad: IAd) {
                    loadDialog.dismiss()
                }

                override fun onRenderSuccess(ad: IAd) {
                    loadingAd = false
                }
            }
            AdHelper.showInterstitial(this, option)
        }
    }

    private fun parseImport(data: Uri) {
        // Runs on the executor. use closes the reader on every path, including the early return
        // and exceptions, and any failure (unreadable file, bad JSON, failed decryption, missing
        // items array) ends in the generic "import failed" toast.
        MyApp.instance.executor.execute {
            try {
                val reader = BufferedReader(InputStreamReader(contentResolver.openInputStream(data)))
                reader.use {
                    val all = JSONObject(reader.readText())
                    val type = all.optString("type")
                    if ("fast_cmds" != type) {
                        ToastUtils.showShort("导入失败，请选择正确的文件")
                        // Leaves only the use block, so the success toast is skipped and the
                        // stream still closes.
                        return@use
                    }
                    val dataInside = all.optString("data")
                    val str = AesUtils.decrypt(seed, dataInside, iv)
                    val dataStr = JSONObject(str)

                    val pkgName = dataStr.optString("pkgName")
                    if (pkgName != packageName) {
                        ToastUtils.showShort("导入失败，请选择正确的文件")
                    } else {
                        // If "items" is missing, !! throws and the outer catch reports failure.
                        val arr = dataStr.optJSONArray("items")!!
                        for (i in 0 until arr.length()) {
                            val item = arr.optJSONObject(i)
                            val name = item.optString("name")
                            val encoding = item.optString("encoding")
                            val cmd = item.optString("cmd")
                            // Entries with a blank encoding or cmd are skipped; a blank name is
                            // still saved. Each entry is saved through the view model, and this
                            // code does not check for duplicates.
                            if (encoding.isNotBlank() && cmd.isNotBlank()) {
                                viewModel.save(name, encoding, cmd)
                            }
                        }
                        ToastUtils.showShort("导入成功")
                    }
                }
            } catch (_: Exception) {
                ToastUtils.showShort("导入失败")
            }
        }
    }

    /**
     *
     * Description: 广告展示
     *
     */
    private fun showAd() {
        // The waiting flag is cleared before showing, so repeated onResume calls do not show the
        // same ad twice.
        if (waitingShowAd && ad != null) {
            waitingShowAd = false
            canBack = false
            loadDialog.show()
            if (ad != null && ad!!.isReady) {
                ad!!.show()
            } else {
                // If the ad is not ready yet, this polls every 50 ms for up to 3000 ms; for
                // example, an ad that becomes ready after 1.2 s is shown then, and one still not
                // ready after 3 s is not shown.
                MyApp.instance.executor.execute {
                    // 在后台最多等待3秒，直到广告就绪
                    val current = System.currentTimeMillis()
                    while (System.currentTimeMillis() - current < 3000) {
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
            // After 3 s the dialog is dismissed and back is allowed again even if the ad never
            // shows, so the screen is not left blocked.
            binding.recyclerView.postDelayed({
                canBack = true
                loadDialog.dismiss()
            }, 3000)

        }
    }

    companion object {
        /**
         * The seed and IV are used both for export and import; if either changes, files exported
         * with the old values no longer import.
         */
        private const val TAG = "FastSendActivity"

        // 导出文件加解密参数
        private const val iv = "DoTa1pRp0tMtzM0a"
        private const val seed = "Hiu5z4ULWtbCpvr2"
    }

}
