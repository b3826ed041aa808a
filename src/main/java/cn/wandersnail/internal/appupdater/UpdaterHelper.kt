/*
 * Checks whether a VersionInfo is newer than the installed app, then downloads, verifies and
 * installs its apk. The apk path is fixed at construction under the external cache dir, named by
 * the expected md5, and shared by download and doDownload. download first reuses a cached file
 * whose md5 matches; otherwise it asks Api for a URL and passes it to doDownload, whose worker is
 * kept so cancelDownload can stop it. Outcomes are reported through a listener taking (progress,
 * failed, toMarket).
 */
package cn.wandersnail.internal.appupdater

import android.os.Build
import androidx.activity.ComponentActivity
import cn.wandersnail.commons.helper.InstallHelper
import cn.wandersnail.commons.util.FileUtil
import cn.wandersnail.http.HttpRequestBuilder
import cn.wandersnail.http.TaskInfo
import cn.wandersnail.http.download.DownloadInfo
import cn.wandersnail.http.download.DownloadListener
import cn.wandersnail.http.download.DownloadWorker
import cn.wandersnail.internal.api.Api
import cn.wandersnail.internal.api.callback.RespDataCallback
import cn.wandersnail.internal.api.entity.resp.AppDownloadInfo
import cn.wandersnail.internal.api.entity.resp.VersionInfo
import java.io.File

internal class UpdaterHelper(private val activity: ComponentActivity, private val versionInfo: VersionInfo?) {
    /**
     * Stays null until doDownload runs, so cancelDownload does nothing before then.
     */
    private var worker: DownloadWorker<DownloadInfo>? = null
    //apk文件，以md5命名
    private lateinit var apkFile: File
    /**
     * Set together with apkFile; download returns when this is null, which keeps the lateinit
     * apkFile from being read unset.
     */
    private var installHelper: InstallHelper? = null

    init {
        if (versionInfo != null) {
            // externalCacheDir is null when shared storage is unavailable, leaving both fields
            // unset.
            activity.externalCacheDir?.absolutePath?.let {
                apkFile = File(it, "${versionInfo.md5}.apk")
                installHelper = InstallHelper(activity, apkFile)
            }
        }
    }

    fun hasNew(): Boolean {
        val info = versionInfo ?: return false
        // E.g. remote 12 against installed 11 gives true; a null remote code becomes 0 and never
        // exceeds an installed code.
        return (info.versionCode ?: 0L) > versionCode()
    }

    /**
     * 获取版本代码
     *
     * @return 版本码
     */
    @Suppress("DEPRECATION")
    private fun versionCode() = try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            activity.packageManager.getPackageInfo(activity.packageName, 0).longVersionCode.toInt()
        } else {
            activity.packageManager.getPackageInfo(activity.packageName, 0).versionCode
        }
    } catch (ignored: Throwable) {
        0
    }

    fun cancelDownload() {
        worker?.cancel()
    }

    fun download(listener: (progress: Int, failed: Boolean, toMarket: Boolean) -> Unit) {
        val v = versionInfo ?: return
        val h = installHelper ?: return
        // The cached file is reused only when a non-null expected md5 equals the file's actual
        // md5.
        if (apkFile.exists() && v.md5 != null && v.md5 == FileUtil.md5(apkFile)) {
            // Reports 100 first so the dialog shows the install state, then reports toMarket if
            // install throws.
            listener(100, false, false)
            try {
                h.install()
            } catch (ignored: Throwable) {
                listener(100, false, true)
            }
        } else {
            // Throws if versionCode is null.
            Api.instance().getAppDownloadInfo(v.versionCode!!, object : RespDataCallback<AppDownloadInfo> {

                override fun onResponse(
                    success: Boolean,
                    code: Int,
                    msg: String,
                    data: AppDownloadInfo?
                ) {
                    //不管是否成功，只要拿到下载地址就下载
                    val url = data?.downloadUrl
                    if (data != null && url != null && url.isNotEmpty()) {
                        if (v.source == "pgyer") {//蒲公英的需要通知apk下载了
                            Api.instance().notifyDownloadAppNewApk(v)
                        }
                        // Verification uses the md5 from the download info, and throws if it is
                        // missing.
                        doDownload(h, url, data.md5!!, listener)
                    } else {
                        // No usable URL is reported as a failure at progress 0.
                        listener(0, true, false)
                    }
                }
            })
        }
    }

    internal fun doDownload(installHelper: InstallHelper, url: String, md5: String, listener: (progress: Int, failed: Boolean, toMarket: Boolean) -> Unit) {
        // Clears any stale or partial file, since the download writes to the same path.
        apkFile.delete()
        // Keeps the last reported progress so the final state callback can repeat it.
        var downProgress = 0
        worker = HttpRequestBuilder.downloader().download(url, apkFile.absolutePath).setListener(object : DownloadListener<DownloadInfo> {

            override fun onProgress(info: DownloadInfo, progress: Int) {
                // Progress events before any bytes arrive are ignored.
                if (info.downloadedSize > 0) {
                    downProgress = progress
                    listener(progress, false, false)
                }
            }

            override fun onStateChange(info: DownloadInfo, exception: Throwable?) {
                when (info.state) {
                    TaskInfo.State.COMPLETED -> {
                        // On mismatch the file is deleted and the outcome reported as failed.
                        if (md5 == FileUtil.md5(apkFile)) {
                            try {
                                installHelper.install()
                            } catch (ignored: Throwable) {
                                listener(downProgress, false, true)
                            }
                        } else {
                            apkFile.delete()
                            listener(downProgress, true, false)
                        }
                    }
                    // A cancel is reported as a failure too, after the partial file is removed.
                    TaskInfo.State.ERROR, TaskInfo.State.CANCEL -> {
                        apkFile.delete()
                        listener(downProgress, true, false)
                    }
                    else -> {}
                }
            }
        }).start()
    }
}
