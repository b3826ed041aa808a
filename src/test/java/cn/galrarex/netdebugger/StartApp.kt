/*
 * Launches the app and waits for the first dialog. It then prints the launched activity's class
 * name, every visible text of its window and every visible text of the dialog, one indented line
 * each.
 */
package cn.galrarex.netdebugger

import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The README's start command: starts the stand-in server and the app from the manifest's launcher,
 * goes as far as the screen a person would see, and prints that screen's visible texts.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            println("server: " + AppHost.startServer().baseUrl())
        }
    }

    @Test
    fun start() {
        val activity = AppHost.launch().get()
        // The dialog is awaited before anything is printed, so the output always includes it.
        val dialog = AppHost.waitFor { AppHost.shownDialog() }
        println("screen: " + activity.javaClass.simpleName)
        AppHost.texts(activity.window.decorView).forEach { println("  $it") }
        println("dialog:")
        AppHost.texts(dialog.window!!.decorView).forEach { println("  $it") }
    }
}
