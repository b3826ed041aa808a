/*
 * Drives the splash screen's policy dialog, starting from a launch each time. Refusing the policy
 * finishes the splash activity. The policy link starts WebViewActivity with the server's base URL
 * plus /policy. After AppHost.laterStart, the launch goes on to MainActivity with no dialog. The
 * dialog is awaited with AppHost.waitFor because it does not appear during the launch call.
 */
package cn.galrarex.netdebugger

import android.view.View
import cn.galrarex.netdebugger.ui.WebViewActivity
import cn.galrarex.netdebugger.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            AppHost.startServer()
        }
    }

    @Test
    fun refusingThePolicyClosesTheApp() {
        val splash = AppHost.launch().get()
        AppHost.waitFor { AppHost.shownDialog() }.findViewById<View>(R.id.btnRefuse).performClick()
        assertTrue(splash.isFinishing)
    }

    @Test
    fun policyLinksOpenTheWebView() {
        val splash = AppHost.launch().get()
        val policy = AppHost.waitFor { AppHost.shownDialog() }
        policy.findViewById<View>(R.id.tvPolicy).performClick()
        // follow picks up the WebViewActivity that the splash started after the tap. The only
        // check is the url extra it was given.
        val web = AppHost.follow(splash, WebViewActivity::class.java).get()
        assertEquals(AppHost.startServer().baseUrl() + "/policy", web.intent.getStringExtra("url"))
    }

    @Test
    fun secondStartSkipsThePolicyDialog() {
        // laterStart must run before launch so that the splash sees a start that is not the first.
        // The check then looks for a shown dialog that has the agree button and finds none.
        AppHost.laterStart()
        val splash = AppHost.launch().get()
        AppHost.follow(splash, MainActivity::class.java)
        assertTrue(ShadowDialog.getShownDialogs().none { it.findViewById<View>(R.id.btnAgree) != null })
    }
}
