/*
 * Checks under Robolectric how the app behaves when ads never fill: the splash reaches the home
 * screen quickly, a failed full-video request leaves the home screen working, and a VIP user's
 * home screen asks for no ad. Each test begins with freshStart and, through start, a later app
 * start that goes from the launcher activity to MainActivity.
 */
package cn.galrarex.netdebugger

import android.view.View
import cn.galrarex.netdebugger.ui.main.AddOrUpdateConnActivity
import cn.galrarex.netdebugger.ui.main.MainActivity
import cn.wandersnail.internal.api.Api
import cn.wandersnail.internal.api.entity.resp.UserDetailInfo
import cn.wandersnail.internal.api.entity.resp.VipInfo
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.nordaren.easyads.EasyAds
import org.nordaren.easyads.gm.GroMoreAdProvider
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController

/** Ads never fill here: every screen that asks for one goes on with its job. */
@RunWith(RobolectricTestRunner::class)
class AdsTest {
    companion object {
        /**
         * Runs once for the class, so the server and its base URL are in place before any activity
         * starts.
         */
        @BeforeClass
        @JvmStatic
        fun server() {
            AppHost.startServer()
        }
    }

    @Before
    fun fresh() {
        AppHost.freshStart()
    }

    /** A second start of the app: the splash, then the home screen. */
    private fun start(): ActivityController<MainActivity> {
        AppHost.laterStart()
        // Launches the manifest's launcher activity and waits until it starts MainActivity.
        return AppHost.follow(AppHost.launch().get(), MainActivity::class.java)
    }

    /** The ad the home screen holds in [field], set by the listener's onCreate when an ad is requested. */
    private fun held(main: MainActivity, field: String): Any? =
        MainActivity::class.java.getDeclaredField(field).apply { isAccessible = true }.get(main)

    @Test
    fun splashReachesHomeWithNoAdWithoutWaitingOutItsTimeouts() {
        val started = System.currentTimeMillis()
        start()
        // the splash waits up to 5 s for the config, 8 s for EasyAds and 3.5 s for the ad
        assertTrue(System.currentTimeMillis() - started < 3000)
        // The cast fails the test at once if EasyAds chose another provider.
        val provider = EasyAds.adProvider as GroMoreAdProvider
        assertTrue(provider.isInitSuccess)
    }

    @Test
    fun fullVideoRequestFromHomeFailsAndTheScreenStaysUsable() {
        val controller = start()
        val main = controller.get()
        // the home screen's interstitial was asked for
        assertNotNull(held(main, "interstitialAd"))
        // a splash ad was shown just now, so the home screen asks for a full video
        MyApp.mmkv().encode("main_splash_ad_showing_millis", System.currentTimeMillis())
        main.loadAd()
        // Takes the home screen through pause and resume, as when a person comes back to it.
        controller.pause().resume()
        // A condition of true returns after a single 20 ms pass of the main looper.
        AppHost.waitFor { true }
        assertNull(held(main, "fullVideoAd"))
        assertNull(AppHost.shownDialog())
        // Following to AddOrUpdateConnActivity proves the button still opens its screen.
        main.findViewById<View>(R.id.fab).performClick()
        AppHost.follow(main, AddOrUpdateConnActivity::class.java)
    }

    @Test
    fun vipUserGetsNoAdRequest() {
        Api.cache().cache(UserDetailInfo().apply {
            // A VIP whose expiry is 86400000 ms, one day, after now.
            vipInfo = VipInfo().apply { expirationTime = Date(System.currentTimeMillis() + 86400000L) }
        })
        val main = start().get()
        main.loadAd()
        AppHost.waitFor { true }
        // Both fields stay null, so neither the interstitial nor the full video was requested.
        assertEquals(listOf(null, null), listOf("interstitialAd", "fullVideoAd").map { held(main, it) })
    }
}
