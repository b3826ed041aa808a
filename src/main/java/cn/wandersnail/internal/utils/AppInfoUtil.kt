/*
 * Reads the running app's identity from the package manager and manifest meta-data, and keeps
 * version code, version name, channel and build version in object fields shared by every call.
 * Each getter fills its field on first use. setAppInfo can fill all four beforehand, so later
 * getters return the supplied values instead of looking them up. Every getter defaults its Context
 * to the one held by AppHolder. Failed lookups give an empty or zero result, except build version
 * and channel, which throw NoSuchElementException.
 */
package cn.wandersnail.internal.utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import cn.wandersnail.commons.base.AppHolder
import cn.wandersnail.commons.util.SignUtils
import cn.wandersnail.commons.util.SystemUtils
import java.util.Locale
import java.util.NoSuchElementException

/**
 * 应用信息工具类
 */
object AppInfoUtil {
    /**
     * Cached values; null means not read yet. The getters below fill them lazily, and setAppInfo
     * fills them all at once.
     */
    private var versionCode: Int? = null
    private var versionName: String? = null
    private var channel: String? = null
    private var buildVersion: Int? = null

    /**
     * 获取签名信息
     */
    fun getApkSignInfo(context: Context = AppHolder.getInstance().context): ApkSignInfo {
        val sign = SignUtils.getSignInfo(context)
        val res = ApkSignInfo()
        res.hashCode = sign.hashCode
        res.md5 = sign.md5
        // Inserts a colon before every even index except the first and last, pairing hex digits:
        // "ab12cd" becomes "ab:12:cd", then "AB:12:CD". With an odd length, the final character
        // stays with its pair, so "abcde" becomes "ab:cde".
        val sb = StringBuilder()
        for ((i, c) in sign.sha1.withIndex()) {
            if (i != 0 && i != sign.sha1.length - 1 && i % 2 == 0) {
                sb.append(":")
            }
            sb.append(c)
        }
        res.sha1 = sb.toString().uppercase(Locale.ENGLISH)

        return res
    }

    /**
     * 获取应用名
     */
    fun getAppName(context: Context = AppHolder.getInstance().context): String {
        // Any failure yields an empty name, and nothing is cached, so the next call tries again.
        return try {
            val packageManager = context.packageManager
            packageManager.getApplicationLabel(
                packageManager.getApplicationInfo(
                    context.packageName,
                    PackageManager.GET_META_DATA
                )
            ).toString()
        } catch (e: Throwable) {
            ""
        }
    }

    /**
     * 从AndroidManifest.xml获取构建号
     */
    fun getBuildVersion(context: Context = AppHolder.getInstance().context): Int {
        if (buildVersion == null) {
            try {
                val packageManager = context.packageManager
                val applicationInfo = packageManager.getApplicationInfo(
                    context.packageName,
                    PackageManager.GET_META_DATA
                )
                // -1 is the sentinel for a missing key. A null metaData bundle also throws here,
                // and the catch below handles it.
                val version = applicationInfo.metaData.getInt("BUILD_VERSION", -1)
                if (version == -1) {
                    throw Throwable()
                }
                buildVersion = version
            } catch (e: Throwable) {
                // Both a missing bundle and a missing key surface as this single exception type.
                // Nothing is cached, so every later call looks the value up again.
                throw NoSuchElementException("AndroidManifest.xml未配置BUILD_VERSION")
            }
        }
        return buildVersion!!
    }

    /**
     * Overwrites all four cached values. The getters still look values up again when the channel
     * or version name is empty or the version code is zero or less.
     */
    fun setAppInfo(versionCode: Int, versionName: String, channel: String, buildVersion: Int) {
        this.versionCode = versionCode
        this.versionName = versionName
        this.channel = channel
        this.buildVersion = buildVersion
    }

    /**
     * 从AndroidManifest.xml获取渠道号
     */
    fun getChannel(context: Context = AppHolder.getInstance().context): String {
        // An empty cached channel counts as unset, so an empty value passed to setAppInfo is
        // replaced from the manifest.
        if (channel.isNullOrEmpty()) {
            channel = SystemUtils.getMetaDataValue(context, "APP_CHANNEL")
                ?: throw NoSuchElementException("AndroidManifest.xml未配置APP_CHANNEL")
        }
        return channel!!
    }

    /**
     * 获取包名
     */
    fun getPackageName(context: Context = AppHolder.getInstance().context): String {
        return context.packageName
    }

    /**
     * 获取版本号
     */
    fun getVersionCode(context: Context = AppHolder.getInstance().context): Int {
        // A value of zero or less is treated as unset. This includes the 0 stored after a failed
        // lookup, so failures are retried on every call.
        if (versionCode == null || versionCode!! <= 0) {
            versionCode = try {
                val pi: PackageInfo
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    // Keeps only the low 32 bits of the long version code: 0x1_0000_0005 becomes
                    // 5.
                    pi = context.packageManager.getPackageInfo(context.packageName, 0)
                    (pi.longVersionCode and 0xffffffff).toInt()
                } else {
                    pi = context.packageManager.getPackageInfo(context.packageName, 0)
                    pi.versionCode
                }
            } catch (e: Throwable) {
                0
            }
        }
        return versionCode!!
    }

    /**
     * 获取版本名
     */
    fun getVersionName(context: Context = AppHolder.getInstance().context): String {
        if (versionName.isNullOrEmpty()) {
            try {
                // A null version name is stored as "", which the empty check above treats as unset
                // on the next call.
                versionName = context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
            } catch (e: Throwable) {
                // Returns "" without caching, so the next call tries again.
                return ""
            }
        }
        return versionName!!
    }

    /**
     * 应用是否已安装
     */
    fun isAlipayInstalled(context: Context): Boolean {
        // True when at least one installed activity can handle a VIEW intent for this URI.
        return Intent(
            Intent.ACTION_VIEW,
            Uri.parse("alipays://platformapi/startApp")
        ).resolveActivity(context.packageManager) != null
    }

    /**
     * 应用是否已安装
     */
    fun isWXInstalled(context: Context): Boolean {
        // Delegates to SystemUtils with a fixed package name.
        return SystemUtils.isAppInstalled(context, "com.tencent.mm")
    }
}
