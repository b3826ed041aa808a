/*
 * Tests the home list of saved connections without any login, on a MainActivity built after
 * AppHost.freshStart in every test. The tests cover adding through the floating button and the
 * add/edit screen, and editing and deleting from the swipe menu. They also check that save stays
 * disabled without a port and that server types lock the host field. The last test checks that a
 * tap opens the screen for the row's type and moves the row to the top when sorting by active
 * time. The helpers read rows by binding view holders by hand, fill the form and its type spinner,
 * and force a layout so that swipe menu views exist.
 */
package cn.galrarex.netdebugger.ui.main

import android.app.Activity
import android.content.DialogInterface
import android.widget.EditText
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import cn.galrarex.netdebugger.AppHost
import cn.galrarex.netdebugger.MyApp
import cn.galrarex.netdebugger.R
import cn.galrarex.netdebugger.data.local.DataSourceManager
import cn.galrarex.netdebugger.data.local.entity.XieNetConnection
import cn.galrarex.netdebugger.ui.comm.TcpClientActivity
import cn.galrarex.netdebugger.ui.comm.TcpServerActivity
import cn.galrarex.netdebugger.ui.comm.UdpClientActivity
import cn.galrarex.netdebugger.ui.comm.UdpServerActivity
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ConnectionListTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            // Started once for the class; every test talks to the same server.
            AppHost.startServer()
        }
    }

    private lateinit var main: MainActivity
    /**
     * A getter rather than a stored view, so it follows main when a test rebuilds the activity.
     */
    private val list get() = main.findViewById<SwipeRecyclerView>(R.id.recyclerView)

    @Before
    fun home() {
        // Storage is reset before the activity is built, so the list starts from cleared data.
        AppHost.freshStart()
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    private fun rows(): List<String> = (0 until list.adapter!!.itemCount).map { i ->
        val holder = list.adapter!!.createViewHolder(list, 0)
        list.adapter!!.bindViewHolder(holder, i)
        holder.itemView.findViewById<android.widget.TextView>(R.id.tvHostValue1).text.toString()
    }

    /**
     * Returns only when the count equals the expected value exactly. A larger count keeps waiting,
     * just as a smaller one does.
     */
    private fun waitForRows(count: Int) = AppHost.waitFor { list.adapter!!.itemCount.takeIf { it == count } }

    private fun fill(add: Activity, type: Int?, name: String, host: String?, port: String) {
        // A null type keeps the spinner's default. Otherwise type is the item position clicked in
        // the spinner's popup.
        if (type != null) {
            add.findViewById<android.view.View>(R.id.niceSpinner).performClick()
            // The spinner shows its options in a list popup, which Robolectric records on the
            // application as the latest one.
            val popup = shadowOf(main.application).latestListPopupWindow!!
            popup.listView!!.performItemClick(null, type, type.toLong())
        }
        add.findViewById<EditText>(R.id.etName).setText(name)
        host?.let { add.findViewById<EditText>(R.id.etHost).setText(it) }
        add.findViewById<EditText>(R.id.etPort).setText(port)
        // The condition is true at once, so this is a single pass through waitFor, letting the
        // screen react to the new texts before save is checked.
        AppHost.waitFor { true }
    }

    private fun save(add: Activity) {
        val button = add.findViewById<android.view.View>(R.id.btnSave)
        // Fails with a clear message instead of a click on a disabled button that would do
        // nothing.
        check(button.isEnabled) { "save is disabled" }
        button.performClick()
    }

    private fun row(position: Int): android.view.View {
        // RecyclerView creates view holders only during layout. Measuring and laying out at
        // 1080x1920 makes the visible rows' holders exist, so the lookup below is not null.
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
            android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun menu(position: Int, item: Int) {
        row(position)
        // Opens the right menu with an animation. The row is laid out again afterwards so that the
        // menu view is present in it.
        list.smoothOpenRightMenu(position)
        AppHost.waitFor { true }
        val layout = row(position) as android.view.ViewGroup
        // The last SwipeMenuView child of the row is taken as the menu just opened. In this file,
        // item 1 leads to the edit screen and item 0 to a delete confirmation.
        val menuView = (0 until layout.childCount).map { layout.getChildAt(it) }
            .last { it is com.yanzhenjie.recyclerview.SwipeMenuView } as android.view.ViewGroup
        menuView.getChildAt(item).performClick()
    }

    @Test
    fun addedConnectionsShowOnTheHomeList() {
        main.findViewById<android.view.View>(R.id.fab).performClick()
        var add = AppHost.follow(main, AddOrUpdateConnActivity::class.java).get()
        fill(add, null, "echo", "127.0.0.1", "7000")
        save(add)
        waitForRows(1)
        // A hint dialog follows the first add. It is dismissed so the second add is not blocked.
        val hint = AppHost.waitFor { AppHost.shownDialog() as? AlertDialog }
        hint.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        main.findViewById<android.view.View>(R.id.fab).performClick()
        add = AppHost.follow(main, AddOrUpdateConnActivity::class.java).get()
        fill(add, 2, "udp", "127.0.0.2", "7001")
        save(add)
        waitForRows(2)
        // Rows keep the order in which they were added.
        assertEquals(listOf("127.0.0.1:7000", "127.0.0.2:7001"), rows())
        // the swipe hint shows after the first add only
        assertEquals(null, AppHost.shownDialog())
    }

    @Test
    fun editAndDeleteFromTheSwipeMenu() {
        // Rows are inserted straight into the data source, bypassing the screen. The list picks
        // them up on its own, which waitForRows waits for.
        val source = DataSourceManager.getConnectionDataSource(main)
        runBlocking {
            source.insert(XieNetConnection().apply { name = "a"; host = "127.0.0.1"; port = "1000" })
            source.insert(XieNetConnection().apply { name = "b"; host = "127.0.0.1"; port = "2000" })
        }
        waitForRows(2)
        // Row 0 holds connection "a" (port 1000). Item 1 opens it for editing.
        menu(0, 1)
        val edit = AppHost.follow(main, AddOrUpdateConnActivity::class.java).get()
        assertEquals("a", edit.findViewById<EditText>(R.id.etName).text.toString())
        // The type cannot be changed when editing.
        assertFalse(edit.findViewById<android.view.View>(R.id.niceSpinner).isEnabled)
        edit.findViewById<EditText>(R.id.etPort).setText("1001")
        AppHost.waitFor { true }
        save(edit)
        // The edited port shows in the first row once the list refreshes: 1000 becomes 1001.
        AppHost.waitFor { rows().takeIf { it[0] == "127.0.0.1:1001" } }
        // Row 1 holds connection "b". Item 0 asks for confirmation before deleting it.
        menu(1, 0)
        val confirm = AppHost.waitFor { AppHost.shownDialog() as? AlertDialog }
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitForRows(1)
        assertEquals(listOf("127.0.0.1:1001"), rows())
    }

    @Test
    fun emptyPortCannotBeSaved() {
        main.findViewById<android.view.View>(R.id.fab).performClick()
        val add = AppHost.follow(main, AddOrUpdateConnActivity::class.java).get()
        fill(add, null, "no port", "127.0.0.1", "")
        assertFalse(add.findViewById<android.view.View>(R.id.btnSave).isEnabled)
    }

    @Test
    fun serverTypesAreLockedToTheLocalAddress() {
        main.findViewById<android.view.View>(R.id.fab).performClick()
        val add = AppHost.follow(main, AddOrUpdateConnActivity::class.java).get()
        // Type position 1 is picked and no host is typed, because for this type the screen fills
        // and locks the host itself.
        fill(add, 1, "server", null, "8000")
        val host = add.findViewById<EditText>(R.id.etHost)
        assertFalse(host.isEnabled)
        // The expected host is the first Wi-Fi or hotspot address, or an empty text when there is
        // none. With none, the screen shows an alert, which the test waits for.
        val local = cn.wandersnail.commons.util.NetworkUtils.getLocalNetInfos(add).firstOrNull { it.isWifi || it.isAp }
        assertEquals(local?.ip ?: "", host.text.toString())
        if (local == null) AppHost.waitFor { AppHost.shownDialog() as? AlertDialog }
    }

    @Test
    fun tapOpensTheScreenOfItsTypeAndStampsItsUse() {
        // The preference is written before the activity is rebuilt; the activity from @Before was
        // built without it.
        MyApp.mmkv().encode("sort_connection_by_active_time", true)
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val source = DataSourceManager.getConnectionDataSource(main)
        runBlocking {
            // Types 0..3 get ports 9000..9003, and activeTime equals the type, so the type 3 row
            // starts on top.
            for (t in 0..3) source.insert(XieNetConnection().apply { name = "$t"; type = t; host = "127.0.0.1"; port = "${9000 + t}"; activeTime = t.toLong() })
        }
        waitForRows(4)
        val screens = listOf(TcpClientActivity::class.java, TcpServerActivity::class.java, UdpClientActivity::class.java, UdpServerActivity::class.java)
        // newest use first: the row of type 3 is at the top
        for (type in 0..3) {
            // The position is looked up each round because every tap reorders the list.
            val position = (0 until 4).first { rows()[it] == "127.0.0.1:${9000 + type}" }
            ((row(position) as android.view.ViewGroup).getChildAt(1) as android.view.ViewGroup).getChildAt(0).performClick()
            // Tapping a row starts an activity whose intent carries the connection as the
            // "connection" extra.
            val intent = AppHost.waitFor { shadowOf(main).nextStartedActivity }
            assertEquals(screens[type].name, intent.component!!.className)
            assertEquals(type, intent.getParcelableExtra<XieNetConnection>("connection")!!.type)
            // The tapped row gets a new active time and rises to the top. For example, type 0
            // starts last of four and is first once tapped.
            AppHost.waitFor { rows().takeIf { it[0] == "127.0.0.1:${9000 + type}" } }
        }
    }
}
