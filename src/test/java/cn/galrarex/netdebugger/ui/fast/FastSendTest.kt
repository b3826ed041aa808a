/*
 * Tests the fast-send screen reached from a connection screen: adding with checks, editing,
 * sending to the peer, exporting to shared storage and importing back. Storage is registered under
 * MediaStore's authority before each test. The app's Downloads insert and the document the picker
 * returns then both become files in one temp folder that the test reads and seeds. The helpers
 * work on grid cells by position. add and fill handle the add/edit dialog, longPress picks edit or
 * delete, detail and details read the detail dialog, and import answers the document picker with a
 * given URI.
 */
package cn.galrarex.netdebugger.ui.fast

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import cn.galrarex.netdebugger.AppHost
import cn.galrarex.netdebugger.R
import cn.galrarex.netdebugger.ui.comm.CommScreen
import cn.galrarex.netdebugger.ui.comm.TcpClientActivity
import cn.galrarex.netdebugger.ui.comm.UdpClientActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.ServerSocket
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class FastSendTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            AppHost.startServer()
        }
    }

    /** The device's shared storage: MediaStore's Downloads and the document picker hand out its files, kept in one folder. */
    class Storage : ContentProvider() {
        /**
         * A new temp folder for each provider instance, so each test starts with an empty one.
         */
        val dir: File = Files.createTempDirectory("storage").toFile()
        fun file(uri: Uri) = File(dir, uri.lastPathSegment!!)
        override fun onCreate() = true
        override fun insert(uri: Uri, values: ContentValues?): Uri =
            Uri.withAppendedPath(uri, values!!.getAsString(MediaStore.MediaColumns.DISPLAY_NAME))
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?) =
            MatrixCursor(arrayOf(DocumentsContract.Document.COLUMN_DOCUMENT_ID)).apply { if (file(uri).exists()) addRow(arrayOf(uri.lastPathSegment)) }
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor = ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode))
        override fun getType(uri: Uri): String? = null
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    }

    private lateinit var storage: Storage

    @Before
    fun start() {
        AppHost.freshStart()
        // This runs after freshStart and returns the provider instance whose dir the tests read.
        storage = Robolectric.setupContentProvider(Storage::class.java, MediaStore.AUTHORITY)
    }

    /** Taps the fast-send button of an open connection screen and follows to the fast-send screen. */
    private fun open(screen: CommScreen<*>): FastSendActivity {
        screen.activity.findViewById<View>(R.id.tvCustomKeys).performClick()
        return AppHost.follow(screen.activity, FastSendActivity::class.java).get()
    }

    private fun FastSendActivity.grid() = findViewById<RecyclerView>(R.id.recyclerView)

    /** Waits until the grid shows the commands [names], in any order. */
    private fun FastSendActivity.waitGrid(vararg names: String) =
        AppHost.waitFor { grid().let { g -> (0 until g.childCount).map { AppHost.texts(g.getChildAt(it)).single() } }.takeIf { it.sorted() == names.sorted() } }

    /** Fills the add/edit dialog in front with [name] and [value] typed under encoding [radio] and taps OK. */
    private fun fill(name: String, value: String, radio: Int = R.id.rbAscii) {
        // Takes whichever dialog is in front, the add dialog or the edit dialog.
        val dialog = AppHost.waitFor { AppHost.shownDialog() }
        dialog.findViewById<EditText>(R.id.etName).setText(name)
        dialog.findViewById<View>(radio).performClick()
        dialog.findViewById<EditText>(if (radio == R.id.rbHex) R.id.etHexValue else R.id.etAsciiValue).apply { setText(""); append(value) }
        dialog.findViewById<View>(R.id.tvOk).performClick()
    }

    private fun FastSendActivity.add(name: String, value: String, radio: Int = R.id.rbAscii) {
        shadowOf(this).clickMenuItem(R.id.menuAdd)
        fill(name, value, radio)
    }

    /** Long-presses grid cell [index] and picks menu row [row] (0 edit, 1 delete). */
    private fun FastSendActivity.longPress(index: Int, row: Int) {
        // The long press shows an AlertDialog list, taken here as the latest dialog.
        grid().getChildAt(index).performLongClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, row, 0)
    }

    /** Taps grid cell [index]: the detail dialog and what it shows. */
    private fun FastSendActivity.detail(index: Int) = grid().getChildAt(index).performClick().let {
        // Returns the dialog paired with all of its visible texts.
        AppHost.waitFor { AppHost.shownDialog() }.let { it to AppHost.texts(it.window!!.decorView) }
    }

    /** What the detail dialog of each grid cell shows, closing it each time. */
    private fun FastSendActivity.details() = (0 until grid().childCount).map { i ->
        detail(i).let { (dialog, texts) -> dialog.findViewById<View>(R.id.tvClose).performClick(); texts }
    }

    /**
     * Waits until the latest toast is exactly text; any other toast keeps it waiting.
     */
    private fun toast(text: String) = AppHost.waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { it == text } }

    /** Answers the file picker the import menu opens with the document [uri]. */
    private fun FastSendActivity.import(uri: Uri) {
        shadowOf(this).clickMenuItem(R.id.menuImport)
        // The menu must start an activity for result, and its action must be ACTION_OPEN_DOCUMENT.
        val picker = AppHost.waitFor { shadowOf(this).nextStartedActivityForResult }
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.action)
        // The result carries uri as its data, as a picker that returned a chosen file would.
        shadowOf(this).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(uri))
    }

    @Test
    fun addedCommandIsCheckedEditedAndSentToThePeer(): Unit = ServerSocket(0).use { peer ->
        peer.soTimeout = 10_000
        val screen = CommScreen.open(TcpClientActivity::class.java, 0, peer.localPort)
        peer.accept().use { socket ->
            screen.waitLog("连接成功")
            val fast = open(screen)
            // An empty name with the value 41 must be refused with the name toast.
            fast.add("", "41")
            toast("按键名称不能为空")
            // The hex field takes only hex digits and spaces: "zz" leaves it empty.
            fill("hi", "zz", R.id.rbHex)
            toast("按键数据不能为空")
            // fill takes the dialog in front again, without another tap on the add menu.
            fill("hi", "41 42", R.id.rbHex)
            fast.waitGrid("hi")
            // Row 0 is edit; the fill that follows turns hi into hello in ASCII.
            fast.longPress(0, 0)
            fill("hello", "hello")
            fast.waitGrid("hello")
            val (detail, texts) = fast.detail(0)
            // Name, format label, format, content label, content, then the close and send buttons,
            // in that order.
            assertEquals(listOf("hello", "数据格式：", "ASCII", "内容：", "hello", "关闭", "发送"), texts)
            // Send writes through the connection screen that the fast-send screen was opened from.
            // The peer reads hello and the log shows it as TX.
            detail.findViewById<View>(R.id.tvSend).performClick()
            assertEquals("hello", String(socket.getInputStream().readNBytes(5)))
            screen.waitLog("【TX】hello")
            toast("写入成功")
        }
    }

    @Test
    fun exportThenImportIntoAnEmptyListRestoresTheCommands() {
        // The UDP client targets a port freed just before; nothing is sent there in this test.
        val fast = open(CommScreen.open(UdpClientActivity::class.java, 2, ServerSocket(0).use { it.localPort }))
        fast.add("ping", "70 69 6E 67", R.id.rbHex)
        fast.waitGrid("ping")
        // A UTF-8 value that is not ASCII checks that export and import keep the content intact.
        fast.add("hi", "你好", R.id.rbUtf8)
        fast.waitGrid("ping", "hi")
        // Taken as a set before export, to compare with after import whatever the order.
        val shown = fast.details().toSet()
        shadowOf(fast).clickMenuItem(R.id.menuExport)
        // Waits for an AlertDialog that is showing; its first text must be the export success
        // message.
        val done = AppHost.waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }
        assertEquals("导出成功", AppHost.texts(done.window!!.decorView).first())
        done.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The export is the only file in the folder, named fast_cmds followed by two numbers and
        // .txt.
        val file = storage.dir.listFiles()!!.single()
        assertTrue(file.name, file.name.matches(Regex("fast_cmds_\\d+_\\d+\\.txt")))
        assertEquals("fast_cmds", JSONObject(file.readText()).getString("type"))
        // Index 1 is deleted before index 0, so the second delete does not land on a shifted
        // position.
        fast.longPress(1, 1)
        fast.longPress(0, 1)
        fast.waitGrid()
        // The URI's last segment is the exported file's name, so Storage opens that same file.
        fast.import(Uri.withAppendedPath(MediaStore.Downloads.EXTERNAL_CONTENT_URI, file.name))
        toast("导入成功")
        fast.waitGrid("ping", "hi")
        // The file lists the newest first and import saves in that order, so the grid's order may turn round.
        assertEquals(shown, fast.details().toSet())
    }

    @Test
    fun fileThatIsNotAnExportIsRefused() {
        val fast = open(CommScreen.open(UdpClientActivity::class.java, 2, ServerSocket(0).use { it.localPort }))
        // Valid JSON with type logs instead of fast_cmds must give the wrong-file toast.
        File(storage.dir, "other.txt").writeText("""{"type":"logs","data":"x"}""")
        fast.import(Uri.withAppendedPath(MediaStore.Downloads.EXTERNAL_CONTENT_URI, "other.txt"))
        toast("导入失败，请选择正确的文件")
        // Plain text that is not JSON must give the plain failure toast.
        File(storage.dir, "text.txt").writeText("hello")
        fast.import(Uri.withAppendedPath(MediaStore.Downloads.EXTERNAL_CONTENT_URI, "text.txt"))
        toast("导入失败")
        // Neither import added a command.
        fast.waitGrid()
    }
}
