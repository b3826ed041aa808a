/*
 * Tests the in-app update offer end to end. Because of LazyApplication, the application object is
 * only created after each test has put a release and its APK bytes on the local server. The app
 * then starts at its home screen, and the update dialog is found by its tvUpdate view. A normal
 * offer leads to a file in external cache named after its MD5 and to an installer intent. A forced
 * offer cannot be dismissed, rejects a file whose MD5 differs, and stays usable after a failed
 * download.
 */
package cn.galrarex.netdebugger.ui.setting

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import cn.galrarex.netdebugger.AppHost
import cn.galrarex.netdebugger.MyApp
import cn.galrarex.netdebugger.R
import cn.galrarex.netdebugger.helper.AppConfigHelper
import cn.galrarex.netdebugger.ui.main.MainActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowToast
import server.StandInServer
import java.io.File
import java.security.MessageDigest

/** The app starts in each test only after the test has set what the server offers. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AppUpdateTest {
    /**
     * Initialised for every test, since JUnit creates a new instance of the class per test method.
     */
    private val server = AppHost.startServer()

    /**
     * Lower-case hex with two digits per byte; a byte of -1 formats as "ff", so a digest always
     * gives 32 characters.
     */
    private fun md5(bytes: ByteArray) = MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02x".format(it) }

    /** The server offers version [code] with [file]; then the app starts at its home screen. */
    private fun offerAndStart(code: Long, file: ByteArray, force: Boolean): MainActivity {
        server.files["app-$code.apk"] = file
        server.release = StandInServer.Release().apply {
            // With code 37 the version name is "1.3.37", which the dialog text check below
            // expects.
            versionCode = code; versionName = "1.3.$code"; newFeature = "更快的日志"; this.force = force
            // The URL path names the same "app-<code>.apk" key the bytes were stored under. The
            // md5 is taken from the offered bytes, so changing the stored file afterwards makes
            // them differ.
            fileUrl = server.baseUrl() + "/files/app-$code.apk"; md5 = md5(file)
        }
        // The first access creates the application, so it starts with the release above already on
        // the server.
        ApplicationProvider.getApplicationContext<MyApp>()
        AppHost.waitFor { AppConfigHelper.isReady().takeIf { it } }
        // seen on an earlier start
        MyApp.mmkv().encode("ad_explanation_prompt_shown", true)
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /**
     * Only a dialog containing tvUpdate counts, so other dialogs on screen do not end the wait.
     */
    private fun updateDialog() = AppHost.waitFor { AppHost.shownDialog()?.takeIf { it.findViewById<View>(R.id.tvUpdate) != null } }

    @Test
    fun newerVersionIsOfferedAndItsDownloadGoesToTheInstaller() {
        // The content only has to round-trip: its bytes and MD5 are compared, nothing parses it.
        val apk = "build 37".toByteArray()
        val main = offerAndStart(37, apk, false)
        val atHome = updateDialog()
        assertTrue(AppHost.texts(atHome.window!!.decorView).containsAll(listOf("1.3.37", "更快的日志")))
        // Dismissing the offer at home still leaves the settings row reporting the newer version.
        atHome.findViewById<View>(R.id.tvCancel).performClick()
        main.findViewById<View>(R.id.ivSettings).performClick()
        val settings = AppHost.follow(main, SettingsActivity::class.java).get()
        assertEquals("有新版本", settings.findViewById<TextView>(R.id.tvVersion).text.toString())
        settings.findViewById<View>(R.id.layoutUpdate).performClick()
        val dialog = updateDialog()
        dialog.findViewById<View>(R.id.tvUpdate).performClick()
        val installer = AppHost.waitFor { shadowOf(settings).nextStartedActivity }
        assertEquals(Intent.ACTION_VIEW, installer.action)
        assertEquals("application/vnd.android.package-archive", installer.type)
        // The download is kept as "<md5>.apk" in external cache and must hold exactly the served
        // bytes.
        assertArrayEquals(apk, File(settings.externalCacheDir, "${md5(apk)}.apk").readBytes())
        assertFalse(dialog.isShowing)
    }

    @Test
    fun forcedUpdateStaysOnScreenAndRefusesAFileWhoseMd5DoesNotMatch() {
        val apk = "build 38".toByteArray()
        val main = offerAndStart(38, apk, true)
        val dialog = updateDialog()
        // A forced offer hides its cancel control and cannot be cancelled.
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.tvCancel).visibility)
        assertFalse(shadowOf(dialog).isCancelable)
        // the file on the server is no longer the one offered
        server.files["app-38.apk"] = "tampered".toByteArray()
        dialog.findViewById<View>(R.id.tvUpdate).performClick()
        AppHost.waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { it == "下载失败" } }
        // No installer is started and no file is kept under the offered MD5 name.
        assertNull(shadowOf(main).nextStartedActivity)
        assertFalse(File(main.externalCacheDir, "${md5(apk)}.apk").exists())
        assertTrue(dialog.isShowing)
        // a download that fails before its end leaves the button to try again
        server.files.remove("app-38.apk")
        // Cleared because the latest toast already reads "下载失败", which would otherwise end the
        // next wait at once.
        ShadowToast.reset()
        dialog.findViewById<View>(R.id.tvUpdate).performClick()
        AppHost.waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { it == "下载失败" } }
        // The update control must be enabled again, so a failed download can be retried.
        assertTrue(dialog.findViewById<View>(R.id.tvUpdate).isEnabled)
    }
}
