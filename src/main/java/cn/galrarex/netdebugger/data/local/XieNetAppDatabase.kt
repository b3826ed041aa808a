/*
 * Room database for this app's local data, holding connection, quick-send and write-history
 * tables. Callers get each table's DAO from the matching abstract accessor, and Room generates the
 * implementation.
 */
package cn.galrarex.netdebugger.data.local

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import cn.galrarex.netdebugger.data.local.converter.XieNetDataConverter
import cn.galrarex.netdebugger.data.local.dao.XieNetConnectionDao
import cn.galrarex.netdebugger.data.local.dao.XieNetFastSendDao
import cn.galrarex.netdebugger.data.local.dao.XieNetWriteHistoryDao
import cn.galrarex.netdebugger.data.local.entity.XieNetConnection
import cn.galrarex.netdebugger.data.local.entity.XieNetFastSend
import cn.galrarex.netdebugger.data.local.entity.XieNetWriteHistory

/**
 * With version 1 and no exported schema, any change to these entities needs a version bump and a
 * migration, or Room fails when it opens the database.
 */
@Database(
    entities = [
        XieNetConnection::class,
        XieNetFastSend::class,
        XieNetWriteHistory::class
    ],
    version = 1,
    exportSchema = false
)
/**
 * The converter is registered for the whole database, so every entity and DAO here can use it.
 */
@TypeConverters(value = [XieNetDataConverter::class])
abstract class XieNetAppDatabase : RoomDatabase() {

    abstract fun connectionDao(): XieNetConnectionDao

    abstract fun fastSendDao(): XieNetFastSendDao

    abstract fun writeHistoryDao(): XieNetWriteHistoryDao

}
