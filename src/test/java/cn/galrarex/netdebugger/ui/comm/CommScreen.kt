/*
 * Wraps a running connection activity so tests can read its live log and write to its peer the way
 * a user would. open builds the activity from an intent that carries a saved connection. write
 * goes through the write dialog, choosing the encoding before typing, and waitLog polls logs until
 * a line appears. All view access goes through controller.get, so each CommScreen stays tied to
 * one activity instance.
 */
package cn.galrarex.netdebugger.ui.comm

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import cn.galrarex.netdebugger.AppHost
import cn.galrarex.netdebugger.R
import cn.galrarex.netdebugger.data.local.entity.XieNetConnection
import cn.galrarex.netdebugger.ui.adapter.XieNetRealtimeLogListAdapter
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController

/** A connection screen as a person sees and drives it. */
class CommScreen<A : ConnectionActivity<*>>(val controller: ActivityController<A>) {
    val activity: A get() = controller.get()

    /** The lines of the live log list, as shown. */
    fun logs(): List<String> = activity.findViewById<ListView>(R.id.lv).adapter.let { a ->
        (0 until a.count).map { (a.getItem(it) as XieNetRealtimeLogListAdapter.Item).content }
    }

    /** Waits until the log shows [line]. */
    fun waitLog(line: String) = AppHost.waitFor { logs().takeIf { line in it } }

    /** Opens the write dialog, picks the encoding radio [radio] and sends [value] typed into the new-value row. */
    fun write(value: String, radio: Int = R.id.rbAscii) {
        val dialog = openWriteDialog()
        // The radio is picked before typing so the value goes into the field that belongs to that
        // encoding.
        dialog.findViewById<View>(radio).performClick()
        // Row 0 of the dialog's list is the new-value row. It is awaited because the RecyclerView
        // may not have laid it out yet.
        val row = AppHost.waitFor { dialog.findViewById<RecyclerView>(R.id.recyclerView).findViewHolderForAdapterPosition(0) }
        row.itemView.findViewById<EditText>(if (radio == R.id.rbHex) R.id.etHexValue else R.id.etAsciiValue).apply {
            // Clearing first leaves the field holding only value.
            setText("")
            append(value)
        }
        dialog.findViewById<View>(R.id.tvOk).performClick()
    }

    /**
     * Returns the dialog shown after the write button is tapped. It is awaited because it appears
     * after the click.
     */
    fun openWriteDialog() = activity.findViewById<View>(R.id.tvShowWrite).performClick().let { AppHost.waitFor { AppHost.shownDialog() } }

    companion object {
        /** Opens screen [cls] for a saved connection of [type] to 127.0.0.1:[port], as the home screen does. */
        fun <A : ConnectionActivity<*>> open(cls: Class<A>, type: Int, port: Int): CommScreen<A> {
            val connection = XieNetConnection().apply {
                name = "test"; this.type = type; host = "127.0.0.1"; this.port = port.toString()
            }
            val intent = Intent(ApplicationProvider.getApplicationContext(), cls).putExtra("connection", connection)
            return CommScreen(Robolectric.buildActivity(cls, intent).setup())
        }
    }
}
