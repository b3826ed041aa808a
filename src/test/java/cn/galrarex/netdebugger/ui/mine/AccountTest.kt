/*
 * Runs account flows from the home screen and drawer against the test server, each test with its
 * own account. The tests cover email login with its validation toasts and logout, which clears
 * both the cached login and the server session. They also cover account cancellation through two
 * confirmations, a VIP order left unpaid, and a paid offline-license order that still leaves the
 * license invalid. The rest cover a refused QQ login, the user's QR code, and a VIP sign-in that
 * ends in the ad failure message. Results are read back through Api.cache() and the server's
 * records.
 */
package cn.galrarex.netdebugger.ui.mine

import android.graphics.drawable.BitmapDrawable
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import cn.galrarex.netdebugger.AppHost
import cn.galrarex.netdebugger.HomeTest
import cn.galrarex.netdebugger.R
import cn.galrarex.netdebugger.helper.AppConfigHelper
import cn.galrarex.netdebugger.util.Utils
import cn.wandersnail.internal.api.Api
import cn.wandersnail.internal.api.entity.resp.AppUniversal
import cn.wandersnail.internal.api.entity.resp.LoginVO
import cn.wandersnail.internal.uicommon.login.LoginActivity
import cn.wandersnail.internal.uicommon.pay.PurchaseGoodsActivity
import cn.wandersnail.internal.uicommon.vip.OpenVipActivity
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import org.json.JSONObject
import org.nordaren.easyads.EasyAds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AccountTest : HomeTest() {
    /**
     * A getter, so it always reads the activity of the current test's home.
     */
    private val main get() = home.main

    @Test
    fun registerThenLogInAndSeeTheNicknameInTheDrawer() {
        home.register("alice@example.com", "secret1")
        // Opens the email login with an empty address and a wrong password. The second item of the
        // result is the login screen's controller.
        val screens = home.emailLogin("", "wrong")
        val root = screens.second.get().window.decorView
        AppHost.click(root, "登录")
        assertEquals("邮箱不能为空", ShadowToast.getTextOfLatestToast())
        AppHost.type(root, "请输入邮箱", "alice@example.com")
        AppHost.click(root, "登录")
        // The address is filled in now, but the wrong password from emailLogin is still in place,
        // so the server refuses.
        AppHost.toast("邮箱或密码错误")
        AppHost.type(root, "请输入密码", "secret1")
        // Logs in once the right password has replaced the wrong one.
        home.tapLogIn(screens)
        val drawer = home.openDrawer()
        AppHost.waitFor { AppHost.texts(drawer).contains("alice").takeIf { it } }
    }

    @Test
    fun logOutReturnsToTheLoginPrompt() {
        home.register("bob@example.com", "secret2")
        home.logIn("bob@example.com", "secret2")
        // The token is kept so the test can check afterwards that the server dropped that session.
        val token = Api.cache().get(LoginVO::class.java)!!.token
        AppHost.click(home.openDrawer(), "退出登录")
        // Both the local cache and the server session must be cleared. They are checked in one
        // wait because logout finishes asynchronously.
        AppHost.waitFor { (Api.cache().get(LoginVO::class.java) == null && !server.users.containsKey(token)).takeIf { it } }
        // With no login, tapping the avatar opens the login screen.
        main.findViewById<View>(R.id.layoutAvatar).performClick()
        AppHost.follow(main, LoginActivity::class.java)
    }

    @Test
    fun cancelAccountRemovesTheAccountOnTheServer() {
        home.register("carol@example.com", "secret3")
        home.logIn("carol@example.com", "secret3")
        home.openDrawer()
        home.row("注销账号")
        val warning = AppHost.waitFor { AppHost.shownDialog() as? AlertDialog }
        warning.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The identity check skips the first dialog while it is still showing and waits for the
        // second confirmation.
        AppHost.waitFor { (AppHost.shownDialog() as? AlertDialog)?.takeIf { it !== warning } }!!
            .getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppHost.toast("账号注销成功")
        assertFalse(server.accounts.containsKey("carol@example.com"))
        assertNull(Api.cache().get(LoginVO::class.java))
    }

    @Test
    fun vipScreenListsTheServerGoodsAndAPurchaseStaysUnpaid() {
        home.register("dave@example.com", "secret4")
        home.logIn("dave@example.com", "secret4")
        home.openDrawer()
        home.row("开通VIP")
        val vip = AppHost.follow(main, OpenVipActivity::class.java).get()
        val root = vip.window.decorView
        // The goods come from the server, so the test waits until one of them is shown.
        AppHost.waitFor { AppHost.texts(root).contains("VIP月卡").takeIf { it } }
        AppHost.click(root, "立即开通")
        val userId = Api.cache().get(LoginVO::class.java)!!.userInfo!!.id
        // The order is found among the server's orders by the user id it carries.
        val order = AppHost.waitFor { server.orders.values.firstOrNull { it["userId"].asString == userId } }
        // the recommended one of the server's goods (VIP年卡), paid through the stand-in pay page that the Alipay app is asked to open
        assertEquals(2, order["goodsId"].asInt)
        // the app opens the pay page once the server's answer to the order is in
        assertTrue(AppHost.waitFor { shadowOf(vip).nextStartedActivity }.dataString!!.contains("/trade/pay?orderId="))
        var status: String? = null
        // The callback sets status when the answer arrives; waitFor polls until it is no longer
        // null.
        Api.instance().queryOrderStatus(order["orderId"].asString) { _, _, _, data -> status = data }
        assertEquals("UNPAID", AppHost.waitFor { status })
        // An unpaid order must not make the user a VIP.
        assertFalse(Utils.isVip())
    }

    @Test
    fun offlineUseLicenseIsRefusedEvenForAPaidOrder() {
        // A fixed ANDROID_ID lets the test find the license order by the device ids it carries.
        Settings.Secure.putString(main.contentResolver, Settings.Secure.ANDROID_ID, "android-1")
        home.register("erin@example.com", "secret5")
        home.logIn("erin@example.com", "secret5")
        home.openDrawer()
        home.row("购买离线使用许可")
        // The screen class is loaded by name. The unchecked cast gives follow a class of the
        // PurchaseGoodsActivity type.
        @Suppress("UNCHECKED_CAST")
        val buy = AppHost.follow(main, Class.forName("cn.wandersnail.internal.uicommon.pay.BuyOfflineUseLicenseActivity")
            as Class<PurchaseGoodsActivity<*>>)
        val root = buy.get().window.decorView
        AppHost.waitFor { AppHost.texts(root).contains("离线使用许可（一年）").takeIf { it } }
        // both pay methods are rows to choose from; WeChat is not installed here
        val payMethods = root.findViewById<RecyclerView>(R.id.recyclerPayMethod)
        AppHost.shows(payMethods, "支付宝")
        AppHost.tap(payMethods, "微信")
        AppHost.click(root, "立即下单")
        // Each order tap first shows a dialog whose tvOk button continues.
        AppHost.waitFor { AppHost.shownDialog() }.findViewById<View>(R.id.tvOk).performClick()
        AppHost.toast("手机未安装微信，请选择其他支付方式")
        AppHost.tap(payMethods, "支付宝")
        AppHost.click(root, "立即下单")
        AppHost.waitFor { AppHost.shownDialog() }.findViewById<View>(R.id.tvOk).performClick()
        // The second order attempt, through the other pay method, reaches the server. It is found
        // by the device id set above.
        val order = AppHost.waitFor { server.orders.values.firstOrNull { it["devIds"]?.asString == "android-1" } }
        // The order is marked paid on the server, then the screen is paused and resumed, after
        // which a dialog asks whether payment is done.
        server.setPaid(order["orderId"].asString)
        buy.pause().resume()
        AppHost.click(AppHost.waitFor { AppHost.shownDialog() }.window!!.decorView, "已完成")
        // Delivers the purchase screen's result back to the main activity.
        AppHost.result(main, buy)
        // The app did ask the server for the license, yet the license is still not valid.
        assertTrue(server.received.any { it.startsWith("GET /trade/offlineuselicense") })
        assertFalse(AppConfigHelper.isOfflineUseLicenseValid())
        // The purchase row can still be tapped in the drawer afterwards.
        home.row("购买离线使用许可")
    }

    @Test
    fun qqLoginReportsThatItCannotSignIn() {
        // The login screen is opened only once the cached config lists the open-platform apps.
        AppHost.waitFor { Api.cache().get(AppUniversal::class.java)?.openPlatformApps }
        main.findViewById<View>(R.id.layoutAvatar).performClick()
        val login = AppHost.follow(main, LoginActivity::class.java).get()
        // The terms must be accepted before any login button acts.
        AppHost.click(login.window.decorView, "我已阅读并同意")
        AppHost.tap(login.window.decorView, "QQ登录")
        AppHost.toast("QQ未安装")
        assertNull(Api.cache().get(LoginVO::class.java))
    }

    @Test
    fun myQrCodeIsTheUserIdAsAQrImage() {
        home.register("fred@example.com", "secret6")
        home.logIn("fred@example.com", "secret6")
        home.openDrawer()
        home.row("我的二维码")
        val image = AppHost.waitFor { AppHost.shownDialog()?.findViewById<ImageView>(R.id.ivQrCode) }
        val bitmap = (image.drawable as BitmapDrawable).bitmap
        // The bitmap's pixels are copied into an ARGB int array, the input that RGBLuminanceSource
        // takes.
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        // The decoded text is JSON, and its "uid" field must equal the cached user id.
        val text = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))).text
        assertEquals(Api.cache().get(LoginVO::class.java)!!.userInfo!!.id, JSONObject(text).getString("uid"))
    }

    @Test
    fun signInForVipEndsInTheAdFailureMessage() {
        // ads start once the policy was agreed to, as on a later start of the app
        AppHost.laterStart()
        // The ad SDK must report ready; otherwise the sign-in would not reach the ad request that
        // fails.
        AppHost.waitFor { EasyAds.isReady.takeIf { it } }
        home.register("gina@example.com", "secret7")
        home.logIn("gina@example.com", "secret7")
        home.openDrawer()
        home.row("签到送VIP")
        AppHost.click(AppHost.waitFor { AppHost.shownDialog() }.window!!.decorView, "立即签到")
        AppHost.toast("签到失败，视频拉取失败，请稍后重试")
    }
}
