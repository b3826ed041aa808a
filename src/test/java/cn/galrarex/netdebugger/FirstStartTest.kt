/*
 * Walks through the first start in full: agree to the policy, confirm the ad-settings dialog that
 * follows, land on an empty home screen and open settings. The ad-settings dialog is told apart
 * from the policy dialog by identity, because the policy dialog may still be the one shownDialog
 * returns. Agreeing also stores, under privacy_policy_shown_time in MMKV, a value that must be
 * positive.
 */
package cn.galrarex.netdebugger

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cn.galrarex.netdebugger.ui.main.MainActivity
import cn.galrarex.netdebugger.ui.setting.SettingsActivity
import cn.wandersnail.internal.uicommon.privacy.PrivacyMgr
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The app's first start, alone in its JVM as in a new process. */
@RunWith(RobolectricTestRunner::class)
class FirstStartTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            AppHost.startServer()
        }
    }

    @Test
    fun firstStartAgreesToThePolicyAndShowsTheEmptyHomeScreen() {
        val splash = AppHost.launch().get()
        val policy = AppHost.waitFor { AppHost.shownDialog() }
        policy.findViewById<View>(R.id.btnAgree).performClick()
        // The !== policy check turns the policy dialog into null, so waitFor keeps polling until a
        // different dialog is shown.
        val adSettings = AppHost.waitFor { AppHost.shownDialog()?.takeIf { it !== policy } }
        AppHost.click(adSettings.window!!.decorView, "确定")
        // the switches showed the stored choices, so agreeing as shown keeps them
        assertTrue(PrivacyMgr.isPersonalAdsEnabled() && PrivacyMgr.isProgrammaticAdsEnabled())
        val main = AppHost.follow(splash, MainActivity::class.java).get()
        // A zero item count is the home screen with no saved connections.
        assertEquals(0, main.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
        assertTrue(MyApp.mmkv().decodeLong("privacy_policy_shown_time") > 0)
        main.findViewById<View>(R.id.ivSettings).performClick()
        // follow is the only check that tapping the settings icon starts SettingsActivity from the
        // home screen.
        AppHost.follow(main, SettingsActivity::class.java)
    }
}
