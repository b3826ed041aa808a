/*
 * Drives the app as the system and a person would under Robolectric: one StandInServer per JVM
 * whose base URL goes into the netdebugger.api.url property, launcher starts, following started
 * activities, passing results back, and finding, clicking and typing into views by their text.
 * waitFor sets the pace: each wait runs the main looper in 20 ms steps against real time and
 * destroys activities that have finished. HomeTest and Home build on it for tests that start on
 * the home screen.
 */
package cn.galrarex.netdebugger

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import cn.galrarex.netdebugger.data.local.DataSourceManager
import cn.galrarex.netdebugger.ui.main.MainActivity
import cn.wandersnail.commons.base.AppHolder
import cn.wandersnail.internal.api.Api
import cn.wandersnail.internal.api.entity.resp.LoginVO
import cn.wandersnail.internal.uicommon.login.EmailLoginActivity
import cn.wandersnail.internal.uicommon.login.LoginActivity
import java.time.Duration
import org.junit.Before
import org.junit.BeforeClass
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.StandInServer

/**
 * The host's part under Robolectric: the stand-in server on a free loopback port (the app's base URL
 * setting points at it), the launcher start, and what a person sees on screen.
 */
object AppHost {
    /**
     * Kept for the whole JVM, so a second test class reuses the same server and the base URL
     * already set.
     */
    private var server: StandInServer? = null
    /**
     * Every controller built by follow; waitFor destroys those whose activity has finished.
     */
    private val started = mutableListOf<ActivityController<out Activity>>()

    private fun <A : Activity> started(controller: ActivityController<A>) = controller.also { started += it }

    /** Starts the stand-in server once per JVM and points the app's base URL setting at it; call before the app starts. */
    fun startServer(): StandInServer = server ?: StandInServer.start(0).also {
        server = it
        System.setProperty("netdebugger.api.url", it.baseUrl())
    }

    /** Starts the activity that the manifest's launcher intent names. */
    fun launch(): ActivityController<Activity> {
        val context = ApplicationProvider.getApplicationContext<MyApp>()
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(cls, intent).setup()
    }

    /**
     * Each test is a new start of the app: forgets the database DataSourceManager keeps open and the
     * activities AppHolder tracks, which live as long as the JVM.
     */
    fun freshStart() {
        // Each name must be a declared field of DataSourceManager or getDeclaredField throws
        // NoSuchFieldException; the fields are set to null on the object itself.
        listOf("database", "connectionDataSource", "writeHistoryDataSource", "fastSendDataSource", "localMessageDataSource").forEach {
            DataSourceManager::class.java.getDeclaredField(it).apply { isAccessible = true }.set(DataSourceManager, null)
        }
        AppHolder.getInstance().let { (it.javaClass.getDeclaredField("activities").apply { isAccessible = true }.get(it) as MutableList<*>).clear() }
    }

    /** A later start of the app: what a first start leaves in storage (policy and ad settings agreed), read again by the app's start. */
    fun laterStart() {
        MyApp.mmkv().encode("privacy_policy_shown_time", 1L)
        MyApp.mmkv().encode("ad_settings_shown_time", 1L)
        // Runs the application's onCreate again so the values just written are read as on a real
        // start.
        MyApp.instance.onCreate()
    }

    /** Runs the main looper, its clock keeping pace with real time, until [condition] gives a value, for up to [seconds]. */
    fun <T> waitFor(seconds: Int = 20, condition: () -> T?): T {
        // With the default 20 seconds the deadline is now plus 20000 ms.
        val end = System.currentTimeMillis() + seconds * 1000L
        while (true) {
            // Moves the looper clock on by 20 ms and runs whatever fell due, posted tasks and
            // handler timeouts alike.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            // the system destroys what finished
            started.filter { it.get().isFinishing && !it.get().isDestroyed }.forEach { it.pause().stop().destroy() }
            // The first non-null value ends the wait; Boolean conditions use takeIf { it }, so
            // false reads as null and the wait goes on.
            condition()?.let { return it }
            check(System.currentTimeMillis() < end) { "timed out" }
            // Sleeping the same 20 ms keeps the looper clock near real time, so a 3.5 s timer on
            // the main looper fires about 3.5 s after it was set.
            Thread.sleep(20)
        }
    }

    /** The dialog in front, if one is showing. */
    fun shownDialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /** Follows the activity [from] started last: builds and shows it, as the system would. */
    fun <A : Activity> follow(from: Activity, cls: Class<A>): ActivityController<A> {
        // nextStartedActivity hands each started intent over once, so a second follow from the
        // same activity waits for a new start.
        val intent = waitFor { shadowOf(from).nextStartedActivity }
        // The message names the class that did start.
        check(intent.component!!.className == cls.name) { "started ${intent.component!!.className}" }
        return started(Robolectric.buildActivity(cls, intent).setup())
    }

    /** The visible texts of a view tree, in layout order. */
    fun texts(root: View): List<String> {
        if (root.visibility != View.VISIBLE) return emptyList()
        // Blank texts are dropped, and a view's own text comes before its children's.
        val own = (root as? TextView)?.text?.toString()?.takeIf { it.isNotBlank() }
        val children = (root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } }
        // Example: a layout holding a TextView "A" and a gone TextView "B" gives ["A"]; a hidden
        // parent hides its whole subtree.
        return listOfNotNull(own) + (children ?: emptyList())
    }

    /** The visible view showing [text] in a view tree. */
    private fun find(v: View, text: String): View? = when {
        // Searches depth first and returns the first visible TextView whose text equals [text]
        // exactly.
        v.visibility != View.VISIBLE -> null
        v is TextView && v.text.toString() == text -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), text) }
        else -> null
    }

    /** Clicks the visible view showing [text] in a view tree. */
    fun click(root: View, text: String) {
        // performClick is true only when a click listener ran, so a matching text on an
        // unclickable view also fails, with the visible texts in the message.
        check(find(root, text)?.performClick() == true) { "no \"$text\" among ${texts(root)}" }
    }

    /** Types [text] into the edit field of a view tree that shows [hint]. */
    fun type(root: View, hint: String, text: String) {
        fun find(v: View): EditText? = (v as? EditText)?.takeIf { it.hint?.toString() == hint }
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        // Throws a NullPointerException when no field shows the hint exactly.
        find(root)!!.setText(text)
    }

    /** Taps the text shown in [root]: the tap goes to the nearest view around it that takes clicks. */
    fun tap(root: View, text: String) {
        // Walks up from the matched text through its parents and clicks the first with a click
        // listener; if the text is missing or no ancestor takes clicks, first throws
        // NoSuchElementException.
        generateSequence(find(root, text)) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
    }

    /**
     * Only the latest toast is checked, so an earlier toast with the text does not count once
     * another follows.
     */
    fun toast(text: String) = waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { it == text } }

    /** Hands the result of the finished [screen] back to [caller], as the system does. */
    fun result(caller: Activity, screen: ActivityController<out Activity>) {
        // Waits until the screen has finished, so its result code and data are final.
        waitFor { screen.get().isFinishing.takeIf { it } }
        // Matches the screen's starting intent against what the caller started, so the caller's
        // onActivityResult gets the code and data.
        shadowOf(caller).receiveResult(screen.intent, shadowOf(screen.get()).resultCode, shadowOf(screen.get()).resultIntent)
    }

    /** Lays out a list as on a 1080x1920 screen and waits until it shows [text]. */
    fun shows(list: RecyclerView, text: String) = waitFor {
        // Measured and laid out on every pass, so rows from data that arrives later are bound and
        // their texts seen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        texts(list).contains(text).takeIf { it }
    }
}

/** A test class whose tests start from the home screen, with the stand-in server running. */
abstract class HomeTest {
    companion object {
        /**
         * Set from the JVM's single server, so each test's Home talks to the same one.
         */
        lateinit var server: StandInServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = AppHost.startServer()
            // a login would open the invite screen first; InviteTest turns the promotion back on
            server.inviteCodePromotion = false
        }
    }

    lateinit var home: Home

    @Before
    fun home() {
        // Clears the kept state before a new home screen is built for this test.
        AppHost.freshStart()
        home = Home(server)
    }
}

/** The home screen, from which a person registers, logs in and out and uses the account drawer. */
class Home(private val server: StandInServer) {
    /**
     * Built directly rather than through AppHost.launch; setup brings it to resumed.
     */
    val controller: ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java).setup()
    val main: MainActivity get() = controller.get()
    /**
     * The view of the fragment at R.id.leftSlideLayout; the !! throws if no fragment is there.
     */
    val drawer: View get() = main.supportFragmentManager.findFragmentById(R.id.leftSlideLayout)!!.requireView()

    /** The register screen (type 0) with the code the server logged for the address. */
    fun register(email: String, password: String) {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName("cn.wandersnail.internal.uicommon.register.RegisterResetEmailActivity") as Class<Activity>
        // a minute has passed since the last code was sent (the screen sends one a minute)
        Api.instance().getMMKV().removeValueForKey("CODE_LAST_SEND_TIME")
        val screen = Robolectric.buildActivity(cls, Intent(main, cls).putExtra("type", 0)).setup()
        val root = screen.get().window.decorView
        AppHost.type(root, "邮箱", email)
        AppHost.type(root, "密码", password)
        // The button text must be showing before the click, or click fails for want of it.
        AppHost.waitFor { AppHost.texts(root).contains("获取验证码").takeIf { it } }
        AppHost.click(root, "获取验证码")
        // Waits until the server has logged a code for this address, then types it.
        AppHost.type(root, "验证码", AppHost.waitFor { server.mailedCodes[email] })
        AppHost.click(root, "注册")
        AppHost.toast("注册成功")
    }

    /** Avatar → login screen → email login; gives the email login screen with the address and password typed. */
    fun emailLogin(email: String, password: String): Pair<ActivityController<LoginActivity>, ActivityController<EmailLoginActivity>> {
        main.findViewById<View>(R.id.layoutAvatar).performClick()
        val login = AppHost.follow(main, LoginActivity::class.java)
        AppHost.click(login.get().window.decorView, "我已阅读并同意")
        login.get().findViewById<View>(R.id.ivEmail).performClick()
        val emailLogin = AppHost.follow(login.get(), EmailLoginActivity::class.java)
        AppHost.type(emailLogin.get().window.decorView, "请输入邮箱", email)
        AppHost.type(emailLogin.get().window.decorView, "请输入密码", password)
        // Returns both screens, so a test can change the typed values or finish the login itself
        // through tapLogIn.
        return login to emailLogin
    }

    fun logIn(email: String, password: String) = tapLogIn(emailLogin(email, password))

    fun tapLogIn(screens: Pair<ActivityController<LoginActivity>, ActivityController<EmailLoginActivity>>) {
        val (login, emailLogin) = screens
        AppHost.click(emailLogin.get().window.decorView, "登录")
        // The email login screen's result goes to the login screen first.
        AppHost.result(login.get(), emailLogin)
        // the home screen was behind the login screens: it gets the result, then comes back to the front
        controller.pause()
        AppHost.result(main, login)
        controller.resume()
        AppHost.waitFor { Api.cache().get(LoginVO::class.java) }
    }

    fun logOut() {
        AppHost.click(openDrawer(), "退出登录")
        AppHost.waitFor { (Api.cache().get(LoginVO::class.java) == null).takeIf { it } }
    }

    fun openDrawer(): View {
        // The same avatar click as in emailLogin; here the drawer's view is returned for clicks
        // inside it.
        main.findViewById<View>(R.id.layoutAvatar).performClick()
        return drawer
    }

    /** Taps a row of the drawer's list. */
    fun row(title: String) {
        val list = drawer.findViewById<RecyclerView>(R.id.recyclerView)
        // Waits until the row is laid out and showing before tapping it.
        AppHost.shows(list, title)
        AppHost.tap(list, title)
    }
}
