/*
 * Shows and edits settings kept in the MMKV store from XieNetMyApp.mmkv(): sorting connections by
 * active time, the log cache size and the count of write history records. onCreate loads each
 * stored value into its view and attaches listeners that write changes straight back, so there is
 * no separate save step. It also highlights the update row when a newer build is known and opens
 * the privacy screen. Both numeric settings use showNumberInputDialog, which hands the typed digit
 * string to a callback that parses it.
 */
package cn.galrarex.netdebugger.ui.setting

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.method.DigitsKeyListener
import android.view.ViewGroup
import android.widget.EditText

import androidx.core.content.ContextCompat

import cn.wandersnail.commons.util.UiUtils
import cn.wandersnail.internal.appupdater.AppUpdateDialog
import cn.wandersnail.widget.dialog.DefaultAlertDialog
import cn.wandersnail.widget.textview.SwitchButton
import cn.galrarex.netdebugger.R
import cn.galrarex.netdebugger.XieNetMyApp
import cn.galrarex.netdebugger.databinding.SettingsActivityBinding
import cn.galrarex.netdebugger.helper.XieNetAppConfigHelper
import cn.galrarex.netdebugger.ui.XieNetBaseSimpleBindingActivity

class XieNetSettingsActivity : XieNetBaseSimpleBindingActivity<SettingsActivityBinding>() {

    override fun getLayoutId(): Int {
        return R.layout.settings_activity
    }

    /**
     * The default of 1000000 applies only while the key has never been written. The log cache
     * dialog below writes the same key.
     */
    private fun getMaxLogCacheSize(): Int {
        return XieNetMyApp.mmkv().decodeInt("log_cache_size", 1000000)
    }

    private fun getWriteHisRecordSize(): Int {
        return XieNetMyApp.mmkv().decodeInt("write_history_records_size", 15)
    }

    private fun showNumberInputDialog(defaultValue: String, listener: (String) -> Unit) {
        val etTime = EditText(this)
        etTime.setText(defaultValue)
        // Only digits can be typed, so a sign or a decimal point is impossible. A number too long
        // for Int still fails toIntOrNull in the callers.
        etTime.keyListener = DigitsKeyListener.getInstance("0123456789")
        // The listener runs only from the positive button. Cancel passes null and leaves the
        // setting unchanged.
        DefaultAlertDialog(this)
            .setContentView(etTime, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UiUtils.dp2px(50f)))
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.ok) { dialog ->
                etTime.text?.toString()?.let { listener.invoke(it) }
            }
            .show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.f)
        binding.e.setBackColor(cn.galrarex.netdebugger.util.XieNetUtils.getSwitchButtonBackColor(cn.galrarex.netdebugger.util.XieNetUtils.getColorByAttrId(this, R.attr.colorPrimary)))
        binding.e.thumbColor = SwitchButton.getDefaultThumbColor()
        val currentState = XieNetMyApp.mmkv().decodeBool("sort_connection_by_active_time")
        binding.e.setCheckedImmediately(currentState)
        binding.e.setOnCheckedChangeListener { _, isChecked ->
            XieNetMyApp.mmkv().encode("sort_connection_by_active_time", isChecked)
        }
        val apkInfo = XieNetAppConfigHelper.getNewestApkInfo()
        val updateDialog = AppUpdateDialog(this, apkInfo)
        // A new version counts if the cached APK info has a higher versionCode than the installed
        // app or the market reports one. A null versionCode is treated as 0, so it never wins that
        // comparison.
        val hasNew = (apkInfo != null && (apkInfo.versionCode ?: 0) > cn.wandersnail.internal.utils.AppInfoUtil.getVersionCode()) || XieNetAppConfigHelper.marketHasNew()
        if (hasNew) {
            binding.i.text = "有新版本"
            binding.i.setTextColor(Color.parseColor("#F13F40"))
            // The update row is clickable only in this branch. Otherwise it just shows the
            // installed version name.
            binding.c.setOnClickListener {
                cn.galrarex.netdebugger.util.XieNetUtils.checkAppUpdateAndPrompt(updateDialog, true)
            }
        } else {
            binding.i.text = cn.wandersnail.internal.utils.AppInfoUtil.getVersionName()
            binding.i.setTextColor(ContextCompat.getColor(this, R.color.subTextColor))
        }
        binding.b.setOnClickListener {
            cn.galrarex.netdebugger.util.XieNetUtils.startActivity(this, Intent(this, XieNetPrivacyActivity::class.java))
        }
        binding.j.text = getWriteHisRecordSize().toString()
        binding.h.text = "${getMaxLogCacheSize()}条"
        binding.a.setOnClickListener {
            showNumberInputDialog(getMaxLogCacheSize().toString()) { v ->
                // Ignore input that is empty or not a valid int
                val size = v.toIntOrNull() ?: return@showNumberInputDialog
                // Values of 5000000 or more are saved only after the warning's button is pressed,
                // and the dialog can't be dismissed by other means. So 6000000 is stored after
                // confirmation, while 4999999 is stored at once.
                if (size >= 5000000) {
                    DefaultAlertDialog(this)
                        .setMessage("数值设置过大会造成卡顿")
                        .setPositiveButton(R.string.got_it) {
                            // The label shows the raw text, so "007" is displayed as typed while 7
                            // is stored.
                            binding.h.text = "${v}条"
                            XieNetMyApp.mmkv().encode("log_cache_size", size)
                        }
                        .setCancelable(false)
                        .show()
                } else {
                    binding.h.text = "${v}条"
                    XieNetMyApp.mmkv().encode("log_cache_size", size)
                }

            }
        }
        binding.d.setOnClickListener {
            showNumberInputDialog(getWriteHisRecordSize().toString()) { v ->
                val size = v.toIntOrNull() ?: return@showNumberInputDialog
                binding.j.text = v
                XieNetMyApp.mmkv().encode("write_history_records_size", size)
            }
        }
        binding.g.text = XieNetAppConfigHelper.getAppConfig()?.universal?.icpApp ?: "粤ICP备20039508号-11A"
    }
}
