/*
 * Tests the settings screen reached from the home screen: the sort switch, the log and history
 * sizes, the warning on a large log size, the privacy screen, and the version and ICP rows. Before
 * each test the app is reset, its config is waited for, the ad prompt is marked as seen, and a
 * home screen is built. settings() taps the gear and follows the started intent. Settings are
 * saved through MMKV and read by screens built later, so several tests rebuild a screen to see
 * their effect.
 */
package cn.galrarex.netdebugger.ui.setting

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import cn.galrarex.netdebugger.AppHost
import cn.galrarex.netdebugger.MyApp
import cn.galrarex.netdebugger.R
import cn.galrarex.netdebugger.data.local.DataSourceManager
import cn.galrarex.netdebugger.data.local.entity.XieNetConnection
import cn.galrarex.netdebugger.helper.AppConfigHelper
import cn.galrarex.netdebugger.ui.WebViewActivity
import cn.galrarex.netdebugger.ui.comm.CommScreen
import cn.galrarex.netdebugger.ui.comm.UdpClientActivity
import cn.galrarex.netdebugger.ui.main.MainActivity
import cn.wandersnail.internal.uicommon.privacy.PrivacyMgr
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.DatagramSocket

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            // The result is dropped; the privacy test calls startServer again when it needs the
            // base URL.
            AppHost.startServer()
        }
    }

    /**
     * Reassigned by the sort test, which rebuilds home so the new list order is read.
     */
    private lateinit var main: MainActivity

    @Before
    fun home() {
        AppHost.freshStart()
        // The home screen is built only after the config is ready, so it starts from loaded
        // settings.
        AppHost.waitFor { AppConfigHelper.isReady().takeIf { it } }
        // seen on an earlier start
        MyApp.mmkv().encode("ad_explanation_prompt_shown", true)
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    private fun settings(): SettingsActivity {
        main.findViewById<View>(R.id.ivSettings).performClick()
        return AppHost.follow(main, SettingsActivity::class.java).get()
    }

    /** Taps the row [row] and confirms [value] in its number dialog. */
    private fun setNumber(settings: SettingsActivity, row: Int, value: String) {
        settings.findViewById<View>(row).performClick()
        // as? gives null for any dialog that is not an AlertDialog, so the wait goes on.
        val dialog = AppHost.waitFor { AppHost.shownDialog() as? AlertDialog }
        // The input is found by walking the dialog's views, so no view id is needed.
        findEdit(dialog.window!!.decorView)!!.setText(value)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Waiting for dismissal lets the caller check the saved value right after.
        AppHost.waitFor { (!dialog.isShowing).takeIf { it } }
    }

    /**
     * Searches depth-first and returns the first EditText in child order, or null if there is
     * none. For a group holding a TextView and then an EditText, it returns the EditText.
     */
    private fun findEdit(v: View): EditText? = v as? EditText
        ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { findEdit(g.getChildAt(it)) } }

    /**
     * Makes and binds a new holder for each adapter position, so the rows can be read without a
     * layout pass. Each row gives its "host:port" text.
     */
    private fun rows(home: MainActivity): List<String> {
        val list = home.findViewById<RecyclerView>(R.id.recyclerView)
        return (0 until list.adapter!!.itemCount).map { i ->
            val holder = list.adapter!!.createViewHolder(list, 0)
            list.adapter!!.bindViewHolder(holder, i)
            holder.itemView.findViewById<TextView>(R.id.tvHostValue1).text.toString()
        }
    }

    @Test
    fun sortSwitchPutsTheLastUsedConnectionFirstOnTheHomeList() {
        runBlocking {
            val source = DataSourceManager.getConnectionDataSource(main)
            // activeTime 1 and 2: the list starts in the order expected just below, and with the
            // switch on the more recently active connection comes first.
            source.insert(XieNetConnection().apply { name = "old"; host = "127.0.0.1"; port = "1"; activeTime = 1 })
            source.insert(XieNetConnection().apply { name = "new"; host = "127.0.0.1"; port = "2"; activeTime = 2 })
        }
        assertEquals(listOf("127.0.0.1:1", "127.0.0.1:2"), AppHost.waitFor { rows(main).takeIf { it.size == 2 } })
        // The settings screen is finished after the tap so that home is on top again.
        settings().apply { findViewById<View>(R.id.switchSortByActiveTime).performClick() }.finish()
        // the home list reads the switch when it is built: the next start follows it
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(listOf("127.0.0.1:2", "127.0.0.1:1"), AppHost.waitFor { rows(main).takeIf { it.size == 2 } })
        assertTrue(settings().findViewById<android.widget.CompoundButton>(R.id.switchSortByActiveTime).isChecked)
    }

    @Test
    fun logAndHistorySizesSetInSettingsAreWhatTheConnectionScreenKeeps() {
        val settings = settings()
        setNumber(settings, R.id.layoutLogCacheSize, "5")
        // The value 5 shows as "5条".
        assertEquals("5条", settings.findViewById<TextView>(R.id.tvLogCacheSize).text.toString())
        setNumber(settings, R.id.layoutWriteHisSize, "1")
        // Binding port 0 takes a free port; use closes the socket when the block ends.
        DatagramSocket(0).use { peer ->
            val screen = CommScreen.open(UdpClientActivity::class.java, 2, peer.localPort)
            screen.waitLog("已开始")
            screen.write("hello")
            screen.write("world")
            screen.waitLog("【TX】world")
            // past 5 characters the oldest lines go
            assertEquals(listOf("【TX】hello", "【TX】world"), screen.logs())
            val list = screen.openWriteDialog().findViewById<RecyclerView>(R.id.recyclerView)
            // Waits until the history list shows exactly two rows, the second holding "ASCII" and
            // "world".
            AppHost.waitFor { (0 until list.childCount).map { AppHost.texts(list.getChildAt(it)) }.takeIf { it.size == 2 && it[1] == listOf("ASCII", "world") } }
        }
    }

    @Test
    fun logCacheSizePastTheLimitIsSavedOnlyAfterTheWarning() {
        val settings = settings()
        val size = settings.findViewById<TextView>(R.id.tvLogCacheSize)
        // The default size before anything is set.
        assertEquals("1000000条", size.text.toString())
        setNumber(settings, R.id.layoutLogCacheSize, "5000000")
        val warning = AppHost.waitFor { AppHost.shownDialog() as? AlertDialog }
        assertEquals("数值设置过大会造成卡顿", warning.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // decodeInt also returns 1000000 when nothing is stored, so this checks that the warned
        // value was not saved before confirming.
        assertEquals(1000000, MyApp.mmkv().decodeInt("log_cache_size", 1000000))
        warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppHost.waitFor { (!warning.isShowing).takeIf { it } }
        // The value is saved and shown only after the warning's positive button.
        assertEquals("5000000条", size.text.toString())
        assertEquals(5000000, MyApp.mmkv().decodeInt("log_cache_size", 1000000))
    }

    @Test
    fun privacyScreenKeepsTheAdSwitchesListsThePermissionsAndOpensPolicyAndAgreement() {
        val settings = settings()
        settings.findViewById<View>(R.id.layoutPrivacy).performClick()
        var privacy = AppHost.follow(settings, PrivacyActivity::class.java).get()
        // The wait ends once "存储权限" appears, which means the permission list has been filled.
        val texts = AppHost.waitFor { AppHost.texts(privacy.window.decorView).takeIf { "存储权限" in it } }
        assertTrue(texts.containsAll(listOf("程序化广告", "个性化广告")))
        assertFalse("广告使用位置信息" in texts)
        privacy.findViewById<View>(R.id.personalAdsSwitch).performClick()
        // The tap is expected to turn off PrivacyMgr's personal-ads flag, and the wait ends once
        // it is off.
        AppHost.waitFor { (!PrivacyMgr.isPersonalAdsEnabled()).takeIf { it } }
        val base = AppHost.startServer().baseUrl()
        // Each row must open WebViewActivity on the server's base URL plus its path.
        for ((row, page) in listOf(R.id.policyLayout to "/policy", R.id.agreementLayout to "/agreement")) {
            privacy.findViewById<View>(row).performClick()
            val web = AppHost.follow(privacy, WebViewActivity::class.java).get()
            assertEquals(base + page, shadowOf(web.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        }
        // A new privacy screen reads the saved switches: personal ads stay off, programmatic ads
        // stay on.
        privacy = Robolectric.buildActivity(PrivacyActivity::class.java).setup().get()
        assertFalse(privacy.findViewById<android.widget.CompoundButton>(R.id.personalAdsSwitch).isChecked)
        assertTrue(privacy.findViewById<android.widget.CompoundButton>(R.id.programmaticAdsSwitch).isChecked)
    }

    @Test
    fun versionAndIcpRows() {
        val settings = settings()
        // the server holds no newer version: the row shows this one and a tap does nothing
        assertEquals("1.3.4", settings.findViewById<TextView>(R.id.tvVersion).text.toString())
        settings.findViewById<View>(R.id.layoutUpdate).performClick()
        // Without a newer release, no dialog appears.
        assertEquals(null, AppHost.shownDialog())
        assertEquals("粤ICP备20039508号-11A", settings.findViewById<TextView>(R.id.tvIcp).text.toString())
        settings.findViewById<View>(R.id.layoutIcp).performClick()
        val web = AppHost.follow(settings, WebViewActivity::class.java).get()
        val webView = web.findViewById<WebView>(R.id.webView)
        assertEquals("ICP备案查询", web.title)
        assertEquals("https://beian.miit.gov.cn/", shadowOf(webView).lastLoadedUrl)
        // A second page is loaded so that the refresh check can tell reloading the first address
        // apart from reloading the current page.
        webView.loadUrl("https://beian.miit.gov.cn/other")
        shadowOf(web).clickMenuItem(R.id.menuRefresh)
        assertEquals("https://beian.miit.gov.cn/", shadowOf(webView).lastLoadedUrl)
        // Opening in a browser sends ACTION_VIEW with the first address, not the last page loaded.
        shadowOf(web).clickMenuItem(R.id.menuOpenInBrowser)
        val browser = shadowOf(web).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://beian.miit.gov.cn/", browser.dataString)
    }
}
