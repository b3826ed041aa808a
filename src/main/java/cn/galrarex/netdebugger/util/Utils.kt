/*
 * Gathers helpers called from UI code: update prompting, login and VIP screens, locale checks,
 * file output on both sides of API 29, file pickers and small view helpers.
 * checkAppUpdateAndPrompt stores the time it prompts under last_update_prompt_time in MMKV and
 * reads that key back on the next call. Activity launches go through AppHolder so that an activity
 * already open is not started again. Storage helpers branch on SDK 29 between MediaStore inserts
 * and direct files in public directories.
 */
package cn.galrarex.netdebugger.util

import android.animation.ValueAnimator
import android.app.Activity
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.view.animation.OvershootInterpolator
import android.webkit.MimeTypeMap
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import cn.wandersnail.commons.base.AppHolder
import cn.wandersnail.commons.util.DateUtils
import cn.wandersnail.commons.util.ToastUtils
import cn.wandersnail.commons.util.FileUtils
import cn.wandersnail.commons.util.IOUtils
import cn.wandersnail.internal.api.Api
import cn.wandersnail.internal.api.entity.resp.LoginVO
import cn.wandersnail.internal.api.entity.resp.UserDetailInfo
import cn.wandersnail.internal.appupdater.AppUpdateDialog
import cn.wandersnail.internal.uicommon.login.LoginActivity
import cn.wandersnail.internal.uicommon.vip.OpenVipActivity
import cn.wandersnail.internal.utils.AppInfoUtil
import cn.wandersnail.internal.utils.MarketUtil
import cn.galrarex.netdebugger.MyApp
import cn.galrarex.netdebugger.R
import cn.galrarex.netdebugger.helper.AppConfigHelper
import cn.galrarex.netdebugger.ui.main.MainActivity
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.util.Locale

object Utils {
    private val context: Context
        get() = MyApp.instance

    /**
     * 检查软件更新，如果有则提示用户
     * @param dialog 软件更新组件的对话框
     * @param checkForce 为true时不受当天已提示过的限制，且没有新版本时提示当前已是最新版本
     */
    fun checkAppUpdateAndPrompt(
        dialog: AppUpdateDialog,
        checkForce: Boolean = false
    ) {
        val lastPromptTime = MyApp.mmkv().decodeLong("last_update_prompt_time")
        val forceUpdate = AppConfigHelper.needForceUpdateApp()
        // Without a forced update or checkForce, DateUtils.isToday on the last prompt time can suppress the
        // prompt; that limit is bypassed in both of those cases.
        if (!forceUpdate && !checkForce && DateUtils.isToday(lastPromptTime)) {
            return
        }
        // Two sources of a newer version are checked in order: the updater dialog's own hasNew(),
        // then AppConfigHelper.marketHasNew(). The timestamp is written only when one of them
        // actually prompts, so a check that finds nothing does not use up that day's prompt.
        if (dialog.hasNew()) {
            MyApp.mmkv().encode("last_update_prompt_time", System.currentTimeMillis())
            dialog.show()
        } else {
            if (AppConfigHelper.marketHasNew()) {
                MyApp.mmkv().encode("last_update_prompt_time", System.currentTimeMillis())
                val newFeatures = AppConfigHelper.appConfig?.universal?.newFeature
                // Buttons get null listeners here and real ones after show(), because getButton is
                // only usable once the dialog is shown. Listeners set this way replace the default
                // dismiss-on-click, so the dialog stays open unless a handler dismisses it. This
                // lets a forced update keep the dialog up after sending the user to the market.
                val builder = AlertDialog.Builder(dialog.activity)
                    .setTitle(dialog.activity.getString(R.string.find_new_ver))
                    .setMessage(
                        "更新内容: \n${
                            if (newFeatures.isNullOrEmpty()) "修复已知问题" else newFeatures
                        }"
                    )
                    .setPositiveButton("更新", null)
                if (forceUpdate) {
                    builder.setNegativeButton("退出应用", null)
                } else {
                    builder.setNegativeButton(
                        dialog.activity.getString(R.string.ignore),
                        null
                    )
                }
                val alertDialog = builder.create()
                // Not cancelable, so back press or an outside touch cannot bypass the choice
                // between the two buttons.
                alertDialog.setCancelable(false)
                alertDialog.show()
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                    MarketUtil.navigateToAppMarket(dialog.activity)
                    if (!forceUpdate) {
                        alertDialog.dismiss()
                    }
                }
                // With a forced update, the exit button acts only when the host is MainActivity.
                // From any other activity the tap does nothing and the dialog remains.
                alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener {
                    if (forceUpdate) {
                        if (dialog.activity is MainActivity) {
                            alertDialog.dismiss()
                            dialog.activity.finish()
                        }
                    } else {
                        alertDialog.dismiss()
                    }
                }
            } else if (checkForce) {
                ToastUtils.showShort(R.string.current_version_new)
            }
        }
    }

    /**
     * 根据属性id获取颜色
     */
    fun getColorByAttrId(context: Context, attr: Int): Int {
        // Resolves attr against the context's theme, falling back to Color.BLACK when no color is
        // found. The TypedArray is recycled before returning.
        val typedArray = context.obtainStyledAttributes(intArrayOf(attr))
        val color = typedArray.getColor(0, Color.BLACK)
        typedArray.recycle()
        return color
    }

    fun getLoginVO(): LoginVO? = Api.cache().get(LoginVO::class.java)

    /**
     * 返回文件的mime类型
     * @param filename 文件名，例如xxx.txt
     * @return 返回mime类型的字符串，获取不到类型返回application/octet-stream，避免返回到null
     */
    fun getMimeType(filename: String): String {
        // The code treats getSuffix as returning the extension with its leading dot, which
        // substring(1) strips before the lookup. For example, report.txt gives .txt, then txt,
        // then text/plain. A name with no suffix, or an unknown extension, yields
        // application/octet-stream.
        val ext: String = FileUtils.getSuffix(filename) ?: return "application/octet-stream"
        val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.substring(1))
        return mimeType ?: "application/octet-stream"
    }

    fun getSwitchButtonBackColor(color: Int): ColorStateList {
        // ColorStateList picks the first row whose states all match, so the disabled rows must
        // precede the pressed and checked rows. Each entry in colors pairs with the row at the
        // same index.
        val states = arrayOf(
            intArrayOf(-android.R.attr.state_enabled, android.R.attr.state_checked),
            intArrayOf(-android.R.attr.state_enabled),
            intArrayOf(android.R.attr.state_pressed, -android.R.attr.state_checked),
            intArrayOf(android.R.attr.state_pressed, android.R.attr.state_checked),
            intArrayOf(android.R.attr.state_checked),
            intArrayOf(-android.R.attr.state_checked)
        )
        // ANDing with 0x99FFFFFF or 0xCCFFFFFF keeps the RGB bytes and ANDs the alpha byte with
        // 0x99 or 0xCC. For example, 0xFF2196F3 becomes 0x992196F3 when disabled-checked and
        // 0xCC2196F3 when checked.
        val colors = intArrayOf(
            0x99FFFFFF.toInt() and color,
            Color.LTGRAY,
            Color.LTGRAY,
            0xCCFFFFFF.toInt() and color,
            0xCCFFFFFF.toInt() and color,
            Color.LTGRAY
        )
        return ColorStateList(states, colors)
    }

    /**
     * Passes the policy and agreement URLs and turns off email registration. With a launcher, the
     * result comes back to the caller. Without one, the call goes through startActivity(Context,
     * Intent), which applies the same already-open check by class name.
     */
    fun goLogin(context: Context, launcher: ActivityResultLauncher<Intent>? = null) {
        val intent = Intent(context, LoginActivity::class.java)
        intent.putExtra("privacy_policy_url", AppConfigHelper.getPolicyUrl())
        intent.putExtra("user_agreement_url", AppConfigHelper.getUserAgreementUrl())
        intent.putExtra("support_email_register", false)
        if (launcher != null) {
            // Skips the launch when a LoginActivity is already returned by AppHolder.getInstance(), so repeated
            // taps do not open a second login.
            if (AppHolder.getInstance().getActivity(LoginActivity::class.java.name) == null) {
                launcher.launch(intent)
            }
        } else {
            startActivity(context, intent)
        }
    }

    fun goOpenVip(context: Context) {
        // Routed through startActivity so that a second tap does not stack another
        // OpenVipActivity.
        startActivity(context, Intent(context, OpenVipActivity::class.java).apply {
            putExtra("pay_tips", context.getString(R.string.open_vip_tips))
        })
    }

    fun isChinese(): Boolean {
        // Compares only the language, so any Chinese locale, such as zh_TW, counts as Chinese.
        return Locale.CHINESE.language == Locale.getDefault().language
    }

    fun isSimpleChinese(): Boolean {
        // Requires both language zh and country CN, the values of SIMPLIFIED_CHINESE. Bare zh or
        // zh_SG therefore fails here, and isTraditionalChinese counts them as traditional.
        return Locale.SIMPLIFIED_CHINESE.language == Locale.getDefault().language && Locale.SIMPLIFIED_CHINESE.country == Locale.getDefault().country
    }

    fun isTraditionalChinese(): Boolean {
        return isChinese() && !isSimpleChinese()
    }

    fun isVip(): Boolean {
        val info = Api.cache().get(UserDetailInfo::class.java)
        // A missing cached user, VIP info or expiration time counts as 0, which lies in the past,
        // so the result is false. Only an expiration strictly after now counts as VIP.
        return (info?.vipInfo?.expirationTime?.time
            ?: 0L) - System.currentTimeMillis() > 0
    }

    /**
     * @param fileName 文件名，得带上扩展名，Android 10及以上最终文件名为xxx_时间戳.扩展名
     */
    @Throws(FileNotFoundException::class)
    fun openOutputStream(
        context: Context,
        parent: String,
        fileName: String
    ): OutputStream? {
        // On API 29 and above, the file is inserted through MediaStore into Download/<app
        // name>/<parent>, with a timestamp added to the display name. Below that, it is written
        // straight into the public Downloads directory under the same relative path with the name
        // unchanged, after its parent directories are created.
        if (Build.VERSION.SDK_INT >= 29) {
            val cr: ContentResolver = context.contentResolver
            val url = MediaStore.Downloads.EXTERNAL_CONTENT_URI
            val path =
                Environment.DIRECTORY_DOWNLOADS + "/" + AppInfoUtil.getAppName() + "/" + parent
            val values = ContentValues()
            values.put(
                MediaStore.Downloads.DISPLAY_NAME,
                FileUtils.getFileName(fileName, true) + "_" + System.currentTimeMillis() / 1000 + FileUtils.getSuffix(
                    fileName
                )
            )
            values.put(MediaStore.Downloads.RELATIVE_PATH, path)
            values.put(MediaStore.Downloads.MIME_TYPE, getMimeType(fileName))
            // A null insert result falls through to the final return null. On older versions,
            // FileOutputStream signals failure by throwing FileNotFoundException instead.
            val uri = cr.insert(url, values)
            if (uri != null) {
                return cr.openOutputStream(uri)
            }
        } else {
            val file = File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                AppInfoUtil.getAppName() + "/" + parent + "/" + fileName
            )
            if (!file.parentFile!!.exists()) {
                file.parentFile!!.mkdirs()
            }
            return FileOutputStream(file)
        }
        return null
    }

    /**
     * 保存jpg图片，已兼容Android 10及以上
     * @return 是否成功
     */
    @Throws(FileNotFoundException::class)
    fun saveJpgImage(context: Context, input: InputStream, filename: String): Boolean {
        val file: File
        val output: OutputStream
        val scanFile: Boolean
        // On API 29 and above, the image is inserted into MediaStore images on the primary
        // external volume, so no scan is run. Below that, it goes to the public DCIM directory and
        // is scanned afterwards. Only errors during the copy inside the try become false; setup
        // errors above it reach the caller.
        if (Build.VERSION.SDK_INT >= 29) {
            file = File("") //占位，Android 10及以上不需要扫描文件
            val value = ContentValues()
            value.put(MediaStore.Images.Media.DISPLAY_NAME, filename)
            value.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            value.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis())
            val uri = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
            val cr: ContentResolver = context.applicationContext.contentResolver
            val pendingUri: Uri = cr.insert(uri, value)!!
            output = cr.openOutputStream(pendingUri) as FileOutputStream
            scanFile = false
        } else {
            val directory = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM
            )
            file = File(directory, filename)
            output = FileOutputStream(file)
            scanFile = true
        }
        return try {
            input.copyTo(output)
            // Both streams are closed before the scan is requested, so the scanner reads the
            // complete file.
            IOUtils.close(input, output)
            if (scanFile) MediaScannerConnection.scanFile(
                context,
                arrayOf(file.absolutePath),
                arrayOf("image/jpeg"),
                null
            )
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Tries ACTION_OPEN_DOCUMENT first. If callback throws for it, legacyWay runs and
     * ACTION_GET_CONTENT is tried, and fail runs only if that also throws. Failure is detected
     * solely as an exception escaping callback.
     */
    fun selectFile(
        callback: (intent: Intent) -> Unit,
        legacyWay: () -> Unit,
        fail: () -> Unit
    ) {
        if (!selectFile(Intent.ACTION_OPEN_DOCUMENT, callback)) {
            legacyWay()
            if (!selectFile(Intent.ACTION_GET_CONTENT, callback)) {
                fail()
            }
        }
    }

    fun showFolderOpenFailedDialog(activity: Activity) {
        AlertDialog.Builder(activity)
            .setMessage(R.string.open_folder_failed_warn)
            .setPositiveButton(R.string.got_it, null)
            .show()
    }

    fun startActivity(context: Context, intent: Intent) {
        val className = intent.component?.className
        // An intent without an explicit component has no class name and is never started.
        // Otherwise it starts only when AppHolder holds no activity of that class.
        if (className != null && AppHolder.getInstance().getActivity(className) == null) {
            context.startActivity(intent)
        }
    }

    /**
     * 启动数值动画
     * @param from 初始值
     * @param to 结束值
     * @param func 更新值回调
     */
    fun startAnimator(from: Int, to: Int, func: (num: Int) -> Unit) {
        val valueAnimator = ValueAnimator.ofInt(from, to)
        // Overshoot with tension 1 carries values briefly past to before settling, so func can
        // receive numbers outside the from..to range during the 200 ms run.
        valueAnimator.interpolator = OvershootInterpolator(1f)
        valueAnimator.addUpdateListener { animation -> func(animation.animatedValue as Int) }
        valueAnimator.duration = 200
        valueAnimator.start()
    }

    /**
     * 启动activity，防止连点多次启动相同的activity
     */
    fun startActivity(context: Context, clazz: Class<*>) {
        if (AppHolder.getInstance().getActivity(clazz.name) == null) {
            context.startActivity(Intent(context, clazz))
        }
    }

    /**
     * Builds a pick intent for openable content of any type. Any Exception thrown by callback is
     * reported as false.
     */
    private fun selectFile(action: String, callback: (intent: Intent) -> Unit): Boolean {
        return try {
            val intent = Intent(action)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            intent.type = "*/*"
            callback(intent)
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 获取连接类型的描述字符串
     */
    fun getConnectionTypeString(type: Int): String {
        // Codes 0 to 3 map to TCP and UDP client and server labels. Any other value gives Unknown.
        return when (type) {
            0 -> "TCP客户端"
            1 -> "TCP服务端"
            2 -> "UDP客户端"
            3 -> "UDP服务端"
            else -> "Unknown"
        }
    }
}
