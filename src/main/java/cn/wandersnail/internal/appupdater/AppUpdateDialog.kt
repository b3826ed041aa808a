/*
 * Shows a fixed-width dialog that describes a VersionInfo and drives the update through
 * UpdaterHelper. The constructor fills in version, size, publish time and feature text, and hides
 * the cancel button for forced updates. Tapping update disables the button, shows the progress bar
 * and hands a callback to helper.download. Each callback moves the bar and then opens the app
 * market, shows a failure toast, or switches the button to install once progress reaches 100.
 * Cancelling stops any running download before dismissing.
 */
package cn.wandersnail.internal.appupdater

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.ComponentActivity
import cn.wandersnail.commons.util.FormatUtil
import cn.wandersnail.commons.util.ScreenUtil
import cn.wandersnail.commons.util.ToastUtil
import cn.wandersnail.internal.api.entity.resp.VersionInfo
import cn.wandersnail.internal.uicommon.R
import cn.wandersnail.internal.utils.MarketUtil
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * 应用更新弹框
 */
class AppUpdateDialog(val activity: ComponentActivity, info: VersionInfo?) : Dialog(activity) {
    private val view = View.inflate(activity, R.layout.app_update_dialog, null)
    private val tvCancel = view.findViewById<TextView>(R.id.tvCancel)
    private val helper = UpdaterHelper(activity, info)
    private val progressBar = view.findViewById<ProgressBar>(R.id.progressBar)

    fun hasNew(): Boolean = helper.hasNew()

    /**
     * 构造方法
     *
     * @param activity Activity对象
     * @param info 版本信息
     */
    init {
        // Window setup runs before setContentView because requestFeature is only accepted before
        // content is added; zero padding and a transparent background leave all visuals to the
        // inflated layout.
        window?.apply {
            requestFeature(Window.FEATURE_NO_TITLE)
            decorView.setPadding(0, 0, 0, 0)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            attributes = attributes.apply {
                // Width is 85% of the screen, e.g. 0.85 × 1080 px = 918 px; height follows the
                // content.
                width = (0.85 * ScreenUtil.screenWidth()).toInt()
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            // This resolves to Dialog.setCancelable, so the back key cannot close the dialog; only
            // tvCancel or the completion branch dismisses it.
            setCancelable(false)
        }
        setContentView(view)
        val tvVersion = view.findViewById<TextView>(R.id.tvVersion)
        val tvSize = view.findViewById<TextView>(R.id.tvSize)
        val tvTime = view.findViewById<TextView>(R.id.tvTime)
        val tvFeature = view.findViewById<TextView>(R.id.tvFeature)
        val tvUpdate = view.findViewById<TextView>(R.id.tvUpdate)
        tvCancel.setOnClickListener {
            helper.cancelDownload()
            dismiss()
        }
        if (info != null) {
            tvVersion.text = info.versionName
            // Throws if the info carries no file size.
            tvSize.text = FormatUtil.formatSize(info.fileSize!!, null)
            tvTime.text = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH).format(info.publishTime)
            tvFeature.text = info.newFeature
            // With cancel hidden and the dialog not cancelable, a forced update leaves the user no
            // way to close it.
            if (info.force == true) {
                tvCancel.visibility = View.GONE
            }
        }
        tvUpdate.setOnClickListener {
            // Disabled so repeated taps don't start parallel downloads; it is enabled again when
            // the download finishes, fails or cannot be installed.
            tvUpdate.isEnabled = false
            progressBar.visibility = View.VISIBLE
            tvCancel.text = "取消"
            helper.download { progress, failed, toMarket ->
                progressBar.progress = progress
                if (toMarket) { //无法安装时跳转到应用市场
                    tvUpdate.isEnabled = true
                    MarketUtil.navigateToAppMarket(activity)
                } else if (failed) {
                    tvUpdate.isEnabled = true
                    ToastUtil.show("下载失败")
                } else if (progress == 100) {
                    tvUpdate.isEnabled = true
                    tvUpdate.text = "立即安装"
                    // Non-forced updates close at 100; forced ones stay open on the install label,
                    // and a second tap reuses the verified cached file.
                    if (tvCancel.visibility == View.VISIBLE) {
                        dismiss()
                    }
                }
            }
        }
    }

    override fun show() {
        // INVISIBLE rather than GONE keeps the bar's space, so the layout does not jump when a
        // download starts.
        progressBar.visibility = View.INVISIBLE
        super.show()
    }
}
