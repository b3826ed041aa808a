package cn.wandersnail.internal.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.net.Uri

object MarketUtil {
    /**
     * Market package names returned by getMarketPackageName, one per device family.
     */
    const val TENCENT_PACKAGE = "com.tencent.android.qqdownloader" //腾讯(应用宝)
    const val WANDOUJIA_PACKAGE = "com.wandoujia.phoenix2" //豌豆荚
    const val QIHU360_PACKAGE = "com.qihoo.appstore" //360
    const val BAIDU_PACKAGE = "com.baidu.appsearch" //百度
    const val HUAWEI_PACKAGE = "com.huawei.appmarket" //华为
    const val XIAOMI_PACKAGE = "com.xiaomi.market" //小米
    const val LENOVO_PACKAGE = "com.lenovo.leos.appstore" //联想
    const val OPPO_PACKAGE = "com.oppo.market" //oppo
    const val ONE_PLUS_PACKAGE = "com.oneplus.market" //oneplus
    const val REAL_ME_PACKAGE = "com.heytap.market"  //realme
    const val VIVO_PACKAGE = "com.bbk.appstore" //vivo
    const val SAMSUNG_PACKAGE = "com.sec.android.app.samsungapps" //三星
    const val PP_ASSISTANT_PACKAGE = "com.pp.assistant" //pp助手
    const val HONOR_PACKAGE = "com.hihonor.appmarket" //荣耀

    /**
     * 跳 转 到 应 用 商 店
     */
    fun navigateToAppMarket(context: Context, url: String?, marketPackageName: String?, marketUrl: String?) {
        // Read outside the try, so a missing APP_CHANNEL throws NoSuchElementException to the
        // caller instead of reaching the fallback.
        val channel = AppInfoUtil.getChannel()
        try {
            // url carries the target package name here. When it is empty, the code skips straight
            // to the fallback.
            if (url.isNullOrEmpty()) {
                throw Throwable("包名为空")
            }
            val marketName = getMarketPackageName(context)
            // The detail-page intent is used only when both the device market and the channel are
            // huawei.
            if (marketName == HUAWEI_PACKAGE && channel == "huawei") {
                val intent = Intent("com.huawei.appmarket.intent.action.AppDetail")
                intent.setPackage("com.huawei.appmarket")
                intent.putExtra("APP_PACKAGENAME", url)
                context.startActivity(intent)
            } else {
                // Throwing here sends every other case into the catch, which builds a VIEW intent
                // instead.
                throw Throwable("使用详情页方式")
            }
        } catch (e: Throwable) {
            try {
                val targetUrl = if (isBrandChannelMatched(context, channel)) {
                    if (marketPackageName.isNullOrEmpty()) "market://details?id=$url" else marketPackageName
                } else if (!marketPackageName.isNullOrEmpty()) {
                    marketUrl
                } else {
                    "market://details?id=$url"
                }
                val data = Uri.parse(targetUrl)
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = data
                // A failure here is swallowed, so the call ends with nothing opened.
                context.startActivity(intent)
            } catch (e: Throwable) {
            }
        }
    }

    /**
     * 跳 转 到 应 用 商 店
     */
    fun navigateToAppMarket(activity: Activity, url: String? = null) {
        try {
            val uri: Uri
            val intent: Intent
            // Unlike the other overload, this one always targets the calling activity's own
            // package and uses the detail page whenever the market is HUAWEI_PACKAGE, whatever the
            // channel.
            val marketName = getMarketPackageName(activity)
            intent = if (marketName == HUAWEI_PACKAGE) {
                Intent("com.huawei.appmarket.intent.action.AppDetail").apply {
                    setPackage("com.huawei.appmarket")
                    putExtra("APP_PACKAGENAME", activity.packageName)
                }
            } else {
                uri = Uri.parse("market://details?id=" + activity.packageName)
                Intent(Intent.ACTION_VIEW).apply {
                    data = uri
                }
            }
            activity.startActivity(intent) //用户未安装应用市场、找不到应用详情页，则跳转到提供的网址
        } catch (e: Throwable) { //捕获到异常，用手机浏览器打开指定网页即可
            try {
                // Here url is a web page opened only after the market launch fails. If it is
                // empty, nothing happens.
                if (!url.isNullOrEmpty()) {
                    val uri = Uri.parse(url)
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = uri
                    activity.startActivity(intent)
                }
            } catch (ignored: Throwable) {
            }
        }
    }

    /**
     * 根据手机厂商获取对应应用市场的包名
     *
     * @return 应用市场的包名，无匹配时为null
     */
    fun getMarketPackageName(context: Context): String? {
        // The first matching branch wins, so the order of these checks decides overlapping cases.
        return when {
            RomUtil.isLenovo() || RomUtil.isMotorola() -> LENOVO_PACKAGE //手机厂商为联想或摩托罗拉
            // A Honor device that reports HarmonyOS skips this branch and reaches the later
            // checks.
            RomUtil.isHonor() && !isHarmonyOS() -> HONOR_PACKAGE //手机厂商为荣耀
            RomUtil.isMiui() || RomUtil.isXiaomi() || RomUtil.isBlackShark() -> XIAOMI_PACKAGE //手机厂商为小米
            RomUtil.isVivo() -> VIVO_PACKAGE //手机厂商为vivo
            // RealMeUI is tested before the OnePlus and OPPO checks, so a device that passes it
            // gets REAL_ME_PACKAGE.
            isRealMeUI(context) -> REAL_ME_PACKAGE //realme的RealMeUI系统
            RomUtil.isOnePlus() -> ONE_PLUS_PACKAGE //OnePlus
            RomUtil.isOppo() -> OPPO_PACKAGE //OPPO
            RomUtil.isEmui() || RomUtil.isHuawei() -> HUAWEI_PACKAGE //手机类型或厂商为华为
            RomUtil.isSamsung() -> SAMSUNG_PACKAGE //手机厂商为三星
            else -> null
        }
    }

    /**
     * 是否实现品牌渠道的自动化匹配
     *
     * @return 是否匹配
     */
    private fun isBrandChannelMatched(context: Context, channel: String): Boolean {
        // Mirrors the device groupings in getMarketPackageName, except that "tencent" is paired
        // with Samsung devices. Any unlisted channel gives false.
        return when (channel) {
            "tencent" -> RomUtil.isSamsung() //腾讯应用宝
            "xiaomi" -> RomUtil.isMiui() || RomUtil.isXiaomi() || RomUtil.isBlackShark() //小米
            "huawei" -> RomUtil.isEmui() || RomUtil.isHuawei() //华为
            "oppo" -> isRealMeUI(context) || RomUtil.isOnePlus() || RomUtil.isOppo()
            "vivo" -> RomUtil.isVivo()
            "honor" -> RomUtil.isHonor() && !isHarmonyOS()
            "lenovo" -> RomUtil.isLenovo() || RomUtil.isMotorola() //ROM厂商为联想摩托罗拉
            else -> false
        }
    }

    /**
     * 设备是否是鸿蒙的OS
     *
     * @return true:是鸿蒙OS
     */
    fun isHarmonyOS(): Boolean {
        // Probed by reflection. A missing class or method, or any other failure, gives false.
        val className = "com.huawei.system.BuildEx"
        return try {
            val buildExClass = Class.forName(className)
            // The static method is invoked with the class as receiver. A null result becomes the
            // string "null", so the case-insensitive comparison fails.
            val method = buildExClass.getMethod("getOsBrand")
            "harmony".equals(method.invoke(buildExClass).toString(), true)
        } catch (e: Throwable) {
            false
        }
    }

    /**
     * 是否是realme的RealMeUI系统，即realme应用市场是否为系统应用
     *
     * @return true or false
     */
    fun isRealMeUI(context: Context): Boolean {
        return isSysApp(context, REAL_ME_PACKAGE)
    }

    /**
     * 应用市场 是否是系统应用
     *
     * @param packageName 包名
     * @return false:非系统应用/未安装 true:系统应用
     */
    fun isSysApp(context: Context, packageName: String): Boolean {
        return try {
            // An uninstalled package throws NameNotFoundException, caught below as false. A null
            // result also gives false.
            val packageInfo = context.packageManager.getPackageInfo(packageName, PackageManager.GET_GIDS)
                ?: return false
            // True only when the FLAG_SYSTEM bit is set in the package's application flags.
            packageInfo.applicationInfo!!.flags and ApplicationInfo.FLAG_SYSTEM != 0
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }
}
