/*
 * Room database that holds three tables (connections, quick-send entries and write history) and
 * hands out one generated DAO for each. Room builds the concrete subclass, and DataSourceManager
 * opens it as "netdebugger.db".
 */
package cn.melbevel.netdebugger.data.local

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import cn.melbevel.netdebugger.data.local.converter.DateConverter
import cn.melbevel.netdebugger.data.local.dao.ConnectionDao
import cn.melbevel.netdebugger.data.local.dao.FastSendDao
import cn.melbevel.netdebugger.data.local.dao.WriteHistoryDao
import cn.melbevel.netdebugger.data.local.entity.Connection
import cn.melbevel.netdebugger.data.local.entity.FastSend
import cn.melbevel.netdebugger.data.local.entity.WriteHistory

@Database(
    entities = [
        Connection::class,
        FastSend::class,
        WriteHistory::class
    ], version = 1, exportSchema = false
)
/**
 * Registers DateConverter so Room can store Date, Boolean and UUID fields as column types it
 * supports.
 */
@TypeConverters(DateConverter::class)
abstract class AppDatabase : RoomDatabase() {

    abstract fun connectionDao(): ConnectionDao

    abstract fun fastSendDao(): FastSendDao

    abstract fun writeHistoryDao(): WriteHistoryDao

}
