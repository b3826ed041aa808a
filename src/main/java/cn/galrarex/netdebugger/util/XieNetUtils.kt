/*
 * Gathers app-wide helpers in the XieNetUtils singleton: update prompting limited to once a day,
 * locale and VIP checks, native ad loading with a cooldown per key, file picking with a fallback
 * action, writing files and JPG images to public storage, and small UI helpers for dialogs, colors
 * and animation. Storage writes go through MediaStore on Android Q and above and through plain
 * File paths below it. Throttling timestamps live in the key-value store from XieNetMyApp.mmkv(),
 * so the update prompt and each ad slot remember their last showing across launches. Login and
 * startActivity share a guard that skips launching an activity class AppHolder already holds.
 */
package cn.galrarex.netdebugger.util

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
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.webkit.MimeTypeMap

import androidx.activity.result.ActivityResultLauncher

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
import cn.wandersnail.internal.utils.MarketUtil
import cn.wandersnail.widget.dialog.DefaultAlertDialog
import cn.galrarex.netdebugger.R
import cn.galrarex.netdebugger.XieNetMyApp
import cn.galrarex.netdebugger.entity.XieNetStringValue
import cn.galrarex.netdebugger.helper.AdLoader
import cn.galrarex.netdebugger.helper.XieNetAppConfigHelper
import cn.galrarex.netdebugger.ui.dialog.XieNetSingleChoiceDialog
import cn.galrarex.netdebugger.ui.main.XieNetMainActivity

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.nio.charset.Charset
import java.util.Locale

object XieNetUtils {
    /**
     * Builds the list offered by showSelectEncodingDialog. Four fixed entries come first, then
     * each of the three Chinese charsets, added only if Charset.forName accepts it; a name that
     * throws is skipped, so the list holds four to seven entries. The fixed entries, including
     * "hex", are added without the forName check.
     */
    private fun getSupportedCharsets(): MutableList<String> {
        val charsets = mutableListOf("utf-8", "hex", "us-ascii", "iso-8859-1")
        val array = arrayOf("gbk", "gb2312", "gb18030")
        // 仅添加当前系统支持的中文编码
        for (item in array) {
            try {
                Charset.forName(item)
                charsets.add(item)
            } catch (e: Exception) {
                continue
            }
        }
        return charsets
    }

    /**
     * Falls back to application/octet-stream when MimeTypeMap gives no extension or no type for
     * it; openOutputStream uses the result for the MIME_TYPE column.
     */
    fun getMimeType(filename: String): String {
        val ext = MimeTypeMap.getFileExtensionFromUrl(filename) ?: return "application/octet-stream"
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext) ?: "application/octet-stream"
    }

    /**
     * Application-wide context, read from XieNetMyApp.instance on each access.
     */
    private val context: Context
        get() = XieNetMyApp.instance

    /**
     * 检查并提示App更新
     *
     * @param forcePrompt 强制提示
     */
    fun checkAppUpdateAndPrompt(dialog: AppUpdateDialog, forcePrompt: Boolean = false) {
        // The prompt runs when a forced update is required, when the caller forces it, or when the
        // last saved prompt time is not today, so an unforced prompt appears at most once per day.
        val lastPromptTime = XieNetMyApp.mmkv().decodeLong("last_update_prompt_time")
        val forceUpdate = XieNetAppConfigHelper.needForceUpdateApp()
        if (forceUpdate || forcePrompt || !DateUtils.isToday(lastPromptTime)) {
            // 优先判断服务器的新版本
            if (dialog.hasNew()) {
                // The time is saved before showing, so the daily limit counts this prompt even if
                // the user ignores it.
                XieNetMyApp.mmkv().encode("last_update_prompt_time", System.currentTimeMillis())
                dialog.show()
            } else if (XieNetAppConfigHelper.marketHasNew()) {
                XieNetMyApp.mmkv().encode("last_update_prompt_time", System.currentTimeMillis())
                val newFeature = XieNetAppConfigHelper.getAppConfig()?.universal?.newFeature
                val text = "更新内容: \n${if (newFeature.isNullOrEmpty()) "修复已知问题" else newFeature}"
                val d = DefaultAlertDialog(dialog.activity)
                    .setTitle(dialog.activity.getString(R.string.find_new_ver))
                    .setMessage(text)
                    .setTextGravity(Gravity.START)
                // For a forced update the negative button quits rather than ignores, but only when
                // the host is XieNetMainActivity; with any other activity that button does
                // nothing.
                if (forceUpdate) {
                    d.setNegativeButton("退出") {
                        if (dialog.activity is XieNetMainActivity) {
                            d.dismiss()
                            dialog.activity.finish()
                        }
                    }
                } else {
                    d.setNegativeButton(dialog.activity.getString(R.string.ignore)) {
                        d.dismiss()
                    }
                }
                d.setPositiveButton("更新") {
                    // 是否强制更新
                    MarketUtil.navigateToAppMarket(dialog.activity)
                    // For a forced update the dialog stays open after jumping to the market, so
                    // returning to the app shows it again.
                    if (!forceUpdate) {
                        d.dismiss()
                    }
                }
                // Neither cancelable nor dismissed by clicks, so only the button handlers above
                // close it.
                d.setCancelable(false)
                    .setClickDismiss(false)
                    .show()
            } else if (forcePrompt) {
                ToastUtils.showShort(R.string.current_version_new)
            }
        }
    }

    /**
     * Resolves a theme attribute to a color through the context's theme, giving black when the
     * attribute holds no color; recycle releases the TypedArray.
     */
    fun getColorByAttrId(context: Context, attr: Int): Int {
        val ta = context.obtainStyledAttributes(intArrayOf(attr))
        val color = ta.getColor(0, Color.BLACK)
        ta.recycle()
        return color
    }

    /**
     * 获取开关按钮的颜色
     *
     * @param color 开启时的颜色
     * @return 状态样式对象
     */
    fun getSwitchButtonBackColor(color: Int): ColorStateList {
        // State sets are matched top to bottom and the first match wins, so the disabled sets must
        // come before the pressed and plain checked ones. The masks keep RGB and cap alpha: an
        // opaque 0xFF2196F3 becomes 0x992196F3 (about 60% opacity) when disabled and checked, and
        // 0xCC2196F3 (about 80%) when checked or pressed and checked. Every unchecked or disabled
        // state is light gray.
        return ColorStateList(
            arrayOf(
                intArrayOf(-android.R.attr.state_enabled, android.R.attr.state_checked),
                intArrayOf(-android.R.attr.state_enabled),
                intArrayOf(android.R.attr.state_pressed, -android.R.attr.state_checked),
                intArrayOf(android.R.attr.state_pressed, android.R.attr.state_checked),
                intArrayOf(android.R.attr.state_checked),
                intArrayOf(-android.R.attr.state_checked)
            ), intArrayOf(
                color and 0x99ffffff.toInt(),
                Color.LTGRAY,
                Color.LTGRAY,
                color and 0xccffffff.toInt(),
                color and 0xccffffff.toInt(),
                Color.LTGRAY
            )
        )
    }

    /**
     * 跳转到登录页面
     *
     * @param context 上下文
     * @param launcher ActivityResultLauncher
     */
    fun goLogin(context: Context, launcher: ActivityResultLauncher<Intent>? = null) {
        // Passes the third-party login identifiers and the policy and agreement URLs to
        // LoginActivity as extras.
        val intent = Intent(context, LoginActivity::class.java)
        intent.putExtra("qq_appid", "YOUR_QQ_APP_ID")
        intent.putExtra("weixin_appid", "")
        intent.putExtra("weibo_appkey", "YOUR_WEIBO_APP_KEY")
        intent.putExtra("privacy_policy_url", XieNetAppConfigHelper.policyUrl)
        intent.putExtra("user_agreement_url", XieNetAppConfigHelper.userAgreementUrl)
        // With a launcher, the result returns to the caller, and the launch is skipped while
        // AppHolder already holds a LoginActivity, so repeated taps do not stack login screens;
        // without a launcher, startActivity applies the same check.
        if (launcher != null) {
            if (AppHolder.getInstance().getActivity(LoginActivity::class.java.name) == null) {
                launcher.launch(intent)
            }
        } else {
            startActivity(context, intent)
        }
    }

    /**
     * 返回是否为中文系统
     */
    fun isChinese(): Boolean {
        // Compares language only, so both zh_CN and zh_TW count as Chinese.
        return Locale.CHINESE.language == Locale.getDefault().language
    }

    /**
     * 返回是否为简体中文系统
     */
    fun isSimpleChinese(): Boolean {
        val m1 = Locale.SIMPLIFIED_CHINESE
        val curr = Locale.getDefault()
        // Requires language zh and country CN; zh with region TW or SG, or with no country,
        // returns false and so counts as traditional below.
        return m1.language == curr.language && m1.country == curr.country
    }

    /**
     * 返回是否为繁体中文系统
     */
    fun isTraditionalChinese(): Boolean {
        return isChinese() && !isSimpleChinese()
    }

    /**
     * 是否是VIP
     */
    fun isVip(): Boolean {
        val detailInfo = Api.cache().get(UserDetailInfo::class.java)
        // A missing cache entry, VIP info or expiry all become 0, which lies in the past, so
        // unknown users are not VIP; membership holds only while the expiry is strictly after now.
        val expire = detailInfo?.vipInfo?.expirationTime?.time ?: 0L
        return expire - System.currentTimeMillis() > 0
    }

    /**
     * 加载和展示信息流广告
     *
     * @param mmkvKey MMKV对应Key
     * @param interval 间隔时间，mmkvKey记录的时间距离当前时间的间隔值不小于此值时才加载广告
     * @param callback 广告加载完成时的回调
     */
    fun loadAndShowNativeAd(
        activity: Activity,
        container: ViewGroup,
        width: Int,
        mmkvKey: String,
        interval: Long,
        callback: (NativeAd) -> Unit,
    ) {
        // Cooldown check: with interval 600000 and the key last written five minutes ago, 300000 <
        // 600000 and nothing loads. The key is written only in onShow, so a load that fails or
        // never shows does not restart the cooldown.
        val time = XieNetMyApp.mmkv().decodeLong(mmkvKey)
        if (System.currentTimeMillis() - time < interval) {
            return
        }
        // Set by the load callback and read by onCached to render the cached ad into container.
        var nativeAd: NativeAd? = null
        AdLoader.load(
            activity,
            width,
            false,
            1,
            5000,
            {
                callback.invoke(it.ad)
                nativeAd = it.ad
            },
            listener = object : NativeAd.Listener {
                override fun onLoad(ads: List<NativeAd.Ad>) {

                }

                override fun onCached(ad: NativeAd.Ad) {
                    nativeAd?.show(container, ad)
                }

                override fun onShow(adView: View) {
                    Logger.d("Utils", "保存信息流广告时间：$mmkvKey")
                    XieNetMyApp.mmkv().encode(mmkvKey, System.currentTimeMillis())
                }

                override fun onFail() {

                }
            },
            XieNetMyApp.instance.adProvider?.getLatestShowAdPlatform()
        )
    }

    /**
     * 选择文件
     *
     * @param callback 回调
     * @param legacyWay 回退方式
     * @param fail 失败回调
     */
    fun selectFile(callback: (intent: Intent) -> Unit, legacyWay: () -> Unit, fail: () -> Unit) {
        // Tries ACTION_OPEN_DOCUMENT first. Only if that attempt throws does it run legacyWay and
        // then retry with ACTION_GET_CONTENT, calling fail when the retry also throws.
        if (!selectFile(Intent.ACTION_OPEN_DOCUMENT, callback)) {
            legacyWay()
            if (!selectFile(Intent.ACTION_GET_CONTENT, callback)) {
                fail()
            }
        }
    }

    /**
     * 用指定action构造选择任意类型文件的Intent并交给回调，出现异常时返回false
     */
    private fun selectFile(action: String, callback: (Intent) -> Unit): Boolean {
        // Returns false for any exception, including one thrown inside the callback, so a launch
        // failure in the caller's code triggers the fallback.
        try {
            val intent = Intent(action)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            intent.type = "*/*"
            callback(intent)
            return true
        } catch (e: Exception) {
            return false
        }
    }

    /**
     * 打开输出流
     *
     * @param context context
     * @param parent 父目录
     * @param fileName 文件名
     * @return 输出流
     */
    @Throws(FileNotFoundException::class)
    fun openOutputStream(context: Context, parent: String, fileName: String): OutputStream? {
        // On Q and above, a MediaStore Downloads row is inserted under Download/app name/parent.
        // The display name puts epoch seconds after an underscore, between the name from
        // FileUtils.getFileName and the suffix, so writes in different seconds get distinct names.
        // The result is null when the insert returns no Uri.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val uri = MediaStore.Downloads.EXTERNAL_CONTENT_URI
            val relativePath = Environment.DIRECTORY_DOWNLOADS + "/" + AppInfoUtil.getAppName() + "/" + parent
            val resolver = context.contentResolver
            val values = ContentValues()
            val displayName = FileUtils.getFileName(fileName, true) + "_" + System.currentTimeMillis() / 1000 + "." + FileUtils.getSuffix(fileName)
            values.put(MediaStore.Downloads.DISPLAY_NAME, displayName)
            values.put(MediaStore.Downloads.RELATIVE_PATH, relativePath)
            values.put(MediaStore.Downloads.MIME_TYPE, getMimeType(fileName))
            val insertUri = resolver.insert(uri, values)
            insertUri?.let { resolver.openOutputStream(it) }
        } else {
            // Below Q, the same folder is built as a File under the public Downloads directory,
            // without the timestamp, and missing parent folders are created first;
            // FileOutputStream truncates any existing file of that name.
            val file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), AppInfoUtil.getAppName() + "/" + parent + "/" + fileName)
            if (!file.parentFile!!.exists()) {
                file.parentFile!!.mkdirs()
            }
            FileOutputStream(file)
        }
    }

    /**
     * 打开文件夹失败提示
     */
    fun showFolderOpenFailedDialog(activity: Activity) {
        DefaultAlertDialog(activity).setMessage(R.string.open_folder_failed_warn)
            .setPositiveButton(R.string.got_it, null)
            .show()
    }

    fun showSelectEncodingDialog(activity: Activity, current: String, callback: (String) -> Unit) {
        // Each supported charset becomes one item, checked only when it equals current exactly; a
        // current value not in the list leaves nothing checked.
        val items = mutableListOf<CheckableItem<XieNetStringValue>>()
        getSupportedCharsets().forEach {
            items.add(
                CheckableItem(
                    XieNetStringValue(it),
                    it == current
                )
            )
        }
        val dialog = XieNetSingleChoiceDialog(activity, items)
        dialog.setTitle(R.string.encoding)
        dialog.setOnItemClickListener { _, _, i, _ ->
            callback(items[i].data.value)
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * 保存JPG格式图片到DCIM目录
     * 低版本系统保存完成后使用MediaScannerConnection将图片信息保存到媒体数据库
     *
     * @param context context
     * @param input 输入流
     * @param filename 文件名
     * @return 是否保存成功
     */
    @Throws(FileNotFoundException::class)
    fun saveJpgImage(context: Context, input: InputStream, filename: String): Boolean {
        // Both branches yield a FileOutputStream; on Q and above, the content resolver's stream is
        // cast to that type.
        val os: FileOutputStream
        val savedFile: File?
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val values = ContentValues()
            values.put(MediaStore.Images.Media.DISPLAY_NAME, filename)
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis())
            // On Q and above, the image goes into the primary external images collection with
            // name, JPEG type and capture time; no path is kept, so savedFile stays null and no
            // media scan follows.
            val collection = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
            // 首先保存图片
            val resolver = context.applicationContext.contentResolver
            val insertUri = resolver.insert(collection, values)
            os = resolver.openOutputStream(insertUri!!) as FileOutputStream
            savedFile = null
        } else {
            // Below Q, the image is written directly into the public DCIM folder, and savedFile
            // keeps its path for the media scan.
            val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
            savedFile = File(dir, filename)
            os = FileOutputStream(savedFile)
        }
        var res = true
        try {
            // Copies in 1024-byte chunks until read returns -1; a 2500-byte input takes writes of
            // 1024, 1024 and 452.
            val buffer = ByteArray(1024)
            var len = input.read(buffer)
            while (len != -1) {
                os.write(buffer, 0, len)
                len = input.read(buffer)
            }
            // Closes both streams after a complete copy; on the legacy path it then asks the media
            // scanner to index the new file so galleries see it.
            IOUtils.close(input, os)
            savedFile?.let {
                MediaScannerConnection.scanFile(context, arrayOf(it.absolutePath), arrayOf("image/jpeg"), null)
            }
        } catch (ignored: Exception) {
            // A failure during the copy returns false; errors while opening the stream happen
            // before this try and propagate to the caller.
            res = false
        }
        return res
    }

    /**
     * 开始动画
     */
    fun startAnimator(start: Int, end: Int, func: (Int) -> Unit) {
        // Animates from start to end over 200 ms and hands each value to func.
        // OvershootInterpolator with tension 1 runs slightly past the target before settling, so
        // animating 0 to 100 can briefly pass values above 100.
        val animator = ValueAnimator.ofInt(start, end)
        animator.interpolator = OvershootInterpolator(1F)
        animator.addUpdateListener {
            func.invoke(it.animatedValue as Int)
        }
        animator.duration = 200
        animator.start()
    }

    fun startActivity(context: Context, intent: Intent) {
        // Starts only explicit intents whose target class AppHolder does not already hold; an
        // intent with no component is dropped without starting anything.
        val name = intent.component?.className
        if (name != null && AppHolder.getInstance().getActivity(name) == null) {
            context.startActivity(intent)
        }
    }

    /**
     * 获取tcp/udp的字符串
     */
    fun getConnectionTypeString(type: Int) = when (type) {
        // Maps connection types 0 to 3 to their display labels; any other value yields Unknown.
        0 -> "TCP客户端"
        1 -> "TCP服务端"
        2 -> "UDP客户端"
        3 -> "UDP服务端"
        else -> "Unknown"
    }
}
