/*
 * Tests the message list and rating screens under Robolectric against a local HTTP server whose
 * message and score lists live for the whole class. Before each test the app is reset, both server
 * lists are emptied, two messages are placed on the server, and the stored messages are read once.
 * Each test then waits for the screen's asynchronous work through AppHost.waitFor. It checks both
 * what the screen shows and what ended up in local storage or on the server. Rating tests steer
 * ScoreActivity through a JSON config passed as an intent extra.
 */
package cn.galrarex.netdebugger.ui.msg

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import cn.galrarex.netdebugger.AppHost
import cn.galrarex.netdebugger.MyApp
import cn.galrarex.netdebugger.R
import cn.galrarex.netdebugger.data.local.DataSourceManager
import cn.galrarex.netdebugger.ui.score.ScoreActivity
import cn.wandersnail.internal.api.Api
import cn.wandersnail.internal.api.entity.resp.LoginVO
import com.google.gson.JsonObject
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.StandInServer

/** The message and score screens have no route in the app: each test opens its screen by intent. */
@RunWith(RobolectricTestRunner::class)
class MessageTest {
    companion object {
        private lateinit var server: StandInServer

        @BeforeClass
        @JvmStatic
        fun server() {
            server = AppHost.startServer()
        }
    }

    /**
     * A getter, not a stored value, because Robolectric creates a new application for every test.
     */
    private val app get() = ApplicationProvider.getApplicationContext<MyApp>()
    /**
     * Every access runs loadAll again on the test thread, so inside a wait it gives a fresh
     * snapshot each time it is polled.
     */
    private val stored get() = runBlocking { DataSourceManager.getLocalMessageDataSource(app).loadAll() }

    @Before
    fun twoMessagesOnTheServer() {
        AppHost.freshStart()
        // Emptied here because the same server object serves every test of the class.
        server.messages.clear()
        server.scores.clear()
        // i runs 0 and 1, so the messages get ids 1 and 2 with contents "内容0" and "内容1".
        listOf("新版本发布", "维护通知").forEachIndexed { i, title ->
            server.messages += StandInServer.Message().apply { id = i + 1; this.title = title; content = "内容$i" }
        }
        // open, as the home screen leaves it: the screen stores the server's messages only once it has read the stored ones
        stored
    }

    /** Opens the message screen and waits for the server's two messages in its list, laid out. */
    private fun messages(): Pair<MessageActivity, RecyclerView> {
        // setup() drives the activity through create, start and resume before the list is looked
        // up.
        val screen = Robolectric.buildActivity(MessageActivity::class.java).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        // takeIf gives null until the adapter holds exactly two rows, so the wait only ends once
        // both server messages are in.
        AppHost.waitFor { list.adapter!!.itemCount.takeIf { it == 2 } }
        // Measuring and laying out by hand makes the list create its view holders; without it
        // findViewHolderForAdapterPosition gives null and the !! in markReadShown throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return screen to list
    }

    /**
     * For rows 0 and 1, whether the mark-read control is visible; [true, true] means both still
     * show as unread. It needs the layout done in messages().
     */
    private fun RecyclerView.markReadShown() = (0 until 2).map { findViewHolderForAdapterPosition(it)!!.itemView.findViewById<View>(R.id.tvMarkRead).visibility == View.VISIBLE }

    /**
     * findItem gives null when the menu has no such item yet, which is why the first wait uses a
     * safe call.
     */
    private fun markAllItem(screen: MessageActivity) = screen.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.menuMarkRead)

    @Test
    fun serverMessagesShowUnreadAndMarkAllReadStoresThemRead() {
        val (screen, list) = messages()
        assertEquals(listOf(true, true), list.markReadShown())
        // Waited for rather than asserted, because the item only becomes visible once the screen
        // has updated its menu.
        AppHost.waitFor { markAllItem(screen)?.takeIf { it.isVisible } }
        shadowOf(screen).clickMenuItem(R.id.menuMarkRead)
        // hasRead is compared with true, so a null flag counts as unread; both entries must be
        // stored and read.
        AppHost.waitFor { stored.takeIf { s -> s.size == 2 && s.all { it.hasRead == true } } }
        AppHost.waitFor { markAllItem(screen).takeIf { !it.isVisible } }
    }

    @Test
    fun markOneReadStoresOnlyThatOneRead() {
        val (_, list) = messages()
        // The title is taken from the row itself, so the test does not depend on the order of the
        // list.
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        val title = row.findViewById<TextView>(R.id.tvTitle).text.toString()
        row.findViewById<View>(R.id.tvMarkRead).performClick()
        val read = AppHost.waitFor { stored.takeIf { s -> s.any { it.hasRead == true } } }
        // Exactly one stored message may be read, and it must be the one whose row was tapped.
        assertEquals(listOf(title), read.filter { it.hasRead == true }.map { it.title })
        // Only the tapped first row loses its control: the expected list becomes [false, true].
        AppHost.waitFor { list.markReadShown().takeIf { it == listOf(false, true) } }
    }

    /**
     * The JSON string reaches the screen as the EXTRA_CONFIG extra; the whole activity is set up
     * before it is returned.
     */
    private fun score(config: String): ScoreActivity =
        Robolectric.buildActivity(ScoreActivity::class.java, Intent(app, ScoreActivity::class.java).putExtra(ScoreActivity.EXTRA_CONFIG, config)).setup().get()

    /**
     * Only the latest toast is checked, so each call needs a new toast with that exact text; the
     * three texts used below all differ.
     */
    private fun toast(text: String) = AppHost.waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { it == text } }

    @Test
    fun scoreScreenRefusesEmptyContentAndSubmitBeforeVisitingAMarket() {
        // This config and the one at 106 differ only in reviewRecords: missing here and an empty
        // array there. awardVipDays 3 is expected to show up as "3天VIP时长".
        val noRecords = score("""{"awardVipDays":3}""").findViewById<View>(R.id.content)
        AppHost.waitFor { AppHost.texts(noRecords).takeIf { "提交" !in it && "3天VIP时长" in it } } // counts as under review
        val screen = score("""{"awardVipDays":3,"reviewRecords":[]}""")
        AppHost.waitFor { AppHost.texts(screen.findViewById(R.id.content)).takeIf { "提交" in it } }
        // Order matters: an empty submit, a market visit with empty content, then a submit with
        // content but no visit. Each gives its own toast, and none reaches the server.
        screen.findViewById<View>(R.id.btnSubmit).performClick()
        toast("评论内容不能为空")
        screen.findViewById<View>(R.id.btnGoMarket).performClick()
        toast("请先填写评论内容")
        screen.findViewById<EditText>(R.id.etContent).setText("好用")
        screen.findViewById<View>(R.id.btnSubmit).performClick()
        toast("请先前往选择的应用市场评论再返回提交")
        assertTrue(server.scores.isEmpty())
    }

    @Test
    fun ratingAfterVisitingTheMarketReachesTheServer() {
        // The server maps this token to user "u7", and the cached login carries the same token,
        // valid 86,400,000 ms (one day) from now, so the sent score can name the user.
        server.users["score-token"] = JsonObject().apply { addProperty("id", "u7") }
        Api.cache().cache(LoginVO().apply { token = "score-token"; expires = System.currentTimeMillis() + 86400000 })
        val screen = score("""{"awardVipDays":3,"reviewRecords":[]}""")
        screen.findViewById<EditText>(R.id.etContent).setText("很好用的调试工具")
        // Spinner position 6 is the entry whose market key and package are asserted below.
        screen.findViewById<Spinner>(R.id.spinnerMarket).setSelection(6)
        screen.findViewById<View>(R.id.btnGoMarket).performClick()
        assertEquals("com.xiaomi.market", shadowOf(screen).nextStartedActivity.`package`)
        screen.findViewById<View>(R.id.btnSubmit).performClick()
        (AppHost.shownDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        toast("提交成功")
        // single() fails if no score or more than one score arrived.
        val sent = server.scores.single()
        // Reads the three fields of the sent JSON as strings, in the order of the expected list.
        assertEquals(listOf("u7", "xiaomi", "很好用的调试工具"), listOf("userId", "market", "commentContent").map { sent[it].asString })
        // After a successful submit the screen no longer offers "提交".
        AppHost.waitFor { AppHost.texts(screen.findViewById(R.id.content)).takeIf { "提交" !in it } }
    }
}
