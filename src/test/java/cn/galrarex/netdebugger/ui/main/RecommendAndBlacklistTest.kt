/*
 * The recommendation tests fill the server's recommended-app list and force a later start of the
 * app. They wait until the fetched config holds what they need, then press back and act on the
 * dialog that appears. The blacklist tests put the encoded device id, or a user id, on the
 * server's lists and expect a warning dialog. Its confirm button finishes the main activity.
 * laterStart returns a new Home because the new start replaces the main activity the base class
 * built.
 */
package cn.galrarex.netdebugger.ui.main

import androidx.recyclerview.widget.RecyclerView
import cn.galrarex.netdebugger.AppHost
import cn.galrarex.netdebugger.Home
import cn.galrarex.netdebugger.HomeTest
import cn.galrarex.netdebugger.MyApp
import cn.galrarex.netdebugger.R
import cn.galrarex.netdebugger.helper.AppConfigHelper
import cn.wandersnail.commons.util.EncodeUtil
import cn.wandersnail.internal.utils.SysInfoUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StandInServer

/** Back on the home screen shows the server's recommended apps; a blacklisted device or user is stopped. */
@RunWith(RobolectricTestRunner::class)
class RecommendAndBlacklistTest : HomeTest() {
    /** A start of the app over half an hour after the first, the policy agreed: it asks for fresh init data. */
    private fun laterStart(ready: () -> Boolean): Home {
        // Waits until the first start's config is in, so that fetch has finished before its stored
        // time is changed.
        AppHost.waitFor { AppConfigHelper.appConfig?.universal }
        // The time is set 31 minutes in the past, one minute beyond the half hour, so the next
        // start treats the config as stale.
        MyApp.mmkv().encode("last_get_app_universal_millis", System.currentTimeMillis() - 31 * 60 * 1000L)
        AppHost.laterStart()
        // takeIf turns false into null, which keeps waitFor polling until ready() holds.
        AppHost.waitFor { ready().takeIf { it } }
        return Home(server)
    }

    private fun recommend(vararg apps: StandInServer.RecommendApp) {
        // Replaces the list instead of adding to it, so only the apps given here are served.
        server.recommendApps.clear()
        server.recommendApps += apps
    }

    @Test
    fun backShowsTheHighlyRecommendedAppAndItsDetailOpensItsLink() {
        recommend(StandInServer.RecommendApp().apply {
            name = "串口调试助手"; pkgName = "com.example.serial"; highlyRecommended = true
            detailUrl = "https://market.example/serial"; defaultDetailUrl = "https://www.example.com/serial"
            detail = StandInServer.Detail().apply { introduction = "收发串口数据"; imageUrls = emptyList() }
        })
        // Back is pressed only after the refreshed config holds a highly recommended app; the
        // dialog depends on that data.
        val main = laterStart { AppConfigHelper.appConfig?.universal?.recommendApps?.any { it.highlyRecommended == true } == true }.main
        main.onBackPressed()
        val dialog = AppHost.waitFor { AppHost.shownDialog() }
        assertTrue(AppHost.texts(dialog.window!!.decorView).containsAll(listOf("推荐一款很实用的APP——串口调试助手", "收发串口数据")))
        AppHost.click(dialog.window!!.decorView, "查看详情")
        // no market app here: the default detail page opens, and the app ends
        assertEquals("https://www.example.com/serial", shadowOf(main).nextStartedActivity.dataString)
        assertTrue(main.isFinishing)
    }

    @Test
    fun backListsTheRecommendedAppsAndARowOpensItsMarketPage() {
        recommend(StandInServer.RecommendApp().apply { name = "蓝牙调试助手"; description = "BLE收发"; pkgName = "com.example.ble" })
        val main = laterStart { AppConfigHelper.appConfig?.universal?.recommendApps?.isNotEmpty() == true }.main
        main.onBackPressed()
        val dialog = AppHost.waitFor { AppHost.shownDialog() }
        val list = dialog.findViewById<RecyclerView>(R.id.recyclerView)
        AppHost.shows(list, "蓝牙调试助手")
        AppHost.tap(list, "蓝牙调试助手")
        // A plain recommended row opens a market link built from its package name.
        assertEquals("market://details?id=com.example.ble", shadowOf(main).nextStartedActivity.dataString)
        AppHost.click(dialog.window!!.decorView, "退出")
        assertTrue(main.isFinishing)
    }

    @Test
    fun aBlacklistedDeviceIsStoppedAndItsButtonEndsTheApp() {
        // the device's OAID, which the app sends on as its client id
        SysInfoUtil.setOaid(home.main, "oaid-1")
        // The server's list holds ids in EncodeUtil form, so the raw id is encoded the same way to
        // match.
        server.blacklistClients += EncodeUtil.encode("oaid-1")
        val main = laterStart { AppConfigHelper.isBlacklistClient() }.main
        val dialog = AppHost.waitFor { AppHost.shownDialog() }
        assertTrue(AppHost.texts(dialog.window!!.decorView).any { it.startsWith("检测到当前设备可能违反了我们的使用协议") })
        AppHost.click(dialog.window!!.decorView, "确定")
        assertTrue(main.isFinishing)
    }

    @Test
    fun aBlacklistedUserIsStoppedAfterLogin() {
        home.register("mallory@example.com", "secret7")
        // The user id is taken from the server's account record after registering and before
        // logging in.
        server.blacklistUsers += server.accounts["mallory@example.com"]!!.getAsJsonObject("info")["id"].asString
        home.logIn("mallory@example.com", "secret7")
        // Only the dialog whose text starts with the account warning is taken, so any other dialog
        // shown after login is skipped.
        val dialog = AppHost.waitFor { AppHost.shownDialog()?.takeIf { d -> AppHost.texts(d.window!!.decorView).any { it.startsWith("检测到当前账号") } } }
        AppHost.click(dialog.window!!.decorView, "确定")
        assertTrue(home.main.isFinishing)
    }
}
