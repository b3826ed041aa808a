/*
 * Shared helpers for the app's screens: update prompts, theming, locale checks, login launch,
 * native ads, file export, file picking and an encoding chooser. The object keeps no mutable
 * fields. Once-a-day and ad-free timing lives in timestamps stored in the default MMKV instance,
 * read before acting and written only after a dialog or ad is actually shown. File export takes
 * two routes: MediaStore inserts on API 29 and later, and direct File paths under the public
 * directories on older versions. Activity launches go through AppHolder so that an activity
 * already on the stack is not opened twice.
 */
package cn.melbevel.netdebugger.util

import android.animation.ValueAnimator
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.webkit.MimeTypeMap

import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt

import cn.wandersnail.ad.core.NativeAd
import cn.wandersnail.commons.base.AppHolder
import cn.wandersnail.commons.base.entity.CheckableItem
import cn.wandersnail.commons.util.DateUtils
import cn.wandersnail.commons.util.FileUtils
import cn.wandersnail.commons.util.IOUtils
import cn.wandersnail.commons.util.Logger
import cn.wandersnail.commons.util.ToastUtils
import cn.wandersnail.internal.api.Api
import cn.wandersnail.internal.api.entity.resp.UserDetailInfo
import cn.wandersnail.internal.appupdater.AppUpdateDialog
import cn.wandersnail.internal.uicommon.login.LoginActivity
import cn.wandersnail.internal.utils.AppInfoUtil
import cn.wandersnail.widget.dialog.DefaultAlertDialog
import cn.galrarex.netdebugger.R
import cn.melbevel.netdebugger.MyApplication
import cn.melbevel.netdebugger.entity.StringValue
import cn.melbevel.netdebugger.helper.AppConfigHelper
import cn.melbevel.netdebugger.helper.AdLoader
import cn.melbevel.netdebugger.ui.dialog.SingleChoiceDialog

import com.tencent.mmkv.MMKV

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.nio.charset.Charset
import java.util.Locale

object Utils {
    /**
     * The getter rebuilds the list on every read. The four base entries are always present, with
     * "hex" offered without any Charset lookup. Each GB-family name is appended only if
     * Charset.forName accepts it on this runtime, so an unsupported one is skipped silently.
     */
    private val supportedCharsets: List<String>
        get() = arrayListOf("utf-8", "hex", "us-ascii", "iso-8859-1").apply {
            for (charset in arrayOf("gbk", "gb2312", "gb18030")) {
                try {
                    Charset.forName(charset)
                    add(charset)
                } catch (e: Exception) {
                }
            }
        }
    private val context: Context
        get() = MyApplication.getInstance()

    /**
     * The stored time reads as 0 when it was never saved. A prompt is skipped only when the update
     * is not forced, the check is not manual and the last prompt was today. The timestamp is saved
     * only when the dialog is really shown, so a same-day check with no new version does not block
     * later checks. A manual check with nothing new gives a toast.
     */
    fun checkAppUpdateAndPrompt(dialog: AppUpdateDialog, manual: Boolean = false) {
        val t = MMKV.defaultMMKV().decodeLong("last_update_prompt_time")
        // 不是强制更新且不是手动检查更新，时间在同一天，就不再提示
        if (!AppConfigHelper.needForceUpdateApp() && !manual && DateUtils.isToday(t)) return
        if (dialog.hasNew()) {
            MMKV.defaultMMKV().encode("last_update_prompt_time", System.currentTimeMillis())
            dialog.show()
        } else if (manual) {
            ToastUtils.showShort(R.string.current_version_new)
        }
    }

    /**
     * Resolves a theme attribute to a color, falling back to black when it is absent or not a
     * color. recycle returns the TypedArray to the framework pool, so the color is read before
     * recycling.
     */
    fun getColorByAttrId(context: Context, @AttrRes resId: Int): Int {
        val array = context.obtainStyledAttributes(intArrayOf(resId))
        val color = array.getColor(0, Color.BLACK)
        array.recycle()
        return color
    }

    /**
     * The extension is parsed from the name as a URL, for example "log.txt" gives "txt" and then
     * "text/plain". Any name whose type cannot be found falls back to application/octet-stream.
     */
    fun getMimeType(filename: String): String {
        return MimeTypeMap.getFileExtensionFromUrl(filename)?.let {
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(it)
        } ?: "application/octet-stream"
    }

    fun getSwitchButtonBackColor(@ColorInt color: Int): ColorStateList {
        // ColorStateList matches rows in order and takes the first hit. The disabled-and-checked
        // row must come before plain disabled, and the pressed rows before the plain checked and
        // unchecked rows.
        val states = arrayOf(
            intArrayOf(-android.R.attr.state_enabled, android.R.attr.state_checked),
            intArrayOf(-android.R.attr.state_enabled),
            intArrayOf(android.R.attr.state_pressed, -android.R.attr.state_checked),
            intArrayOf(android.R.attr.state_pressed, android.R.attr.state_checked),
            intArrayOf(android.R.attr.state_checked),
            intArrayOf(-android.R.attr.state_checked)
        )
        // The AND keeps the RGB bytes and caps the alpha byte. An opaque 0xFF2196F3 becomes
        // 0x992196F3 (alpha 153) here and 0xCC2196F3 (alpha 204) on the next line.
        val alpha = color and 0x99ffffff.toInt()
        val alpha2 = color and 0xccffffff.toInt()
        // These colors pair one-to-one with the states rows above. Disabled-checked gets the
        // lighter tint, the pressed-checked and checked rows get the stronger tint, and the
        // remaining rows are light gray.
        val colors = intArrayOf(alpha, Color.LTGRAY, Color.LTGRAY, alpha2, alpha2, Color.LTGRAY)
        return ColorStateList(states, colors)
    }

    /**
     * With a launcher, the launch happens only if AppHolder tracks no LoginActivity instance.
     * Without one, the call goes through startActivity below, which applies the same check.
     */
    fun goLogin(context: Context, launcher: ActivityResultLauncher<Intent>? = null) {
        val intent = Intent(context, LoginActivity::class.java)
        intent.putExtra("qq_appid", "YOUR_QQ_APP_ID")
        intent.putExtra("weixin_appid", "")
        intent.putExtra("weibo_appkey", "YOUR_WEIBO_APP_KEY")
        if (launcher != null) {
            if (AppHolder.getInstance().getActivity(LoginActivity::class.java.name) == null) launcher.launch(
                intent
            )
        } else {
            startActivity(context, intent)
        }
    }

    /**
     * Compares only the language, so every Chinese locale matches whatever its region.
     */
    fun isChinese(): Boolean {
        return Locale.CHINESE.language == Locale.getDefault().language
    }

    /**
     * Needs both language and country to match zh-CN. Paired with isChinese, every other Chinese
     * locale, including one with no country, counts as traditional.
     */
    fun isSimpleChinese(): Boolean {
        val locale = Locale.SIMPLIFIED_CHINESE
        val lang = Locale.getDefault()
        return locale.language == lang.language && locale.country == lang.country
    }

    fun isTraditionalChinese(): Boolean {
        return isChinese() && !isSimpleChinese()
    }

    /**
     * A missing cached user, VIP info or expiration time is treated as 0, which gives false. The
     * result is true only while the expiry is strictly in the future.
     */
    fun isVip(): Boolean {
        val userInfo = Api.cache().get(UserDetailInfo::class.java)
        return (userInfo?.vipInfo?.expirationTime?.time
            ?: 0L) - System.currentTimeMillis() > 0
    }

    fun loadAndShowNativeAd(
        activity: Activity,
        container: ViewGroup,
        position: Int,
        mmkvKey: String,
        freeMills: Long,
        onAdLoaded: (NativeAd) -> Unit
    ) {
        // 每隔指定免广告时间显示广告
        val showTime = MMKV.defaultMMKV().decodeLong(mmkvKey)
        // A key that was never written reads as 0, so the first call goes ahead. Later calls
        // return until freeMills have passed since the last recorded show.
        if (System.currentTimeMillis() - showTime < freeMills) return
        // Captured from the load callback so that onCached can place the ad. If onCached ran
        // before that callback, nothing would be shown.
        var ad: NativeAd? = null
        AdLoader.loadNativeAd(
            activity,
            position,
            false,
            1,
            5000,
            {
                onAdLoaded(it.ad)
                ad = it.ad
            },
            object : NativeAd.Listener {
                override fun onCached(adView: View) {
                    ad?.show(container, adView)
                }

                override fun onShow(adView: View) {
                    Logger.d("Utils", "保存信息流广告时间：$mmkvKey")
                    // The time is written only on an actual show, so a failed load does not start
                    // the ad-free period.
                    MMKV.defaultMMKV().encode(mmkvKey, System.currentTimeMillis())
                }

                override fun onFail() {
                }

                override fun onLoad(list: List<NativeAd.Ad>) {
                }
            }, MyApplication.getInstance().adProvider?.latestShowAdPlatform)
    }

    /**
     * The caller owns and must close the returned stream. On Q and later, the result is null when
     * the MediaStore insert fails.
     */
    fun openOutputStream(context: Context, parent: String, fileName: String): OutputStream? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val downloadUri = MediaStore.Downloads.EXTERNAL_CONTENT_URI
            // Places the entry under Download/<app name>/<parent> on shared storage.
            val parentPath =
                Environment.DIRECTORY_DOWNLOADS + "/" + AppInfoUtil.getAppName() + "/" + parent
            val resolver = context.contentResolver
            val values = ContentValues()
            // Adds epoch seconds before the suffix so repeated exports get distinct names. For
            // example, 1700000000123 ms divided by 1000 gives 1700000000.
            values.put(
                MediaStore.Downloads.DISPLAY_NAME,
                "${FileUtils.getFileName(fileName, true)}_${System.currentTimeMillis() / 1000}.${
                    FileUtils.getSuffix(fileName)
                }"
            )
            values.put(MediaStore.Downloads.RELATIVE_PATH, parentPath)
            values.put(MediaStore.Downloads.MIME_TYPE, getMimeType(fileName))
            val uri = resolver.insert(
                downloadUri, values
            )
            if (uri != null) resolver.openOutputStream(
                uri
            ) else null
        } else {
            // The legacy route keeps the name unchanged, creates missing folders and truncates any
            // file that already exists at that path.
            val downloadDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS
            )
            val file = File(downloadDir, "${AppInfoUtil.getAppName()}/$parent/$fileName")
            if (!file.parentFile!!.exists()) file.parentFile!!.mkdirs()
            FileOutputStream(
                file
            )
        }
    }

    /**
     * Copies the stream in 1 KB chunks until read returns -1. Returns true once both streams are
     * closed, and false if the copy throws.
     */
    fun saveJpgImage(context: Context, input: InputStream, filename: String): Boolean {
        val option: Pair<FileOutputStream, File?>
        var file: File? = null
        // On API 29 and later, a row is inserted into the primary external image collection, so
        // file stays null. Older versions write straight into DCIM.
        option = if (Build.VERSION.SDK_INT >= 29) {
            val values = ContentValues()
            values.put(MediaStore.Images.Media.DISPLAY_NAME, filename)
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis())
            val uri = context.applicationContext.contentResolver.insert(
                MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY),
                values
            )!!
            context.applicationContext.contentResolver.openOutputStream(uri)!! as FileOutputStream to null
        } else {
            file = File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                filename
            )
            FileOutputStream(file) to file
        }
        return try {
            val output = option.first
            val buffer = ByteArray(1024)
            var length = input.read(buffer)
            while (length != -1) {
                output.write(buffer, 0, length)
                length = input.read(buffer)
            }
            IOUtils.close(input, output)
            // Only the legacy DCIM file needs a media scan to show up in galleries, because it has
            // no MediaStore row.
            file?.let { MediaScannerConnection.scanFile(context, arrayOf(it.absolutePath), arrayOf("image/jpeg"), null) }
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * The callback is expected to launch the intent, and an exception it throws counts as failure.
     * ACTION_OPEN_DOCUMENT is tried first. legacyWay then runs before ACTION_GET_CONTENT is tried,
     * and fail runs only if both throw, so callback can be invoked twice.
     */
    fun selectFile(callback: (Intent) -> Unit, legacyWay: () -> Unit, fail: () -> Unit) {
        if (!selectFile(Intent.ACTION_OPEN_DOCUMENT, callback)) {
            legacyWay()
            if (!selectFile(Intent.ACTION_GET_CONTENT, callback)) {
                fail()
            }
        }
    }

    fun showFolderOpenFailedDialog(activity: Activity) {
        DefaultAlertDialog(activity).setMessage(R.string.open_folder_failed_warn)
            .setPositiveButton(R.string.got_it, null).show()
    }

    /**
     * An item is pre-checked only when its name equals current exactly, so a name in a different
     * case leaves none checked. A click passes the chosen name to callback and closes the dialog.
     */
    fun showSelectEncodingDialog(activity: Activity, current: String, callback: (String) -> Unit) {
        val list = arrayListOf<CheckableItem<StringValue>>()
        for (it in supportedCharsets) {
            list.add(CheckableItem(StringValue(it), it == current))
        }
        val dialog = SingleChoiceDialog(activity, list)
        dialog.setTitle(R.string.encoding)
        dialog.setOnItemClickListener { _, _, i, _ ->
            callback(list[i].data.value)
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * The intent starts only when it names an explicit component and no activity of that class is
     * tracked. An intent without a component is ignored.
     */
    fun startActivity(context: Context, intent: Intent) {
        intent.component?.className?.let {
            if (AppHolder.getInstance().getActivity(it) == null) {
                context.startActivity(intent)
            }
        }
    }

    /**
     * Animates over 200 ms with overshoot tension 1, so values briefly pass `to` before settling.
     * Every frame's value is passed to onValue.
     */
    fun startAnimator(from: Int, to: Int, onValue: (Int) -> Unit) {
        val animator = ValueAnimator.ofInt(from, to)
        animator.interpolator = OvershootInterpolator(1f)
        animator.addUpdateListener {
            onValue(it.animatedValue as Int)
        }
        animator.duration = 200
        animator.start()
    }

    /**
     * Builds an intent for any openable MIME type. The boolean reports whether callback completed
     * without throwing.
     */
    private fun selectFile(action: String, callback: (Intent) -> Unit): Boolean {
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
     * Codes 0 to 3 map to labels for the TCP and UDP client and server. Any other code gives
     * "Unknown".
     */
    fun getConnectionTypeString(type: Int): String {
        return when (type) {
            0 -> "TCP客户端"
            1 -> "TCP服务端"
            2 -> "UDP客户端"
            3 -> "UDP服务端"
            else -> "Unknown"
        }
    }

}
