package cn.galrarex.netdebugger.ui.invite

import android.content.ClipboardManager
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.galrarex.netdebugger.AppHost
import cn.galrarex.netdebugger.HomeTest
import cn.galrarex.netdebugger.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InviteTest : HomeTest() {
    companion object {
        @BeforeClass
        @JvmStatic
        fun promoteInvites() {
            // Runs once, before any @Before of the class, so every test sees the promotion
            // switched on.
            server.inviteCodePromotion = true
        }
    }

    /** The invite screen once it shows the user's code. */
    private fun inviteScreen(): Pair<InviteFriendActivity, String> {
        val invite = AppHost.follow(home.main, InviteFriendActivity::class.java).get()
        // The code arrives after a server call. takeIf turns an empty text into null, which keeps
        // waitFor polling until the code shows.
        return invite to AppHost.waitFor { invite.findViewById<TextView>(R.id.tvInviteCode).text.toString().takeIf { it.isNotEmpty() } }
    }

    /** Drawer → submit invite code: sends [code] and sees [toast]. */
    private fun submit(code: String, toast: String) {
        home.openDrawer()
        home.row("提交邀请码")
        val screen = AppHost.follow(home.main, InputInviteCodeActivity::class.java).get()
        AppHost.type(screen.window.decorView, "请输入好友的邀请码", code)
        AppHost.click(screen.window.decorView, "提交")
        AppHost.toast(toast)
        // Finishing the screen means the next submit call follows a new input screen, not this
        // one.
        screen.finish()
    }

    @Test
    fun aCodeEnteredByASecondUserCreditsTheFirstUsersInviteRecords() {
        // Both accounts exist before anyone logs in. The account registered second logs in first
        // and owns the code that is shared.
        home.register("kate@example.com", "secret")
        home.register("jack@example.com", "secret")
        // the first login of a user who was not invited opens the invite screen
        home.logIn("jack@example.com", "secret")
        val (invite, code) = inviteScreen()
        AppHost.click(invite.window.decorView, "复制")
        AppHost.toast("邀请码已复制到剪贴板")
        assertEquals(code, invite.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)
        // sharing goes through the WeChat SDK, which finds no WeChat installed: nothing opens
        AppHost.click(invite.window.decorView, "分享给微信好友")
        // A null here means the share tap started no activity.
        assertNull(shadowOf(invite).nextStartedActivity)
        invite.finish()
        home.logOut()
        home.logIn("kate@example.com", "secret")
        // The other user enters the owner's code, which is what should credit the owner's records.
        submit(code, "提交成功")
        home.logOut()
        home.logIn("jack@example.com", "secret")
        home.openDrawer()
        home.row("邀请有奖")
        // Only the screen is needed this time; the code itself was read above.
        val again = inviteScreen().first
        AppHost.click(again.window.decorView, "邀请记录")
        AppHost.shows(AppHost.follow(again, InviteRecordActivity::class.java).get().findViewById<RecyclerView>(R.id.recyclerView), "kate")
        AppHost.click(again.window.decorView, "奖励记录")
        // The award row is matched by its exact text, including the day amount for one accepted
        // invite.
        AppHost.shows(AppHost.follow(again, InviteAwardRecordActivity::class.java).get().findViewById<RecyclerView>(R.id.recyclerView), "+3.0天")
    }

    @Test
    fun anEmptyAnUnknownAndOnesOwnCodeAreRefused() {
        home.register("liam@example.com", "secret")
        home.logIn("liam@example.com", "secret")
        val (invite, code) = inviteScreen()
        // The invite screen opened on this first login is closed before the drawer is used.
        invite.finish()
        submit("", "请输入邀请码")
        submit("ZZZZZZ", "邀请码不存在")
        submit(code, "不能填写自己的邀请码")
    }
}
