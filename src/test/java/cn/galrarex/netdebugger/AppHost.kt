package cn.galrarex.netdebugger

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import cn.galrarex.netdebugger.data.local.DataSourceManager
import cn.wandersnail.commons.base.AppHolder
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import server.StandInServer

/**
 * The host's part under Robolectric: the stand-in server on a free loopback port (the app's base URL
 * setting points at it), the launcher start, and what a person sees on screen.
 */
object AppHost {
    private var server: StandInServer? = null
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
        listOf("database", "connectionDataSource", "writeHistoryDataSource", "fastSendDataSource", "localMessageDataSource").forEach {
            DataSourceManager::class.java.getDeclaredField(it).apply { isAccessible = true }.set(DataSourceManager, null)
        }
        AppHolder.getInstance().let { (it.javaClass.getDeclaredField("activities").apply { isAccessible = true }.get(it) as MutableList<*>).clear() }
    }

    /** Runs the main looper, its clock keeping pace with real time, until [condition] gives a value, for up to [seconds]. */
    fun <T> waitFor(seconds: Int = 20, condition: () -> T?): T {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            // the system destroys what finished
            started.filter { it.get().isFinishing && !it.get().isDestroyed }.forEach { it.pause().stop().destroy() }
            condition()?.let { return it }
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    /** The dialog in front, if one is showing. */
    fun shownDialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /** Follows the activity [from] started last: builds and shows it, as the system would. */
    fun <A : Activity> follow(from: Activity, cls: Class<A>): ActivityController<A> {
        val intent = waitFor { shadowOf(from).nextStartedActivity }
        check(intent.component!!.className == cls.name) { "started ${intent.component!!.className}" }
        return started(Robolectric.buildActivity(cls, intent).setup())
    }

    /** The visible texts of a view tree, in layout order. */
    fun texts(root: View): List<String> {
        if (root.visibility != View.VISIBLE) return emptyList()
        val own = (root as? TextView)?.text?.toString()?.takeIf { it.isNotBlank() }
        val children = (root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } }
        return listOfNotNull(own) + (children ?: emptyList())
    }

    /** Clicks the visible view showing [text] in a view tree. */
    fun click(root: View, text: String) {
        fun find(v: View): View? = when {
            v.visibility != View.VISIBLE -> null
            v is TextView && v.text.toString() == text -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        check(find(root)?.performClick() == true) { "no \"$text\" among ${texts(root)}" }
    }
}
