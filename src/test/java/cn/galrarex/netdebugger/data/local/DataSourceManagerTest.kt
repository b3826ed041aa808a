/*
 * Checks the data sources that DataSourceManager hands out. For connections it checks insert,
 * find, update and delete. Write history is trimmed to a size read from MMKV, fast-send commands
 * are ordered by add time, and a version-1 database file must still open. AppHost.freshStart runs
 * before each test so that no database opened earlier is reused, which lets the migration test
 * write its old file first. Queries that return LiveData are read through await, which pumps the
 * main looper until a value arrives.
 */
package cn.galrarex.netdebugger.data.local

import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.test.core.app.ApplicationProvider
import cn.galrarex.netdebugger.AppHost
import cn.galrarex.netdebugger.MyApp
import cn.galrarex.netdebugger.data.local.entity.FastSend
import cn.galrarex.netdebugger.data.local.entity.LocalMessage
import cn.galrarex.netdebugger.data.local.entity.WriteHistory
import cn.galrarex.netdebugger.data.local.entity.XieNetConnection
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DataSourceManagerTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            AppHost.startServer()
        }
    }

    /**
     * A getter, so each use fetches the application of the test now running.
     */
    private val app get() = ApplicationProvider.getApplicationContext<MyApp>()

    @Before
    fun forgetOpenDatabase() = AppHost.freshStart()

    @Test
    fun savedConnectionIsListedEditedAndDeleted() = runBlocking {
        val source = DataSourceManager.getConnectionDataSource(app)
        source.insert(XieNetConnection().apply { name = "echo"; host = "127.0.0.1"; port = "7000"; type = 0 })
        val saved = source.findAll().await().single()
        assertEquals("echo", saved.name)
        saved.port = "7001"
        source.update(saved)
        assertEquals("7001", source.find(saved.id)!!.port)
        source.delete(saved.id)
        assertEquals(0, source.findAll().await().size)
    }

    @Test
    fun writeHistoryKeepsOnlyTheNewestEntries() = runBlocking {
        // The size is set before the data source is asked for. With a limit of 3, inserting five
        // entries leaves only three of them.
        MyApp.mmkv().encode("write_history_records_size", 3)
        val source = DataSourceManager.getWriteHistoryDataSource(app)
        for (i in 1..5) source.insert(WriteHistory("hex", "0$i", i.toLong()))
        // Newest first: add times 5, 4 and 3 give 05, 04 and 03, and 01 and 02 are gone.
        assertEquals(listOf("05", "04", "03"), source.selectAll().await().map { it.value })
    }

    @Test
    fun fastSendCommandsAreListedNewestFirst() = runBlocking {
        val source = DataSourceManager.getFastSendDataSource(app)
        listOf("a" to 10L, "b" to 30L, "c" to 20L).forEach { (n, t) ->
            source.save(FastSend().apply { name = n; encoding = "ascii"; cmd = n; addTime = t })
        }
        // The add times 30, 20 and 10 give b, c and a, whatever order the saves came in.
        assertEquals(listOf("b", "c", "a"), source.selectAll().await().map { it.name })
    }

    @Test
    fun versionOneDatabaseIsMigrated() = runBlocking {
        // The file is written before DataSourceManager opens it, so the open sees version 1.
        // mkdirs is there because the databases folder may not exist yet.
        val file = app.getDatabasePath("netdebugger.db").apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).apply {
            execSQL("CREATE TABLE `Connection` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `host` TEXT NOT NULL, `port` TEXT NOT NULL, `type` INTEGER NOT NULL, `activeTime` INTEGER NOT NULL, `name` TEXT NOT NULL)")
            execSQL("CREATE TABLE `WriteHistory` (`data` TEXT NOT NULL PRIMARY KEY, `addTime` INTEGER NOT NULL)")
            execSQL("CREATE TABLE `FastSend` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `data` TEXT NOT NULL, `addTime` INTEGER NOT NULL)")
            // One row in the version-1 columns, whose name must still read back after the open.
            execSQL("INSERT INTO `Connection` (host, port, type, activeTime, name) VALUES (?, ?, ?, ?, ?)", arrayOf("10.0.0.5", "502", 2, 0, "old"))
            version = 1
            close()
        }
        assertEquals("old", DataSourceManager.getConnectionDataSource(app).findAll().await().single().name)
        DataSourceManager.getWriteHistoryDataSource(app).insert(WriteHistory("utf-8", "hi", 1))
        assertEquals("hi", DataSourceManager.getWriteHistoryDataSource(app).selectAll().await().single().value)
        // The version-1 file has no table for LocalMessage, so this insert and read show that one
        // exists after the open.
        DataSourceManager.getLocalMessageDataSource(app).batchInsert(listOf(LocalMessage().apply { id = 7 }))
        assertEquals(7, DataSourceManager.getLocalMessageDataSource(app).loadAll().single().id)
    }

    /**
     * Blocks until the LiveData holds a value or 5000 ms have passed. observeForever makes the
     * LiveData active so it loads, and idling the main looper runs the delivery posted to it. The
     * !! makes a timeout throw instead of returning null.
     */
    private fun <T> LiveData<T>.await(): T {
        val start = System.currentTimeMillis()
        observeForever { }
        while (value == null && System.currentTimeMillis() - start < 5000) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return value!!
    }
}
