/*
 * Settings screen backed by the default MMKV instance. It stores a boolean for sorting connections
 * by active time, an int log cache size (default 1000000) and an int write-history record count
 * (default 15). onCreate fills the views from the stored values and attaches listeners that write
 * changes back. It also shows either a new-version prompt or the installed version name, based on
 * AppConfigHelper's newest APK info. Both numeric settings go through showNumberInputDialog, whose
 * callback gets the raw text; each caller parses and stores it.
 */
package cn.melbevel.netdebugger.ui.setting

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.method.DigitsKeyListener
import android.view.ViewGroup
import android.widget.EditText

import androidx.core.content.ContextCompat

import cn.wandersnail.commons.util.UiUtils
import cn.wandersnail.internal.appupdater.AppUpdateDialog
import cn.wandersnail.internal.utils.AppInfoUtil
import cn.wandersnail.widget.dialog.DefaultAlertDialog
import cn.wandersnail.widget.textview.SwitchButton
import cn.galrarex.netdebugger.R
import cn.melbevel.netdebugger.databinding.SettingsActivityBinding
import cn.melbevel.netdebugger.helper.AppConfigHelper
import cn.melbevel.netdebugger.ui.BaseSimpleBindingActivity
import cn.melbevel.netdebugger.util.Utils

import com.tencent.mmkv.MMKV

class SettingsActivity : BaseSimpleBindingActivity<SettingsActivityBinding>() {
    override val layoutId: Int
        get() = R.layout.settings_activity

    /**
     * Read fresh on each call, so the dialog's preset value is always the last saved one.
     */
    private fun getMaxLogCacheSize() = MMKV.defaultMMKV().decodeInt("log_cache_size", 1000000)

    private fun getWriteHisRecordSize() = MMKV.defaultMMKV().decodeInt("write_history_records_size", 15)

    /**
     * defValue pre-fills the field. clickListener runs only from the positive button and receives
     * the text unparsed.
     */
    private fun showNumberInputDialog(defValue: String, clickListener: (size: String) -> Unit) {
        val editText = EditText(this)
        editText.setText(defValue)
        // Only digits can be typed, but the field can still be empty or longer than an Int holds;
        // the callers ignore such a value.
        editText.keyListener = DigitsKeyListener.getInstance("0123456789")
        DefaultAlertDialog(this)
                .setContentView(editText, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        UiUtils.dp2px(50f)))
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok) {
                    editText.text?.toString()?.let {
                        clickListener(it)
                    }
                }
                .show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.f)
        // Both colours come from the theme's colorPrimary attribute, looked up through
        // com.kwad.sdk.R.attr.
        binding.e.backColor = Utils.getSwitchButtonBackColor(Utils.getColorByAttrId(this, com.kwad.sdk.R.attr.colorPrimary))
        binding.e.thumbColor = SwitchButton.getDefaultThumbColor()
        // With no default given, an unset key reads as false.
        val sort = MMKV.defaultMMKV().decodeBool("sort_connection_by_active_time")
        binding.e.setCheckedImmediately(sort)
        // The listener is attached after the stored state is applied, so restoring that state does
        // not write it back again.
        binding.e.setOnCheckedChangeListener { button, isChecked ->
            MMKV.defaultMMKV().encode("sort_connection_by_active_time", isChecked)
        }
        val newestVersionInfo = AppConfigHelper.getNewestApkInfo()
        // The dialog is built even when the info is null; it is used only in the branch where an
        // update exists.
        val dialog = AppUpdateDialog(this, newestVersionInfo)
        // A null versionCode counts as 0, so it never counts as newer. Example: stored 12 and
        // installed 11 turns the label red and attaches the click handler. Stored 11 shows the
        // version name, and no handler is set.
        if (newestVersionInfo != null && (newestVersionInfo.versionCode ?: 0) > AppInfoUtil.getVersionCode()) {
            binding.h.text = "有新版本"
            binding.h.setTextColor(Color.parseColor("#F13F40"))
            binding.c.setOnClickListener {
                Utils.checkAppUpdateAndPrompt(dialog, true)
            }
        } else {
            binding.h.text = AppInfoUtil.getVersionName()
            binding.h.setTextColor(ContextCompat.getColor(this, R.color.subTextColor))
        }
        binding.b.setOnClickListener {
            Utils.startActivity(this, Intent(this, PrivacyActivity::class.java))
        }
        binding.i.text = getWriteHisRecordSize().toString()
        val cacheSize = getMaxLogCacheSize()
        // The stored count is shown with the 条 unit suffix.
        binding.g.text = "${cacheSize}条"
        binding.a.setOnClickListener {
            showNumberInputDialog(getMaxLogCacheSize().toString()) { size ->
                // 输入为空或超出范围时忽略
                val value = size.toIntOrNull() ?: return@showNumberInputDialog
                // Very large cache sizes need an explicit confirmation before being saved
                if (value >= 5000000) {
                    DefaultAlertDialog(this)
                            .setMessage("数值设置过大会造成卡顿")
                            .setPositiveButton(R.string.got_it) {
                                // The label shows the raw text, so typing "007" displays 007条
                                // while 7 is stored.
                                binding.g.text = "$size" + "条"
                                MMKV.defaultMMKV().encode("log_cache_size", value)
                            }
                            .setCancelable(false)
                            .show()
                } else {
                    binding.g.text = "$size" + "条"
                    MMKV.defaultMMKV().encode("log_cache_size", value)
                }
            }
        }
        binding.d.setOnClickListener {
            showNumberInputDialog(getWriteHisRecordSize().toString()) {
                // 输入为空或超出范围时忽略
                val value = it.toIntOrNull() ?: return@showNumberInputDialog
                // There is no range check here, so 0 is accepted. As with the cache label, leading
                // zeros stay visible in the text.
                binding.i.text = it
                MMKV.defaultMMKV().encode("write_history_records_size", value)
            }
        }
    }
}
