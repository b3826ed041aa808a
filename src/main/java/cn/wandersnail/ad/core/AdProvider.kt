/*
 * Picks which ad platform serves each banner, interstitial, feed, reward-video and splash request,
 * then creates and shows the ad. At construction it chooses one enabled account per platform,
 * resolves that platform's provider through ARouter and initializes it. A background task then
 * waits for the providers to leave initState -1 before it sets the ready flag and posts
 * onInitComplete. Each public loadAndShow call copies the main-account pool, and an executor task
 * asks dispatchPlatformAd for a provider that passes the global and per-platform interval and
 * daily-cap checks, waits for it to be ready and posts the result to the main thread. Providers
 * that fail, time out or break the rules are removed from that working copy and dispatch is
 * retried, so within one request the list only shrinks.
 */
package cn.wandersnail.ad.core

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import cn.wandersnail.ad.core.ex.IntervalShortException
import cn.wandersnail.ad.core.ex.MaxTimeException
import cn.wandersnail.ad.core.ex.NoAdException
import cn.wandersnail.ad.core.ex.NotSupportException
import cn.wandersnail.commons.util.Logger
import com.alibaba.android.arouter.launcher.ARouter
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.Random
import java.util.concurrent.Executors

/**
 * The constructor does all platform setup at once, so one instance should be built per process
 * before any load call. The mmkv argument is copied into the companion, where getMMKV hands it to
 * every caller. The controller is asked for show permission, timeouts, the reload policy, logging
 * and loading views, and adData supplies the accounts and the interval and cap config.
 */
class AdProvider(
    application: Application,
    mmkv: MMKV,
    private val controller: AdController,
    private val adData: AdData,
    channel: String
) {
    /**
     * Written only by the wait task started in initPlatAdProvider. In a process where providers
     * are not initialized it stays false.
     */
    private var initialized = false
    /**
     * The main-account providers. In this class they are the only pool that dispatch draws from,
     * and the public methods always pass a copy, so removals made during a request never change
     * this list.
     */
    private val ads = arrayListOf<PlatformAdProvider>()
    /**
     * Providers whose account has secondary == true. They are initialized, and the startup wait
     * includes them, but no dispatch in this class picks from them.
     */
    internal val secondaryAds = arrayListOf<PlatformAdProvider>()
    /**
     * Supplies intervals when adData.config is null, so the interval checks always have a number
     * to compare against.
     */
    private val defaultShowInterval = DefaultShowInterval()
    /**
     * Logging is switched on or off once, from the controller at construction. A later change has
     * to set logger.enabled directly.
     */
    val logger = AdLogger().apply {
        enabled = controller.isLogEnabled()
    }
    /**
     * A cached pool, because its tasks block: the init wait spins, and each create task sleeps in
     * 50 ms steps while a provider is still initializing.
     */
    private val executor = Executors.newCachedThreadPool()
    /**
     * Every result and listener call that starts on an executor thread is posted through this
     * handler, so callers only ever see them on the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    init {
        // Stored first, so getMMKV returns this instance from here on instead of the default
        // multi-process one.
        AdProvider.mmkv = mmkv
        val processName = getCurrentProcessName(application)
        // setDataDirectorySuffix exists from API 28, and a process may not share the WebView data
        // directory of another process. It is therefore applied only in a process whose name
        // differs from the package name, before any WebView is created there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && processName != null && application.packageName != processName) {
            //处理webView多进程使用的问题，参考：https://developer.android.google.cn/training/articles/user-data-ids?hl=zh-cn#webview_directory_suffixing
            WebView.setDataDirectorySuffix(processName)
        }
        // Without multi-process support, only the main process (its name equals the package name)
        // initializes providers. In other processes ads stays empty, so every dispatch fails with
        // NoAdException, and initialized never becomes true.
        if (controller.supportMultiProcess() || processName == application.packageName) {
            initPlatAdProvider(application, channel)
            logger.d("预初始化结束。主账号数：${ads.size}，次账号数：${secondaryAds.size}")
        }
    }

    fun isInitialized() = initialized

    /**
     * Reads the platform name saved under this key and returns the AdPlatform whose value equals
     * it. It returns null when nothing is stored or when the stored name matches no enum entry.
     */
    fun getLatestShowAdPlatform(): AdPlatform? {
        val name = getMMKV().decodeString("_router_ad_latest_show_platform") ?: return null
        for (platform in AdPlatform.values()) {
            if (platform.value == name) {
                return platform
            }
        }
        return null
    }

    /**
     * Finds the running process entry whose pid equals this process's pid. It returns null if the
     * ActivityManager is unavailable, the process list is null or no entry matches.
     */
    private fun getCurrentProcessName(context: Context): String? {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        manager?.runningAppProcesses?.forEach {
            if (it.pid == android.os.Process.myPid()) {
                return it.processName
            }
        }
        return null
    }

    /**
     * Counts enabled accounts across all platforms, not just one; an enabled value of null counts
     * as disabled. Only the notPlatform exclusion in dispatchPlatformAd uses this count.
     */
    private fun getEnabledAccountCount(): Int {
        var count = 0
        adData.accounts?.forEach {
            if (it.enabled == true) {
                count++
            }
        }
        return count
    }

    /**
     * For each platform with a usable account, the provider is resolved by its route path and
     * initialized with that one account. A platform without an account is skipped without a log. A
     * failed cast is logged as not integrated. An exception during initialize is swallowed, and
     * that provider is then put in neither list.
     */
    private fun initPlatAdProvider(application: Application, channel: String) {
        Logger.d("AdDebug", "AdProvider开始初始化")
        for (platform in AdPlatform.values()) {
            val account = getAccount(platform.value)
            if (account != null) {
                // If the route resolves to nothing, or to an object that is not a
                // PlatformAdProvider, the safe cast yields null.
                val adProvider = ARouter.getInstance().build(platform.routePath).navigation(application) as? PlatformAdProvider
                if (adProvider == null) {
                    logger.e("${platform.pName}未接入")
                } else {
                    try {
                        adProvider.initialize(application, controller, adData.config, account, channel, logger)
                        // Only an explicit true marks an account as secondary; null or false puts
                        // the provider in the main pool.
                        if (account.secondary == true) {
                            secondaryAds.add(adProvider)
                        } else {
                            ads.add(adProvider)
                        }
                    } catch (ignored: Throwable) {
                    }
                }
            }
        }
        // The loop polls without sleeping until no provider in either list has initState -1, or
        // until initTimeoutMillis has elapsed since the task began. After a timeout the code
        // carries on exactly as after success, so readiness does not mean that every provider
        // finished.
        executor.execute task@{
            val startTime = System.currentTimeMillis()
            while (System.currentTimeMillis() - startTime < controller.initTimeoutMillis()) {
                //等待全部渠道初始化完毕
                if (ads.none { it.initState == -1 } && secondaryAds.none { it.initState == -1 }) {
                    break
                }
            }
            // Set before onInitComplete is posted, so code running in that callback already sees
            // isInitialized() return true.
            initialized = true
            mainHandler.post {
                controller.onInitComplete()
            }
            Logger.d("AdDebug", "AdProvider初始化完成")
        }
    }

    /**
     * Picks at most one account for the platform. A copy of the enabled list goes to the recursive
     * splash filter, because that filter removes entries. If the filter returns null, a plain
     * weighted draw over the original list is the fallback. Any exception is logged and gives
     * null, so the platform is then skipped in initPlatAdProvider.
     */
    private fun getAccount(platform: String): AdAccount? {
        return try {
            // 当前平台已启用的账号
            val availableAccount = getAvailableAccounts(platform)
            if (availableAccount.isNotEmpty()) {
                // 优先选开屏广告可展示的账号，否则按权重随机选
                getAccount(ArrayList(availableAccount)) ?: randomByWeight(availableAccount)
            } else {
                null
            }
        } catch (e: Throwable) {
            logger.e("获取广告账号失败：${e.message ?: e.javaClass.name}")
            null
        }
    }

    /**
     * Draws an account by weight and rejects it if it cannot show a splash now, then draws again
     * from what is left. Example: A weight 2, B weight 1, C weight 0. The first draw is between A
     * and B only. If A is rejected, [B, C] remains, and since C is dropped for zero weight, B is
     * drawn. If B is also rejected, [C] remains and the size-1 branch returns C unchecked.
     */
    private fun getAccount(ads: MutableList<AdAccount>): AdAccount? {
        return when (ads.size) {
            // Reached when the list is empty, or when a draw among two or more accounts finds
            // every weight at 0 or below (the null branch below). The caller then falls back to a
            // plain weighted draw.
            0 -> null
            // A lone remaining account is returned without the splash checks and without regard to
            // its weight.
            1 -> ads[0]
            else -> {
                val ad = randomByWeight(ads)
                if (ad == null) {
                    null
                } else {
                    var splashCodeVisible = true
                    val splashCode = ad.codes?.firstOrNull { it.enabled == true && it.type == "splash" }
                    if (splashCode == null) {
                        //没有可用的开屏广告位
                        splashCodeVisible = false
                    }
                    // platform is non-null here, because getAvailableAccounts keeps only accounts
                    // whose platform equals the requested name.
                    val splashLastShowTime = ShowHistory.getDisplayTime(ad.platform!!, "splash")
                    // Per-platform splash interval, taken from the config when one exists and from
                    // the default intervals otherwise.
                    val splashShowInterval = (adData.config ?: defaultShowInterval).getInterval(ad.platform, "splash")
                    // 是否设置了最大展示
                    val hasMaxTimeSetting = adData.config?.dailyMax?.isNotEmpty() == true
                    // 设置好的最大展示数
                    val dailyMaxTimes = if (hasMaxTimeSetting) {
                        adData.config!!.getDailyMaxTimes(ad.platform, "splash")
                    } else {
                        -1
                    }
                    // ad的开屏广告，今日已展示的次数
                    val dailyDisplayTimes = ShowHistory.getDailyDisplayTimes(ad.platform!!, "splash")
                    // The account is rejected if its last splash was within the interval, if it
                    // has no enabled splash code, or if its cap is set and the shown count has
                    // reached it. For example, with cap 3 and 3 shown it is rejected, but with 2
                    // shown it is kept.
                    if (System.currentTimeMillis() - splashLastShowTime < splashShowInterval || !splashCodeVisible || (dailyMaxTimes >= 0 && dailyMaxTimes <= dailyDisplayTimes)) {
                        // Removes the account from the working copy made in getAccount(platform),
                        // so the recursion always ends: each round either returns an account or
                        // removes one.
                        ads.remove(ad)
                        //不符合开屏广告展示要求，重新选
                        getAccount(ads)
                    } else {
                        ad
                    }
                }
            }
        }
    }

    /**
     * Keeps accounts of this platform that have a non-null id and are enabled == true; null flags
     * count as false.
     */
    private fun getAvailableAccounts(platform: String): List<AdAccount> {
        val list = arrayListOf<AdAccount>()
        adData.accounts?.let {
            for (account in it) {
                if (account.platform == platform && account.id != null && account.enabled == true) {
                    list.add(account)
                }
            }
        }
        return list
    }

    /**
     * Drops entries with weight 0 or below, then draws one with probability roughly proportional
     * to weight. Example: weights 1 and 3 scale to 10000 and 30000, for a total of 40000. A draw
     * of 25000 passes the first sum of 10000 and stops at 40000, so it returns the second entry. A
     * draw of 8000 returns the first. With none left it returns null; with one left it returns
     * that entry.
     */
    private fun <T : IWeight> randomByWeight(ads: List<T>): T? {
        // 去掉权重值不大于0的
        val list = arrayListOf<T>()
        for (ad in ads) {
            if (ad.weightValue() > 0) {
                list.add(ad)
            }
        }
        return when (list.size) {
            0 -> null
            1 -> list[0]
            else -> {
                // 按权重随机选择
                var totalWeight = 0
                for (ad in list) {
                    totalWeight += ad.weightValue() * 10000
                }
                // nextInt returns a value from 0 to totalWeight - 1. The loop returns the first
                // entry whose running sum is at least that value.
                val random = Random().nextInt(totalWeight)
                var sum = 0
                for (ad in list) {
                    sum += ad.weightValue() * 10000
                    if (random <= sum) {
                        return ad
                    }
                }
                null
            }
        }
    }

    /**
     * Finds the highest weight, collects every entry that ties with it, and then draws among the
     * ties by weight, which gives equal chances because their weights are equal. Example: weights
     * [2, 5, 5] give a 50/50 choice between the two fives. If the highest weight is 0 or below,
     * randomByWeight filters everything out and returns null.
     */
    private fun <T : IWeight> getMaxWeight(ads: List<T>): T? {
        if (ads.isEmpty()) {
            return null
        }
        var max = ads.first()
        var maxValue = max.weightValue()
        for (index in 1 until ads.size) {
            val account = ads[index]
            val value = account.weightValue()
            if (maxValue < value) {
                maxValue = value
                max = account
            }
        }
        val list = arrayListOf<T>()
        ads.forEach {
            if (it.weightValue() == max.weightValue()) {
                list.add(it)
            }
        }
        return randomByWeight(list)
    }

    /**
     * A dry run of dispatch on a copy of the pool: it creates no ad and removes nothing from the
     * pool. It returns true if some provider would be chosen. With force, the global and
     * per-platform interval and cap checks are skipped, but support, code and notPlatform checks
     * still apply. Any thrown exception gives false.
     */
    fun canShow(type: String, force: Boolean = false): Boolean {
        return try {
            dispatchPlatformAd(ArrayList(ads), type, force)
            true
        } catch (e: Throwable) {
            false
        }
    }

    /**
     * Synchronized on the AdProvider instance, so concurrent create tasks run their checks one at
     * a time. The checks run in order: controller permission, global type interval, global daily
     * cap, then provider choice and per-provider rules. Each rejected provider is removed from the
     * caller's list and dispatch recurses, so the list shrinks until a provider passes or
     * NoAdException is thrown.
     */
    @Synchronized
    @Throws(IntervalShortException::class, MaxTimeException::class, NoAdException::class, NotSupportException::class)
    private fun dispatchPlatformAd(ads: MutableList<PlatformAdProvider>, type: String, forceShow: Boolean, notPlatform: AdPlatform? = null): PlatformAdProvider {
        if (!controller.canAdShow()) {
            logger.d("[${type}]广告分配失败：不支持显示")
            throw NotSupportException()
        }
        //检查广告间隔显示要求
        val adLastShowTime = ShowHistory.getDisplayTime(type)
        // The config's global interval for the type is used when a config exists; otherwise the
        // default interval is used.
        val showIntervalTime = adData.config?.getInterval(null, type) ?: defaultShowInterval.getInterval(null, type)
        val isShowTimeIntervalFit = System.currentTimeMillis() - adLastShowTime >= showIntervalTime
        if (!forceShow && !isShowTimeIntervalFit) {
            logger.d("[${type}]广告分配失败：距离上次显示小于间隔限制")
            throw IntervalShortException()
        }
        //检查日最大展示次数要求
        val dailyDisplayTimes = ShowHistory.getDailyDisplayTimes(type)
        // With no config the cap is -1, which disables the cap test below.
        val dailyMaxTimes = adData.config?.getDailyMaxTimes(null, type) ?: -1
        // 不是强制展示，且设置了日最大展示次数，且今日已展示次数达到了最大展示次数
        if (!forceShow && dailyMaxTimes in 0..dailyDisplayTimes) {
            logger.d("[${type}]广告分配失败：已达日最大显示次数")
            throw MaxTimeException()
        }
        // 分配方式为waterfalls时选权重最大的，否则按权重随机分配
        val dispatchedAd = if (adData.config?.dispatchMode == "waterfalls") {
            getMaxWeight(ads)
        } else {
            randomByWeight(ads)
        }
        // This is where the recursion ends once every candidate has been removed or all remaining
        // weights are 0 or below.
        return if (dispatchedAd == null) {
            logger.d("[${type}]广告分配失败：没有可用广告平台（不支持广告类型、没有广告位、未达显示要求）")
            throw NoAdException()
        } else if (!dispatchedAd.isAdSupported(type)) {
            ads.remove(dispatchedAd)
            dispatchPlatformAd(ads, type, forceShow, notPlatform)
        } else if (notPlatform != null && getEnabledAccountCount() > 1 && notPlatform.value == dispatchedAd.account().platform) {
            //排除与指定平台相同的平台，除非只有一个启用的账号
            ads.remove(dispatchedAd)
            dispatchPlatformAd(ads, type, forceShow, notPlatform)
        } else {
            // 没有该类型的广告位
            val typeCodeNotVisible = !dispatchedAd.account().isCodeExists(type)
            // 广告位不可用
            val typeCodeNotEnabled = !dispatchedAd.account().hasEnabledCode(type)
            // A provider with no code of this type, or with no enabled code of this type, is
            // removed. This also happens under forceShow, because force only skips the timing and
            // cap rules.
            if ((typeCodeNotVisible || typeCodeNotEnabled)) {
                ads.remove(dispatchedAd)
                dispatchPlatformAd(ads, type, forceShow, notPlatform)
            } else {
                //检查该平台此类广告距离上次展示的时间是否满足展示间隔
                val adCodeLastShowTime = ShowHistory.getDisplayTime(dispatchedAd.account().platform!!, type)
                val codeShowInterval = adData.config?.getInterval(dispatchedAd.account().platform, type) ?: defaultShowInterval.getInterval(dispatchedAd.account().platform, type)
                val isShowCodeTimeIntervalFit = System.currentTimeMillis() - adCodeLastShowTime >= codeShowInterval
                if (!forceShow && !isShowCodeTimeIntervalFit) {
                    logger.d("[${dispatchedAd.account().platform}，${dispatchedAd.account().unionAppId}，$type]不符显示要求：距离上次显示小于间隔限制")
                    ads.remove(dispatchedAd)
                    // forceShow is known to be false in this branch, because the condition
                    // requires !forceShow. Passing false keeps the flag unchanged for the retry.
                    dispatchPlatformAd(ads, type, false, notPlatform)
                } else {
                    //检查日最大展示次数要求
                    val codeTypeDailyDisplayTimes = ShowHistory.getDailyDisplayTimes(dispatchedAd.account().platform!!, type)
                    // 该广告位广告今日最大展示次数
                    val codeTypeDailyMaxTimes = adData.config?.getDailyMaxTimes(dispatchedAd.account().platform, type) ?: -1
                    // Same rule as the global cap: a set cap (0 or more) blocks once today's
                    // count for this platform reaches it.
                    if (!forceShow && codeTypeDailyMaxTimes in 0..codeTypeDailyDisplayTimes) {
                        logger.d("[${dispatchedAd.account().platform}，${dispatchedAd.account().unionAppId}，$type]不符显示要求：已达日最大显示次数")
                        ads.remove(dispatchedAd)
                        dispatchPlatformAd(ads, type, false, notPlatform)
                    } else {
                        // The summary string is built only when logging is on, so a normal
                        // dispatch does no string work.
                        if (logger.enabled) {
                            logger.i(
                                StringBuilder().apply {
                                    append("广告位类型：$type").append("，")
                                    append("平台：${dispatchedAd.account().platform}").append("，")
                                    append("账号：${dispatchedAd.account().unionAppId}").append("，")
                                    append("权重：${dispatchedAd.weightValue()}").append("，")
                                    append("分配方式：${adData.config?.dispatchMode}").append("，")
                                    append("日最大展示：$codeTypeDailyMaxTimes").append("，")
                                    append("今日展示：$codeTypeDailyDisplayTimes").append("，")
                                    append("强制展示：$forceShow").append("，")
                                    append("展示周期：$codeShowInterval").append("，")
                                    append("上次展示：${SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(adCodeLastShowTime)}\n")
                                }.toString()
                            )
                        }
                        // The chosen provider stays in the caller's list. Create tasks and timeout
                        // handlers remove it themselves if it later fails.
                        dispatchedAd
                    }
                }
            }
        }
    }

    /**
     * Runs on the executor. After dispatch it polls the chosen provider's initState. A state of 1
     * creates the banner, 0 removes the provider and dispatches again, and any other value sleeps
     * 50 ms. The budget is CREATE_AD_TIMEOUT_MILLIS from the start of the task, dispatch time
     * included. The callback is always posted to the main thread, with null if dispatch fails, the
     * budget runs out first, or the provider returns no banner.
     */
    private fun createBannerAd(
        ads: MutableList<PlatformAdProvider>,
        activity: Activity,
        container: ViewGroup,
        forceShow: Boolean,
        callback: (AdBean<BannerAd>?) -> Unit,
        notPlatform: AdPlatform? = null
    ) {
        executor.execute task@{
            val startTime = System.currentTimeMillis()
            val dispatchedAd = try {
                dispatchPlatformAd(ads, "banner", forceShow, notPlatform)
            } catch (e: Exception) {
                // A failed dispatch also empties the working list. Any caller that later copies
                // this same list gets an empty one, so its next dispatch fails at once with
                // NoAdException.
                ads.clear()
                mainHandler.post {
                    callback(null)
                }
                return@task
            }
            var bannerAd: BannerAd? = null
            var realDispatchedAd = dispatchedAd
            // Example: if dispatch takes 200 ms, only about 1000 ms remain for the provider to
            // reach state 1. If it is still initializing when the budget ends, bannerAd stays
            // null.
            while (System.currentTimeMillis() - startTime < CREATE_AD_TIMEOUT_MILLIS) {
                when (realDispatchedAd.initState) {
                    0 -> {
                        //移除失败的再分配
                        ads.remove(realDispatchedAd)
                        realDispatchedAd = try {
                            dispatchPlatformAd(ads, "banner", forceShow, notPlatform)
                        } catch (e: Exception) {
                            //移除失败的后可能没有可用的广告账号了
                            ads.clear()
                            mainHandler.post {
                                callback(null)
                            }
                            return@task
                        }
                    }
                    1 -> {
                        bannerAd = realDispatchedAd.createBannerAd(activity, container)
                        break
                    }
                    else -> {
                        Thread.sleep(50)
                    }
                }
            }
            // Posted even when the loop timed out. In that case bannerAd is null and the callback
            // receives null rather than an AdBean.
            mainHandler.post {
                callback(bannerAd?.let {
                    AdBean(realDispatchedAd, it)
                })
            }
        }
    }

    /**
     * The same dispatch-and-poll flow as createBannerAd, for the instl type, with no container.
     * Null is posted on dispatch failure, on timeout, or when the provider creates nothing.
     */
    private fun createInstlAd(
        ads: MutableList<PlatformAdProvider>,
        activity: Activity,
        forceShow: Boolean,
        callback: (AdBean<InstlAd>?) -> Unit,
        notPlatform: AdPlatform? = null
    ) {
        executor.execute task@{
            val startTime = System.currentTimeMillis()
            val dispatchedAd = try {
                dispatchPlatformAd(ads, "instl", forceShow, notPlatform)
            } catch (e: Exception) {
                ads.clear()
                mainHandler.post {
                    callback(null)
                }
                return@task
            }
            var instlAd: InstlAd? = null
            var realDispatchedAd = dispatchedAd
            while (System.currentTimeMillis() - startTime < CREATE_AD_TIMEOUT_MILLIS) {
                when (realDispatchedAd.initState) {
                    0 -> {
                        //移除失败的再分配
                        ads.remove(realDispatchedAd)
                        realDispatchedAd = try {
                            dispatchPlatformAd(ads, "instl", forceShow, notPlatform)
                        } catch (e: Exception) {
                            //移除失败的后可能没有可用的广告账号了
                            ads.clear()
                            mainHandler.post {
                                callback(null)
                            }
                            return@task
                        }
                    }
                    1 -> {
                        instlAd = realDispatchedAd.createInstlAd(activity)
                        break
                    }
                    else -> {
                        Thread.sleep(50)
                    }
                }
            }
            mainHandler.post {
                callback(instlAd?.let {
                    AdBean(realDispatchedAd, it)
                })
            }
        }
    }

    /**
     * The same dispatch-and-poll flow as createBannerAd, for the feed type, with the requested
     * width passed to the provider. The result is only created here; loading happens later in
     * loadAndShowNativeAd.
     */
    private fun createNativeAd(
        ads: MutableList<PlatformAdProvider>,
        activity: Activity,
        width: Int,
        forceShow: Boolean,
        callback: (AdBean<NativeAd>?) -> Unit,
        notPlatform: AdPlatform? = null
    ) {
        executor.execute task@{
            val startTime = System.currentTimeMillis()
            val dispatchedAd = try {
                dispatchPlatformAd(ads, "feed", forceShow, notPlatform)
            } catch (e: Exception) {
                ads.clear()
                mainHandler.post {
                    callback(null)
                }
                return@task
            }
            var nativeAd: NativeAd? = null
            var realDispatchedAd = dispatchedAd
            while (System.currentTimeMillis() - startTime < CREATE_AD_TIMEOUT_MILLIS) {
                when (realDispatchedAd.initState) {
                    0 -> {
                        //移除失败的再分配
                        ads.remove(realDispatchedAd)
                        realDispatchedAd = try {
                            dispatchPlatformAd(ads, "feed", forceShow, notPlatform)
                        } catch (e: Exception) {
                            //移除失败的后可能没有可用的广告账号了
                            ads.clear()
                            mainHandler.post {
                                callback(null)
                            }
                            return@task
                        }
                    }
                    1 -> {
                        nativeAd = realDispatchedAd.createNativeAd(activity, width)
                        break
                    }
                    else -> {
                        Thread.sleep(50)
                    }
                }
            }
            mainHandler.post {
                callback(nativeAd?.let {
                    AdBean(realDispatchedAd, it)
                })
            }
        }
    }

    /**
     * The same dispatch-and-poll flow, for the reward_video type. The second callback argument is
     * true only when a dispatch in this task threw MaxTimeException. Every successful or timed-out
     * result is posted with false.
     */
    private fun createRewardVideoAd(
        ads: MutableList<PlatformAdProvider>,
        activity: Activity,
        loadingDialog: ILoadingDialog,
        force: Boolean,
        callback: (AdBean<RewardVideoAd>?, Boolean) -> Unit,
        notPlatform: AdPlatform? = null
    ) {
        executor.execute task@{
            val startTime = System.currentTimeMillis()
            val dispatchedAd = try {
                dispatchPlatformAd(ads, "reward_video", force, notPlatform)
            } catch (e: Exception) {
                ads.clear()
                mainHandler.post {
                    //超过最大显示次数，MaxTimeException
                    callback(null, e is MaxTimeException)
                }
                return@task
            }
            var rewardVideoAd: RewardVideoAd? = null
            var realDispatchedAd = dispatchedAd
            while (System.currentTimeMillis() - startTime < CREATE_AD_TIMEOUT_MILLIS) {
                when (realDispatchedAd.initState) {
                    0 -> {
                        //移除失败的再分配
                        ads.remove(realDispatchedAd)
                        realDispatchedAd = try {
                            dispatchPlatformAd(ads, "reward_video", force, notPlatform)
                        } catch (e: Exception) {
                            //移除失败的后可能没有可用的广告账号了
                            ads.clear()
                            mainHandler.post {
                                //超过最大显示次数，MaxTimeException
                                callback(null, e is MaxTimeException)
                            }
                            return@task
                        }
                    }
                    1 -> {
                        rewardVideoAd = realDispatchedAd.createRewardVideoAd(activity, loadingDialog)
                        break
                    }
                    else -> {
                        Thread.sleep(50)
                    }
                }
            }
            mainHandler.post {
                callback(rewardVideoAd?.let {
                    AdBean(realDispatchedAd, it)
                }, false)
            }
        }
    }

    /**
     * The same dispatch-and-poll flow, for the splash type. The bottom height is passed on to the
     * provider, and the waiting budget is the literal 1700 ms below rather than
     * CREATE_AD_TIMEOUT_MILLIS.
     */
    private fun createSplashAd(
        ads: MutableList<PlatformAdProvider>,
        activity: Activity,
        container: ViewGroup,
        hideBottomHeight: Int,
        forceShow: Boolean,
        callback: (AdBean<SplashAd>?) -> Unit,
        notPlatform: AdPlatform? = null
    ) {
        executor.execute task@{
            val startTime = System.currentTimeMillis()
            val dispatchedAd = try {
                dispatchPlatformAd(ads, "splash", forceShow, notPlatform)
            } catch (e: Exception) {
                ads.clear()
                mainHandler.post {
                    callback(null)
                }
                return@task
            }
            var splashAd: SplashAd? = null
            var realDispatchedAd = dispatchedAd
            while (System.currentTimeMillis() - startTime < 1700) {
                when (realDispatchedAd.initState) {
                    0 -> {
                        //移除失败的再分配
                        ads.remove(realDispatchedAd)
                        realDispatchedAd = try {
                            dispatchPlatformAd(ads, "splash", forceShow, notPlatform)
                        } catch (e: Exception) {
                            //移除失败的后可能没有可用的广告账号了
                            ads.clear()
                            mainHandler.post {
                                callback(null)
                            }
                            return@task
                        }
                    }
                    1 -> {
                        splashAd = realDispatchedAd.createSplashAd(activity, container, hideBottomHeight)
                        break
                    }
                    else -> {
                        Thread.sleep(50)
                    }
                }
            }
            mainHandler.post {
                callback(splashAd?.let {
                    AdBean(realDispatchedAd, it)
                })
            }
        }
    }

    /**
     * If the controller refuses, onLoadFail is called at once on the caller's thread. Otherwise
     * startTime is taken once and shared by every attempt, so retries spend the same loadTimeout
     * budget. The first attempt uses a copy of the full pool. On failure, if isReloadOnFail allows
     * it, one more attempt runs on a fresh copy of the full pool. Its listener forwards failures
     * directly, so this level reloads at most once.
     */
    fun loadAndShowBannerAd(activity: Activity, container: ViewGroup, force: Boolean, loadTimeout: Int, onAdLoad: (AdBean<BannerAd>?) -> Unit, notPlatform: AdPlatform? = null, listener: AdStateListener? = null) {
        if (!controller.canAdShow()) {
            logger.d("横幅广告加载失败：不支持显示")
            listener?.onLoadFail()
            return
        }
        // Example: with loadTimeout 3000, if the first attempt fails 2000 ms in, the reload has
        // only about 1000 ms left before its result is treated as too late.
        val startTime = System.currentTimeMillis()
        loadAndShowBannerAd(
            ArrayList(ads),
            startTime,
            activity,
            container,
            force,
            loadTimeout,
            onAdLoad,
            object : AdStateListener {
                override fun onLoaded() {
                    listener?.onLoaded()
                }

                override fun onLoadFail() {
                    if (controller.isReloadOnFail()) {
                        // ads here is the class property, because this method has no ads
                        // parameter, so the reload starts again from every main-account provider.
                        loadAndShowBannerAd(
                            ArrayList(ads),
                            startTime,
                            activity,
                            container,
                            force,
                            loadTimeout,
                            onAdLoad,
                            object : AdStateListener {
                                override fun onLoaded() {
                                    listener?.onLoaded()
                                }

                                override fun onLoadFail() {
                                    listener?.onLoadFail()
                                }

                                override fun onClosed() {
                                    listener?.onClosed()
                                }

                                override fun onVideoFinished() {
                                    listener?.onVideoFinished()
                                }
                            },
                            notPlatform
                        )
                    } else {
                        listener?.onLoadFail()
                    }
                }

                override fun onClosed() {
                    listener?.onClosed()
                }

                override fun onVideoFinished() {
                    listener?.onVideoFinished()
                }
            },
            notPlatform
        )
    }

    /**
     * onAdLoad receives the bean before the timeout check, so the caller sees it even if it is
     * then disposed as too late. If it is late, the provider is removed from this working list and
     * the attempt repeats. If it is in time, a loading view covers the container until the ad view
     * is added.
     */
    internal fun loadAndShowBannerAd(
        ads: MutableList<PlatformAdProvider>,
        startTime: Long,
        activity: Activity,
        container: ViewGroup,
        forceShow: Boolean,
        loadingTimeoutMills: Int,
        onAdLoad: (AdBean<BannerAd>?) -> Unit,
        listener: AdStateListener?,
        notPlatform: AdPlatform? = null
    ) {
        createBannerAd(ads, activity, container, forceShow, { bannerAd ->
            if (bannerAd == null) {
                listener?.onLoadFail()
            } else {
                onAdLoad(bannerAd)
                // startTime is never reset, so once the budget is exceeded, each later attempt is
                // also late. The chain removes providers one by one until dispatch runs out of
                // candidates and onLoadFail is reached.
                if (System.currentTimeMillis() - startTime > loadingTimeoutMills) {
                    bannerAd.dispose()
                    ads.remove(bannerAd.provider)
                    //超时再次尝试加载
                    loadAndShowBannerAd(ads, startTime, activity, container, forceShow, loadingTimeoutMills, onAdLoad, object : AdStateListener {
                        override fun onLoaded() {
                            listener?.onLoaded()
                        }

                        override fun onLoadFail() {
                            if (controller.isReloadOnFail()) {
                                // Unlike the public method, this copies the working list
                                // parameter, which already lacks the removed providers, not the
                                // full pool.
                                loadAndShowBannerAd(ArrayList(ads), startTime, activity, container, forceShow, loadingTimeoutMills, onAdLoad, object : AdStateListener {
                                    override fun onLoaded() {
                                        listener?.onLoaded()
                                    }

                                    override fun onLoadFail() {
                                        listener?.onLoadFail()
                                    }

                                    override fun onClosed() {
                                        listener?.onClosed()
                                    }

                                    override fun onVideoFinished() {
                                        listener?.onVideoFinished()
                                    }
                                }, notPlatform)
                            } else {
                                listener?.onLoadFail()
                            }
                        }

                        override fun onClosed() {
                            listener?.onClosed()
                        }

                        override fun onVideoFinished() {
                            listener?.onVideoFinished()
                        }
                    }, notPlatform)
                } else {
                    // The loading view is attached right away. The hierarchy listener set below is
                    // what detaches it.
                    val adLoadingView = controller.makeAdLoadingView()
                    adLoadingView.attach(container)
                    // Replaces any hierarchy listener already set on the container. The loading
                    // view is detached once an AdView child appears, and removing an AdView child
                    // reports a load failure.
                    container.setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
                        override fun onChildViewAdded(parent: View, child: View) {
                            if (child is AdView) {
                                adLoadingView.detach()
                            }
                        }

                        override fun onChildViewRemoved(parent: View, child: View) {
                            if (child is AdView) {
                                listener?.onLoadFail()
                            }
                        }
                    })
                }
            }
        }, notPlatform)
    }

    /**
     * Same structure as loadAndShowBannerAd. A refused controller reports onLoadFail immediately,
     * the startTime budget is shared, and one reload runs from a fresh copy of the full pool when
     * isReloadOnFail allows it. The vertical argument is passed on as the video flag of the
     * internal method.
     */
    fun loadAndShowInstlAd(activity: Activity, fullScreen: Boolean, vertical: Boolean, force: Boolean, loadTimeout: Int, onAdLoad: (AdBean<InstlAd>?) -> Unit, notPlatform: AdPlatform? = null, callback: AdStateListener? = null) {
        if (!controller.canAdShow()) {
            logger.d("插屏广告加载失败：不支持显示")
            callback?.onLoadFail()
            return
        }
        val startTime = System.currentTimeMillis()
        loadAndShowInstlAd(
            ArrayList(ads),
            startTime,
            activity,
            fullScreen,
            vertical,
            force,
            loadTimeout,
            onAdLoad,
            object : AdStateListener {
                override fun onLoaded() {
                    callback?.onLoaded()
                }

                override fun onLoadFail() {
                    if (controller.isReloadOnFail()) {
                        loadAndShowInstlAd(
                            ArrayList(ads),
                            startTime,
                            activity,
                            fullScreen,
                            vertical,
                            force,
                            loadTimeout,
                            onAdLoad,
                            object : AdStateListener {
                                override fun onLoaded() {
                                    callback?.onLoaded()
                                }

                                override fun onLoadFail() {
                                    callback?.onLoadFail()
                                }

                                override fun onClosed() {
                                    callback?.onClosed()
                                }

                                override fun onVideoFinished() {
                                    callback?.onVideoFinished()
                                }
                            },
                            notPlatform
                        )
                    } else {
                        callback?.onLoadFail()
                    }
                }

                override fun onClosed() {
                    callback?.onClosed()
                }

                override fun onVideoFinished() {
                    callback?.onVideoFinished()
                }
            },
            notPlatform
        )
    }

    /**
     * Creates an interstitial from the working list and hands it to onAdLoad. A result that is too
     * late is disposed, its provider removed, and the attempt repeated with the same startTime. A
     * result in time is shown on the activity.
     */
    internal fun loadAndShowInstlAd(
        ads: MutableList<PlatformAdProvider>,
        startTime: Long,
        activity: Activity,
        fullScreen: Boolean,
        video: Boolean,
        forceShow: Boolean,
        loadingTimeoutMills: Int,
        onAdLoad: (AdBean<InstlAd>?) -> Unit,
        callback: AdStateListener?,
        notPlatform: AdPlatform? = null
    ) {
        createInstlAd(ads, activity, forceShow, { adBean ->
            if (adBean == null) {
                callback?.onLoadFail()
            } else {
                onAdLoad(adBean)
                if (System.currentTimeMillis() - startTime > loadingTimeoutMills) {
                    adBean.dispose()
                    ads.remove(adBean.provider)
                    //超时再次尝试加载
                    loadAndShowInstlAd(ads, startTime, activity, fullScreen, video, forceShow, loadingTimeoutMills, onAdLoad, object : AdStateListener {
                        override fun onLoaded() {
                            callback?.onLoaded()
                        }

                        override fun onLoadFail() {
                            if (controller.isReloadOnFail()) {
                                loadAndShowInstlAd(
                                    ArrayList(ads),
                                    startTime,
                                    activity,
                                    fullScreen,
                                    video,
                                    forceShow,
                                    loadingTimeoutMills,
                                    onAdLoad,
                                    object : AdStateListener {
                                        override fun onLoaded() {
                                            callback?.onLoaded()
                                        }

                                        override fun onLoadFail() {
                                            callback?.onLoadFail()
                                        }

                                        override fun onClosed() {
                                            callback?.onClosed()
                                        }

                                        override fun onVideoFinished() {
                                            callback?.onVideoFinished()
                                        }
                                    },
                                    notPlatform
                                )
                            } else {
                                callback?.onLoadFail()
                            }
                        }

                        override fun onClosed() {
                            callback?.onClosed()
                        }

                        override fun onVideoFinished() {
                            callback?.onVideoFinished()
                        }
                    }, notPlatform)
                } else {
                    // Applies only when the caller asked for video and the bean is an
                    // InstlVideoAd. A loading view covers the window's root view for 1000 ms in a
                    // new Main-dispatcher scope, and then the ad is shown.
                    if (video && adBean.bean is InstlVideoAd) {
                        val adLoadingView = controller.makeAdLoadingView()
                        adLoadingView.attach(activity.window.decorView.rootView as ViewGroup)
                        CoroutineScope(Dispatchers.Main).launch {
                            delay(1000)
                            adLoadingView.detach()
                            adBean.bean.show(activity)
                        }
                    } else {
                        // Any other interstitial, or any call with video false, is shown
                        // immediately with no loading view.
                        adBean.bean.show(activity)
                    }
                }
            }
        }, notPlatform)
    }

    /**
     * A refused controller calls listener.onFail at once. The wrapper's reloaded flag allows a
     * single reload on a fresh copy of the full pool. The wrapper passes itself as the listener
     * for that reload, so a second failure finds the flag set and is forwarded to the caller.
     */
    fun loadAndShowNativeAd(activity: Activity, width: Int, force: Boolean, count: Int, loadTimeout: Int, onAdLoad: (AdBean<NativeAd>?) -> Unit, notPlatform: AdPlatform? = null, listener: NativeAd.Listener) {
        if (!controller.canAdShow()) {
            logger.d("信息流广告加载失败：不支持显示")
            listener.onFail()
            return
        }
        val startTime = System.currentTimeMillis()
        loadAndShowNativeAd(
            ArrayList(ads),
            startTime,
            activity,
            width,
            force,
            count,
            loadTimeout,
            onAdLoad,
            object : NativeAd.Listener {
                var reloaded = false
                override fun onLoaded() {
                    listener.onLoaded()
                }

                override fun onFail() {
                    if (!reloaded && controller.isReloadOnFail()) {
                        reloaded = true
                        loadAndShowNativeAd(
                            ArrayList(ads),
                            startTime,
                            activity,
                            width,
                            force,
                            count,
                            loadTimeout,
                            onAdLoad,
                            this,
                            notPlatform
                        )
                    } else {
                        listener.onFail()
                    }
                }

                override fun onDislikeClick() {
                    listener.onDislikeClick()
                }

                override fun onVideoFinished() {
                    listener.onVideoFinished()
                }

                override fun onAdExpose() {
                    listener.onAdExpose()
                }

                override fun onAdClick() {
                    listener.onAdClick()
                }

                override fun onRenderFail() {
                    listener.onRenderFail()
                }
            },
            notPlatform
        )
    }

    /**
     * Unlike the other types, the timeout is judged when the provider reports onLoaded, not when
     * the ad object is created. The interaction listener is installed before load, so every event
     * from this load goes through it.
     */
    internal fun loadAndShowNativeAd(
        ads: MutableList<PlatformAdProvider>,
        startTime: Long,
        activity: Activity,
        width: Int,
        forceShow: Boolean,
        templateCount: Int,
        loadingTimeoutMills: Int,
        onAdLoad: (AdBean<NativeAd>?) -> Unit,
        listener: NativeAd.Listener,
        notPlatform: AdPlatform? = null
    ) {
        createNativeAd(ads, activity, width, forceShow, { nativeAd ->
            if (nativeAd == null) {
                listener.onFail()
            } else {
                onAdLoad(nativeAd)
                nativeAd.setAdInteractionListener(object : NativeAd.Listener {
                    var reloaded = false
                    override fun onLoaded() {
                        // Example: with loadingTimeoutMills 3000, a load that completes 3500 ms
                        // after startTime is disposed and its provider removed, and the caller's
                        // onLoaded is not called for it.
                        if (System.currentTimeMillis() - startTime > loadingTimeoutMills) {
                            nativeAd.dispose()
                            ads.remove(nativeAd.provider)
                            //超时再次尝试加载
                            loadAndShowNativeAd(ads, startTime, activity, width, forceShow, templateCount, loadingTimeoutMills, onAdLoad, this, notPlatform)
                        } else {
                            listener.onLoaded()
                        }
                    }

                    override fun onFail() {
                        if (!reloaded && controller.isReloadOnFail()) {
                            reloaded = true
                            // The reload copies the working list, so providers already removed for
                            // lateness stay excluded. Because reloaded is set first, a second
                            // failure on this object goes to the caller.
                            loadAndShowNativeAd(ArrayList(ads), startTime, activity, width, forceShow, templateCount, loadingTimeoutMills, onAdLoad, this, notPlatform)
                        } else {
                            listener.onFail()
                        }
                    }

                    override fun onDislikeClick() {
                        listener.onDislikeClick()
                    }

                    override fun onVideoFinished() {
                        listener.onVideoFinished()
                    }

                    override fun onAdExpose() {
                        listener.onAdExpose()
                    }

                    override fun onAdClick() {
                        listener.onAdClick()
                    }

                    override fun onRenderFail() {
                        listener.onRenderFail()
                    }
                })
                // templateCount is the count the public method received. It is passed straight to
                // the provider's load.
                nativeAd.load(activity, templateCount)
            }
        }, notPlatform)
    }

    /**
     * A refused controller calls onLoadFail(null) at once. Otherwise the flow matches the other
     * public methods: a shared startTime and, on load failure with isReloadOnFail, one reload from
     * a fresh copy of the full pool whose callback forwards everything directly.
     */
    fun loadAndShowRewardVideoAd(activity: Activity, loadDialog: ILoadingDialog, vertical: Boolean, force: Boolean, loadTimeout: Int, callback: RewardVideoAd.Callback?, notPlatform: AdPlatform? = null) {
        if (!controller.canAdShow()) {
            logger.d("激励视频广告分配失败：不支持显示")
            callback?.onLoadFail(null)
            return
        }
        val startTime = System.currentTimeMillis()
        loadAndShowRewardVideoAd(
            ArrayList(ads),
            startTime,
            activity,
            loadDialog,
            vertical,
            force,
            loadTimeout,
            object : RewardVideoAd.Callback {
                override fun onLoaded() {
                    callback?.onLoaded()
                }

                override fun onLoadFail(platform: AdPlatform?) {
                    if (controller.isReloadOnFail()) {
                        loadAndShowRewardVideoAd(
                            ArrayList(ads),
                            startTime,
                            activity,
                            loadDialog,
                            vertical,
                            force,
                            loadTimeout,
                            object : RewardVideoAd.Callback {
                                override fun onLoaded() {
                                    callback?.onLoaded()
                                }

                                override fun onLoadFail(platform: AdPlatform?) {
                                    callback?.onLoadFail(platform)
                                }

                                override fun onReward(adPlat: AdPlatform?, codeType: String) {
                                    callback?.onReward(adPlat, codeType)
                                }

                                override fun onExpose() {
                                    callback?.onExpose()
                                }

                                override fun onClicked() {
                                    callback?.onClicked()
                                }

                                override fun onVideoFail(platform: AdPlatform?) {
                                    callback?.onVideoFail(platform)
                                }

                                override fun onClosed() {
                                    callback?.onClosed()
                                }

                                override fun onShowFail(platform: AdPlatform?) {
                                    callback?.onShowFail(platform)
                                }

                                override fun onSkippedVideo() {
                                    callback?.onSkippedVideo()
                                }
                            },
                            notPlatform
                        )
                    } else {
                        callback?.onLoadFail(platform)
                    }
                }

                override fun onReward(adPlat: AdPlatform?, codeType: String) {
                    callback?.onReward(adPlat, codeType)
                }

                override fun onExpose() {
                    callback?.onExpose()
                }

                override fun onClicked() {
                    callback?.onClicked()
                }

                override fun onVideoFail(platform: AdPlatform?) {
                    callback?.onVideoFail(platform)
                }

                override fun onClosed() {
                    callback?.onClosed()
                }

                override fun onShowFail(platform: AdPlatform?) {
                    callback?.onShowFail(platform)
                }

                override fun onSkippedVideo() {
                    callback?.onSkippedVideo()
                }
            },
            notPlatform
        )
    }

    /**
     * A null creation result is reported as onLoadFail(null), whatever the limit flag was. For a
     * bean, adBean.show receives two lambdas. The first checks the timeout and either retries
     * without this provider or displays the video. The second reports onLoadFail(null).
     */
    internal fun loadAndShowRewardVideoAd(
        ads: MutableList<PlatformAdProvider>,
        startTime: Long,
        activity: Activity,
        loadingDialog: ILoadingDialog,
        verticalVideo: Boolean,
        forceShow: Boolean,
        timeoutMills: Int,
        callback: RewardVideoAd.Callback?,
        notPlatform: AdPlatform? = null
    ) {
        createRewardVideoAd(ads, activity, loadingDialog, forceShow, { adBean, surpassTimeLimit ->
            if (adBean == null) {
                callback?.onLoadFail(null)
            } else {
                adBean.show({
                    // Late results are disposed and their provider removed from this working list.
                    // In that retry's callback, a show failure can trigger one more reload on a
                    // copy of the same shrunken list.
                    if (System.currentTimeMillis() - startTime > timeoutMills) {
                        adBean.dispose()
                        ads.remove(adBean.provider)
                        //超时再次尝试加载
                        loadAndShowRewardVideoAd(
                            ads,
                            startTime,
                            activity,
                            loadingDialog,
                            verticalVideo,
                            forceShow,
                            timeoutMills,
                            object : RewardVideoAd.Callback {
                                override fun onLoaded() {
                                    callback?.onLoaded()
                                }

                                override fun onLoadFail(platform: AdPlatform?) {
                                    callback?.onLoadFail(platform)
                                }

                                override fun onReward(adPlat: AdPlatform?, codeType: String) {
                                    callback?.onReward(adPlat, codeType)
                                }

                                override fun onExpose() {
                                    callback?.onExpose()
                                }

                                override fun onClicked() {
                                    callback?.onClicked()
                                }

                                override fun onVideoFail(platform: AdPlatform?) {
                                    callback?.onVideoFail(platform)
                                }

                                override fun onClosed() {
                                    callback?.onClosed()
                                }

                                override fun onShowFail(platform: AdPlatform?) {
                                    if (controller.isReloadOnFail()) {
                                        loadAndShowRewardVideoAd(
                                            ArrayList(ads),
                                            startTime,
                                            activity,
                                            loadingDialog,
                                            verticalVideo,
                                            forceShow,
                                            timeoutMills,
                                            object : RewardVideoAd.Callback {
                                                override fun onLoaded() {
                                                    callback?.onLoaded()
                                                }

                                                override fun onLoadFail(platform: AdPlatform?) {
                                                    callback?.onLoadFail(platform)
                                                }

                                                override fun onReward(adPlat: AdPlatform?, codeType: String) {
                                                    callback?.onReward(adPlat, codeType)
                                                }

                                                override fun onExpose() {
                                                    callback?.onExpose()
                                                }

                                                override fun onClicked() {
                                                    callback?.onClicked()
                                                }

                                                override fun onVideoFail(platform: AdPlatform?) {
                                                    callback?.onVideoFail(platform)
                                                }

                                                override fun onClosed() {
                                                    callback?.onClosed()
                                                }

                                                override fun onShowFail(platform: AdPlatform?) {
                                                    callback?.onShowFail(platform)
                                                }

                                                override fun onSkippedVideo() {
                                                    callback?.onSkippedVideo()
                                                }
                                            },
                                            notPlatform
                                        )
                                    } else {
                                        callback?.onShowFail(platform)
                                    }
                                }

                                override fun onSkippedVideo() {
                                    callback?.onSkippedVideo()
                                }
                            },
                            notPlatform
                        )
                    } else {
                        // If the caller passed no callback, the video is not shown at all.
                        // surpassTimeLimit is false here, because createRewardVideoAd posts a
                        // non-null bean only with false.
                        callback?.also { cb ->
                            adBean.bean.show(activity, cb, surpassTimeLimit)
                        }
                    }
                }, {
                    callback?.onLoadFail(null)
                })
            }
        }, notPlatform)
    }

    /**
     * A refused controller calls onFinish at once. The internal flow reports true when a reload is
     * wanted (nothing created, or a load failure) and false when the splash was closed. With
     * isReloadOnFail on, a true triggers one reload from a fresh copy of the full pool. That
     * reload's lambda ignores its flag and always finishes.
     */
    fun loadAndShowSplashAd(activity: Activity, container: ViewGroup, height: Int, useCustomSkipView: Boolean, force: Boolean, loadTimeout: Int, onAdLoad: (AdBean<SplashAd>?) -> Unit, onFinish: () -> Unit, notPlatform: AdPlatform? = null) {
        if (!controller.canAdShow()) {
            logger.d("开屏广告加载失败：不支持显示")
            onFinish()
            return
        }
        val startTime = System.currentTimeMillis()
        loadAndShowSplashAd(
            ArrayList(ads),
            activity,
            container,
            height,
            useCustomSkipView,
            force,
            loadTimeout,
            startTime,
            onAdLoad,
            object : (Boolean) -> Unit {
                override fun invoke(needReloadAd: Boolean) {
                    if (needReloadAd && controller.isReloadOnFail()) {
                        loadAndShowSplashAd(
                            ArrayList(ads),
                            activity,
                            container,
                            height,
                            useCustomSkipView,
                            force,
                            loadTimeout,
                            startTime,
                            onAdLoad,
                            { onFinish() },
                            notPlatform
                        )
                    } else {
                        onFinish()
                    }
                }
            },
            notPlatform
        )
    }

    /**
     * A null creation result calls onFinish(true) straight away. A result that is too late is
     * disposed, its provider removed, and the attempt repeated with the same onFinish. A result in
     * time is shown in the container, with the controller's skip view only when customSkipView is
     * set.
     */
    internal fun loadAndShowSplashAd(
        ads: MutableList<PlatformAdProvider>,
        activity: Activity,
        container: ViewGroup,
        hideBottomHeight: Int,
        customSkipView: Boolean,
        forceShow: Boolean,
        loadingTimeoutMills: Int,
        startTime: Long,
        onAdLoad: (AdBean<SplashAd>?) -> Unit,
        onFinish: (Boolean) -> Unit,
        notPlatform: AdPlatform? = null
    ) {
        createSplashAd(ads, activity, container, hideBottomHeight, forceShow, { bean ->
            bean?.also { adBean ->
                onAdLoad(adBean)
                // As with the other types, startTime is shared, so once loadingTimeoutMills has
                // passed, each retry is also late. This continues until createSplashAd posts null
                // and onFinish(true) runs.
                if (System.currentTimeMillis() - startTime > loadingTimeoutMills) {
                    adBean.dispose()
                    ads.remove(adBean.provider)
                    //超时再次尝试加载
                    loadAndShowSplashAd(ads, activity, container, hideBottomHeight, customSkipView, forceShow, loadingTimeoutMills, startTime, onAdLoad, onFinish, notPlatform)
                } else {
                    // onLoadFail maps to onFinish(true) so the caller may reload, and onClosed
                    // maps to onFinish(false). onLoaded and onVideoFinished are ignored.
                    adBean.show(container, if (customSkipView) controller.makeSplashSkipView() else null, hideBottomHeight, object : AdStateListener {
                        override fun onLoaded() {
                        }

                        override fun onLoadFail() {
                            onFinish(true)
                        }

                        override fun onClosed() {
                            onFinish(false)
                        }

                        override fun onVideoFinished() {
                        }
                    })
                }
            } ?: run {
                onFinish(true)
            }
        }, notPlatform)
    }

    /**
     * The MMKV reference is static, so every AdProvider and every caller of getMMKV share the
     * instance from the most recent construction.
     */
    companion object {
        /**
         * The waiting budget for the banner, instl, feed and reward-video create tasks. The splash
         * task uses its own literal.
         */
        private const val CREATE_AD_TIMEOUT_MILLIS = 1200
        private var mmkv: MMKV? = null
        fun getMMKV(): MMKV {
            // Before any AdProvider has been constructed, this falls back to the default MMKV
            // instance opened in multi-process mode.
            return mmkv ?: MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null)
        }
    }
}
