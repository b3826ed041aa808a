/*
 * Robolectric tests that drive the app's feedback screens through the home-screen helpers and fake
 * server inherited from HomeTest. Before each test, a fresh account is registered and logged in,
 * and the drawer is opened. The first test covers submitting feedback, seeing the server's reply
 * in the list, and what happens after the device turns. The second test covers the contact dialog.
 */
package cn.galrarex.netdebugger.ui.feedback

import android.content.ClipboardManager
import androidx.recyclerview.widget.RecyclerView
import cn.galrarex.netdebugger.AppHost
import cn.galrarex.netdebugger.HomeTest
import cn.galrarex.netdebugger.R
import cn.wandersnail.internal.api.Api
import cn.wandersnail.internal.api.entity.resp.LoginVO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FeedbackTest : HomeTest() {
    private companion object {
        /**
         * JUnit builds a new instance for each test, so this counter lives in the companion
         * object. That way each login gets its own email, such as ivy1 and then ivy2.
         */
        var users = 0
    }

    @Before
    fun logIn() {
        val email = "ivy${++users}@example.com"
        home.register(email, "secret9")
        home.logIn(email, "secret9")
        home.openDrawer()
    }

    @Test
    fun submittedFeedbackShowsInMyFeedbackWithTheServersReply() {
        home.row("意见反馈")
        val screen = AppHost.follow(home.main, FeedbackActivity::class.java)
        val feedback = screen.get()
        val root = feedback.window.decorView
        AppHost.type(root, "请描述你遇到的问题或建议（10到500字）", "连接失败了")
        AppHost.click(root, "提交")
        // The first text has 5 characters, which is under the lower limit of 10, so the screen
        // must reject it.
        AppHost.toast("字数需在10到500之间")
        AppHost.type(root, "请描述你遇到的问题或建议（10到500字）", "TCP客户端断开后不能自动重连")
        AppHost.click(root, "提交")
        AppHost.toast("提交成功")
        // The fake server keys feedback by the logged-in user's id, read back from the API cache.
        val mine = server.feedbacks[Api.cache().get(LoginVO::class.java)!!.userInfo!!.id]!!
        assertEquals(1, mine.size())
        server.reply(mine[0].asJsonObject, "下个版本会加上自动重连")
        val myFeedback = AppHost.follow(feedback, MyFeedbackActivity::class.java)
        val list = myFeedback.get().findViewById<RecyclerView>(R.id.recyclerView)
        AppHost.shows(list, "TCP客户端断开后不能自动重连")
        AppHost.shows(list, "下个版本会加上自动重连")
        // back from the list, then the device turns: the submit's success does not open the list again
        myFeedback.get().finish()
        // takeIf gives null until the list screen is destroyed, which keeps the wait going.
        AppHost.waitFor { myFeedback.get().isDestroyed.takeIf { it } }
        screen.recreate()
        AppHost.waitFor(1) { true }
        assertNull(shadowOf(screen.get()).nextStartedActivity)
    }

    @Test
    fun contactUsCopiesTheAddressOrOpensFeedback() {
        home.row("联系我们")
        val dialog = AppHost.waitFor { AppHost.shownDialog() }.window!!.decorView
        AppHost.click(dialog, "复制邮箱")
        AppHost.toast("联系邮箱已复制到剪贴板")
        val clipboard = home.main.getSystemService(ClipboardManager::class.java)
        assertEquals("support@mail.example", clipboard.primaryClip!!.getItemAt(0).text)
        AppHost.click(dialog, "意见反馈")
        AppHost.follow(home.main, FeedbackActivity::class.java)
    }
}
