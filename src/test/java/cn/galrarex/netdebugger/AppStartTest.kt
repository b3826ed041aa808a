package cn.galrarex.netdebugger

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cn.galrarex.netdebugger.ui.main.MainActivity
import cn.galrarex.netdebugger.ui.splash.SplashActivity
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

    private fun agreeAndReachHome(): MainActivity {
        val splash = AppHost.launch().get()
        val policy = AppHost.waitFor { AppHost.shownDialog() }
        policy.findViewById<View>(R.id.btnAgree).performClick()
        val adSettings = AppHost.waitFor { AppHost.shownDialog()?.takeIf { it !== policy } }
        AppHost.click(adSettings.window!!.decorView, "确定")
        return AppHost.follow(splash, MainActivity::class.java).get()
    }

    @Test
    fun firstStartAgreesToThePolicyAndShowsTheEmptyHomeScreen() {
        AppHost.freshDatabase()
        val main = agreeAndReachHome()
        assertEquals(0, main.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
        assertTrue(MyApp.instance.policyAgreed)
    }

    @Test
    fun refusingThePolicyClosesTheApp() {
        val splash = AppHost.launch().get()
        AppHost.waitFor { AppHost.shownDialog() }.findViewById<View>(R.id.btnRefuse).performClick()
        assertTrue(splash.isFinishing)
    }

    @Test
    fun secondStartSkipsThePolicyDialog() {
        AppHost.freshDatabase()
        agreeAndReachHome()
        val dialogsBefore = ShadowDialog.getShownDialogs().size
        val splash = AppHost.launch().get() as SplashActivity
        AppHost.follow(splash, MainActivity::class.java)
        assertEquals(dialogsBefore, ShadowDialog.getShownDialogs().size)
    }
}
