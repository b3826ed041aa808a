/*
 * Shows and edits a settings screen whose values live in the app's MMKV store, reading them fresh
 * on each access. Switch and number inputs write straight back to MMKV under fixed keys. The log
 * cache size and history record count both go through the shared numeric input dialog, which
 * passes the text back only when the user confirms. The update row is tinted and made clickable
 * only when a newer build or market update is reported.
 */
package cn.galrarex.netdebugger.ui.setting

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.method.DigitsKeyListener
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import cn.wandersnail.commons.util.UiUtils
import cn.wandersnail.internal.appupdater.AppUpdateDialog
import cn.wandersnail.internal.utils.AppInfoUtil
import cn.wandersnail.widget.textview.SwitchButton
import cn.galrarex.netdebugger.MyApp
import cn.galrarex.netdebugger.R
import cn.galrarex.netdebugger.databinding.SettingsActivityBinding
import cn.galrarex.netdebugger.helper.AppConfigHelper
import cn.galrarex.netdebugger.ui.BaseSimpleBindingActivity
import cn.galrarex.netdebugger.ui.WebViewActivity
import cn.galrarex.netdebugger.util.Utils

class SettingsActivity : BaseSimpleBindingActivity<SettingsActivityBinding>() {

    override fun getViewBindingClass() = SettingsActivityBinding::class.java
    /**
     * Each read goes to MMKV, so the value is the last one saved, or 1000000 when the key was
     * never written.
     */
    private val maxLogCacheSize
        get() = MyApp.mmkv().decodeInt("log_cache_size", 1000000)

    /**
     * Read fresh from MMKV each time, with 15 as the default when unset.
     */
    private val writeHisRecordSize
        get() = MyApp.mmkv().decodeInt("write_history_records_size", 15)

    private fun showNumberInputDialog(initialValue: String, callback: (String) -> Unit) {
        val editText = EditText(this).apply {
            setText(initialValue)
            keyListener = DigitsKeyListener.getInstance("0123456789")
            // A newly created EditText usually has no layout params, so the elvis branch builds
            // MATCH_PARENT by 50dp ones.
            layoutParams = layoutParams?.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = UiUtils.dp2px(50f)
            } ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UiUtils.dp2px(50f))
        }

        AlertDialog.Builder(this)
            .setView(editText)
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.ok) { _, _ ->
                editText.text?.toString()?.let(callback)
            }.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.h)
        binding.g.apply {
            backColor = Utils.getSwitchButtonBackColor(Utils.getColorByAttrId(
                this@SettingsActivity, R.attr.colorPrimary))
            thumbColor = SwitchButton.getDefaultThumbColor()
        }
        // 初始化活动连接置顶开关状态
        val sortByActiveTime = MyApp.mmkv().decodeBool("sort_connection_by_active_time")
        // The initial state is applied before the listener is attached, so it is not written back
        // to MMKV as if the user had toggled it.
        binding.g.setCheckedImmediately(sortByActiveTime)
        binding.g.setOnCheckedChangeListener { _, isChecked ->
            MyApp.mmkv().encode("sort_connection_by_active_time", isChecked)
        }
        val helper = AppConfigHelper
        val latestVersion = helper.getNewestApkInfo()
        val updateDialog = AppUpdateDialog(this, latestVersion)
        // A missing versionCode counts as 0, so a known latest version shows as new only when its
        // code exceeds the installed one. Otherwise, a market report of a newer version is enough.
        if ((latestVersion != null && (latestVersion.versionCode ?: 0L) > AppInfoUtil.getVersionCode()) || helper.marketHasNew()) {
            binding.k.text = "有新版本"
            binding.k.setTextColor(Color.parseColor("#F13F40"))
            binding.d.setOnClickListener {
                Utils.checkAppUpdateAndPrompt(updateDialog, true)
            }
        } else {
            binding.k.text =  AppInfoUtil.getVersionName()
            binding.k.setTextColor(ContextCompat.getColor(this, R.color.subTextColor))
        }
        binding.c.setOnClickListener {
            Utils.startActivity(this, Intent(this, PrivacyActivity::class.java))
        }
        binding.l.text = writeHisRecordSize.toString()
        binding.j.text = "${maxLogCacheSize}条"
        binding.b.setOnClickListener {
            // The dialog is seeded from MMKV rather than from the shown label, so it starts from
            // the stored value.
            val initialValue = maxLogCacheSize.toString()
            showNumberInputDialog(initialValue) { newValue ->
                // 输入为空或超出范围时忽略
                val size = newValue.toIntOrNull() ?: return@showNumberInputDialog
                // For example, 6000000 shows a non-cancelable warning and is saved only after the
                // button is tapped, while 4999999 is saved at once.
                if (size >= 5000000) {
                    AlertDialog.Builder(this)
                        .setMessage("数值设置过大会造成卡顿")
                        .setPositiveButton(R.string.got_it) { _, _ ->
                            binding.j.text = "${newValue}条"
                            // The label and the store are updated together, so both keep the
                            // confirmed value.
                            MyApp.mmkv().encode("log_cache_size",  size)
                        }
                        .setCancelable(false)
                        .show()
                } else {
                    binding.j.text = "${newValue}条"
                    MyApp.mmkv().encode("log_cache_size",  size)
                }
            }
        }
        binding.e.setOnClickListener {
            val initialValue = writeHisRecordSize.toString()
            showNumberInputDialog(initialValue) {
                // 输入为空或超出范围时忽略
                val size = it.toIntOrNull() ?: return@showNumberInputDialog
                binding.l.text = it
                MyApp.mmkv().encode("write_history_records_size",  size)
            }
        }
        // When the remote config or its field is null, the built-in text is shown instead.
        binding.i.text = helper.appConfig?.universal?.icpApp ?: "粤ICP备20039508号-11A"
        binding.a.setOnClickListener {
            val newIntent = Intent(this, WebViewActivity::class.java)
            newIntent.putExtra("title", "ICP备案查询")
            newIntent.putExtra("url", "https://beian.miit.gov.cn/")
            newIntent.putExtra("can_open_in_browser", true)
            // Launched with plain startActivity, unlike the privacy page, which goes through
            // Utils.startActivity.
            startActivity(newIntent)
        }
    }
}
