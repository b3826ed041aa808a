/*
 * Tests benefit packages from the drawer, with packages placed on the server for a user before
 * login. The first test gives a package away: the giver confirms, the scan screen returns the
 * receiver's QR text, and a named confirmation moves the package. It then logs in as the receiver
 * to find the package there. The second test uses a VIP package and expects the list to empty and
 * the user to become a VIP. Both wait for the list's loading flag before reading the list.
 */
package cn.galrarex.netdebugger.ui.mine

import android.Manifest
import androidx.appcompat.app.AlertDialog
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.recyclerview.widget.RecyclerView
import cn.galrarex.netdebugger.AppHost
import cn.galrarex.netdebugger.HomeTest
import cn.galrarex.netdebugger.R
import cn.galrarex.netdebugger.ui.ScanQrCodeActivity
import cn.galrarex.netdebugger.util.Utils
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BenefitPackageTest : HomeTest() {
    /**
     * The id comes from the server's account record, so it is available right after registering,
     * before any login.
     */
    private fun userId(email: String) = server.accounts[email]!!["info"].asJsonObject["id"].asString

    /** Drawer → benefit packages: the screen once its list is loaded, and the list. */
    private fun packages(): Pair<BenefitPackageActivity, RecyclerView> {
        home.openDrawer()
        home.row("权益包")
        val screen = AppHost.follow(home.main, BenefitPackageActivity::class.java).get()
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        // value?.not() is true once loading has ended. A null value, or loading still true, keeps
        // waitFor polling.
        AppHost.waitFor { screen.viewModel.loading.value?.not()?.takeIf { it } }
        return screen to list
    }

    /** Taps [button] of the alert dialog in front. */
    private fun confirm(button: Int) = AppHost.waitFor { AppHost.shownDialog() as? AlertDialog }.getButton(button).performClick()

    @Test
    fun aPackageGivenByScanningTheReceiversQrCodeMovesToTheReceiver() {
        home.register("mia@example.com", "secret")
        home.register("noah@example.com", "secret")
        server.addBenefitPackage(userId("mia@example.com"), "VIP月卡权益包", 1, true, 30)
        // The camera permission is granted before the scan screen opens.
        shadowOf(home.main.application).grantPermissions(Manifest.permission.CAMERA)
        home.logIn("mia@example.com", "secret")
        val (screen, list) = packages()
        AppHost.shows(list, "VIP月卡权益包")
        AppHost.tap(list, "赠送")
        confirm(AlertDialog.BUTTON_POSITIVE)
        // noah shows his QR code to the camera
        ProcessCameraProvider.inView = JSONObject().put("uid", userId("noah@example.com")).put("nn", "noah").put("fu", "").toString()
        // Delivers the scan screen's result to the package screen.
        AppHost.result(screen, AppHost.follow(screen, ScanQrCodeActivity::class.java))
        val dialog = AppHost.waitFor { AppHost.shownDialog() }.window!!.decorView
        // The receiver dialog shows only the receiver's nickname and the confirm button.
        assertEquals(listOf("noah", "确认赠送"), AppHost.texts(dialog))
        AppHost.click(dialog, "确认赠送")
        AppHost.toast("赠送成功")
        // After the gift, the giver's list is empty.
        AppHost.waitFor { (list.adapter!!.itemCount == 0).takeIf { it } }
        screen.finish()
        home.logOut()
        home.logIn("noah@example.com", "secret")
        // The same package now shows in the receiver's list.
        AppHost.shows(packages().second, "VIP月卡权益包")
    }

    @Test
    fun usingAVipPackageAddsItsVipDays() {
        home.register("olga@example.com", "secret")
        server.addBenefitPackage(userId("olga@example.com"), "VIP周卡权益包", 1, false, 7)
        home.logIn("olga@example.com", "secret")
        val (_, list) = packages()
        AppHost.shows(list, "VIP周卡权益包")
        AppHost.tap(list, "使用")
        confirm(AlertDialog.BUTTON_POSITIVE)
        AppHost.toast("使用成功")
        // The package leaves the list and VIP status turns on; both are checked in one wait
        // because they update asynchronously.
        AppHost.waitFor { (list.adapter!!.itemCount == 0 && Utils.isVip()).takeIf { it } }
    }
}
