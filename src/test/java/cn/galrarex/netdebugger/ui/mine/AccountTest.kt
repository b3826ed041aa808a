package cn.galrarex.netdebugger.ui.mine

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import cn.galrarex.netdebugger.AppHost
import cn.galrarex.netdebugger.MyApp
import cn.galrarex.netdebugger.R
import cn.galrarex.netdebugger.helper.AppConfigHelper
import cn.galrarex.netdebugger.ui.main.MainActivity
import cn.galrarex.netdebugger.util.Utils
import cn.wandersnail.internal.api.Api
import cn.wandersnail.internal.api.entity.resp.AppUniversal
import cn.wandersnail.internal.api.entity.resp.LoginVO
import cn.wandersnail.internal.uicommon.login.EmailLoginActivity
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
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import server.StandInServer

@RunWith(RobolectricTestRunner::class)
class AccountTest {
    companion object {
        private lateinit var server: StandInServer

        @BeforeClass
        @JvmStatic
        fun server() {
            server = AppHost.startServer()
        }
    }

    private lateinit var home: ActivityController<MainActivity>
    private val main get() = home.get()
    private val drawer get() = main.supportFragmentManager.findFragmentById(R.id.leftSlideLayout)!!.requireView()

    @Before
    fun home() {
        AppHost.freshStart()
        home = Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    private fun type(root: View, hint: String, text: String) {
        fun find(v: View): EditText? = (v as? EditText)?.takeIf { it.hint?.toString() == hint }
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        find(root)!!.setText(text)
    }

    /** Taps the text shown in [root]: the tap goes to the nearest view around it that takes clicks. */
    private fun tap(root: View, text: String) {
        fun find(v: View): View? = when {
            v.visibility != View.VISIBLE -> null
            v is TextView && v.text.toString() == text -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        generateSequence(find(root)) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
    }

    private fun toast(text: String) = AppHost.waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { it == text } }

    /** Hands the result of the finished [screen] back to [caller], as the system does. */
    private fun result(caller: Activity, screen: ActivityController<out Activity>) {
        AppHost.waitFor { screen.get().isFinishing.takeIf { it } }
        shadowOf(caller).receiveResult(screen.intent, shadowOf(screen.get()).resultCode, shadowOf(screen.get()).resultIntent)
    }

    /** The register screen (type 0) with the code the server logged for the address. */
    private fun register(email: String, password: String) {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName("cn.wandersnail.internal.uicommon.register.RegisterResetEmailActivity") as Class<Activity>
        val screen = Robolectric.buildActivity(cls, Intent(main, cls).putExtra("type", 0)).setup()
        val root = screen.get().window.decorView
        type(root, "邮箱", email)
        type(root, "密码", password)
        AppHost.waitFor { AppHost.texts(root).contains("获取验证码").takeIf { it } }
        AppHost.click(root, "获取验证码")
        type(root, "验证码", AppHost.waitFor { server.mailedCodes[email] })
        AppHost.click(root, "注册")
        toast("注册成功")
    }

    /** Avatar → login screen → email login; gives the email login screen with the address and password typed. */
    private fun emailLogin(email: String, password: String): Pair<ActivityController<LoginActivity>, ActivityController<EmailLoginActivity>> {
        main.findViewById<View>(R.id.layoutAvatar).performClick()
        val login = AppHost.follow(main, LoginActivity::class.java)
        AppHost.click(login.get().window.decorView, "我已阅读并同意")
        login.get().findViewById<View>(R.id.ivEmail).performClick()
        val emailLogin = AppHost.follow(login.get(), EmailLoginActivity::class.java)
        type(emailLogin.get().window.decorView, "请输入邮箱", email)
        type(emailLogin.get().window.decorView, "请输入密码", password)
        return login to emailLogin
    }

    private fun logIn(email: String, password: String) = tapLogIn(emailLogin(email, password))

    private fun tapLogIn(screens: Pair<ActivityController<LoginActivity>, ActivityController<EmailLoginActivity>>) {
        val (login, emailLogin) = screens
        AppHost.click(emailLogin.get().window.decorView, "登录")
        result(login.get(), emailLogin)
        // the home screen was behind the login screens: it gets the result, then comes back to the front
        home.pause()
        result(main, login)
        home.resume()
        AppHost.waitFor { Api.cache().get(LoginVO::class.java) }
    }

    private fun openDrawer(): View {
        main.findViewById<View>(R.id.layoutAvatar).performClick()
        return drawer
    }

    /** Taps a row of the drawer's list. */
    private fun row(title: String) {
        val list = drawer.findViewById<RecyclerView>(R.id.recyclerView)
        AppHost.waitFor {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            AppHost.texts(list).contains(title).takeIf { it }
        }
        tap(list, title)
    }

    @Test
    fun registerThenLogInAndSeeTheNicknameInTheDrawer() {
        register("alice@example.com", "secret1")
        val screens = emailLogin("", "wrong")
        val root = screens.second.get().window.decorView
        AppHost.click(root, "登录")
        assertEquals("邮箱不能为空", ShadowToast.getTextOfLatestToast())
        type(root, "请输入邮箱", "alice@example.com")
        AppHost.click(root, "登录")
        toast("邮箱或密码错误")
        type(root, "请输入密码", "secret1")
        tapLogIn(screens)
        val drawer = openDrawer()
        AppHost.waitFor { AppHost.texts(drawer).contains("alice").takeIf { it } }
    }

    @Test
    fun logOutReturnsToTheLoginPrompt() {
        register("bob@example.com", "secret2")
        logIn("bob@example.com", "secret2")
        val token = Api.cache().get(LoginVO::class.java)!!.token
        AppHost.click(openDrawer(), "退出登录")
        AppHost.waitFor { (Api.cache().get(LoginVO::class.java) == null && !server.users.containsKey(token)).takeIf { it } }
        main.findViewById<View>(R.id.layoutAvatar).performClick()
        AppHost.follow(main, LoginActivity::class.java)
    }

    @Test
    fun cancelAccountRemovesTheAccountOnTheServer() {
        register("carol@example.com", "secret3")
        logIn("carol@example.com", "secret3")
        openDrawer()
        row("注销账号")
        val warning = AppHost.waitFor { AppHost.shownDialog() as? AlertDialog }
        warning.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppHost.waitFor { (AppHost.shownDialog() as? AlertDialog)?.takeIf { it !== warning } }!!
            .getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        toast("账号注销成功")
        assertFalse(server.accounts.containsKey("carol@example.com"))
        assertNull(Api.cache().get(LoginVO::class.java))
    }

    @Test
    fun vipScreenListsTheServerGoodsAndAPurchaseStaysUnpaid() {
        register("dave@example.com", "secret4")
        logIn("dave@example.com", "secret4")
        openDrawer()
        row("开通VIP")
        val vip = AppHost.follow(main, OpenVipActivity::class.java).get()
        val root = vip.window.decorView
        AppHost.waitFor { AppHost.texts(root).contains("VIP月卡").takeIf { it } }
        AppHost.click(root, "立即开通")
        val userId = Api.cache().get(LoginVO::class.java)!!.userInfo!!.id
        val order = AppHost.waitFor { server.orders.values.firstOrNull { it["userId"].asString == userId } }
        // the recommended one of the server's goods (VIP年卡), paid through the stand-in pay page that the Alipay app is asked to open
        assertEquals(2, order["goodsId"].asInt)
        assertTrue(shadowOf(vip).nextStartedActivity.dataString!!.contains("/trade/pay?orderId="))
        var status: String? = null
        Api.instance().queryOrderStatus(order["orderId"].asString) { _, _, _, data -> status = data }
        assertEquals("UNPAID", AppHost.waitFor { status })
        assertFalse(Utils.isVip())
    }

    @Test
    fun offlineUseLicenseIsRefusedEvenForAPaidOrder() {
        Settings.Secure.putString(main.contentResolver, Settings.Secure.ANDROID_ID, "android-1")
        register("erin@example.com", "secret5")
        logIn("erin@example.com", "secret5")
        openDrawer()
        row("购买离线使用许可")
        @Suppress("UNCHECKED_CAST")
        val buy = AppHost.follow(main, Class.forName("cn.wandersnail.internal.uicommon.pay.BuyOfflineUseLicenseActivity")
            as Class<PurchaseGoodsActivity<*>>)
        val root = buy.get().window.decorView
        AppHost.waitFor { AppHost.texts(root).contains("离线使用许可（一年）").takeIf { it } }
        AppHost.click(root, "立即下单")
        AppHost.waitFor { AppHost.shownDialog() }.findViewById<View>(R.id.tvOk).performClick()
        val order = AppHost.waitFor { server.orders.values.firstOrNull { it["devIds"]?.asString == "android-1" } }
        server.setPaid(order["orderId"].asString)
        buy.pause().resume()
        AppHost.click(AppHost.waitFor { AppHost.shownDialog() }.window!!.decorView, "已完成")
        result(main, buy)
        assertTrue(server.received.any { it.startsWith("GET /trade/offlineuselicense") })
        assertFalse(AppConfigHelper.isOfflineUseLicenseValid())
        row("购买离线使用许可")
    }

    @Test
    fun qqLoginReportsThatItCannotSignIn() {
        AppHost.waitFor { Api.cache().get(AppUniversal::class.java)?.openPlatformApps }
        main.findViewById<View>(R.id.layoutAvatar).performClick()
        val login = AppHost.follow(main, LoginActivity::class.java).get()
        AppHost.click(login.window.decorView, "我已阅读并同意")
        tap(login.window.decorView, "QQ登录")
        toast("QQ未安装")
        assertNull(Api.cache().get(LoginVO::class.java))
    }

    @Test
    fun myQrCodeIsTheUserIdAsAQrImage() {
        register("fred@example.com", "secret6")
        logIn("fred@example.com", "secret6")
        openDrawer()
        row("我的二维码")
        val image = AppHost.waitFor { AppHost.shownDialog()?.findViewById<ImageView>(R.id.ivQrCode) }
        val bitmap = (image.drawable as BitmapDrawable).bitmap
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val text = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))).text
        assertEquals(Api.cache().get(LoginVO::class.java)!!.userInfo!!.id, JSONObject(text).getString("uid"))
    }

    @Test
    fun signInForVipEndsInTheAdFailureMessage() {
        // ads start once the policy was agreed to, as on a later start of the app
        MyApp.mmkv().encode("privacy_policy_shown_time", 1L)
        MyApp.instance.onCreate()
        AppHost.waitFor { EasyAds.isReady.takeIf { it } }
        register("gina@example.com", "secret7")
        logIn("gina@example.com", "secret7")
        openDrawer()
        row("签到送VIP")
        AppHost.click(AppHost.waitFor { AppHost.shownDialog() }.window!!.decorView, "立即签到")
        toast("签到失败，视频拉取失败，请稍后重试")
    }

    @Test
    fun benefitPackagesRowOpensItsScreen() {
        register("hank@example.com", "secret8")
        logIn("hank@example.com", "secret8")
        openDrawer()
        row("权益包")
        AppHost.follow(main, BenefitPackageActivity::class.java)
    }
}
