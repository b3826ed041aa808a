/*
 * Room database with four tables: connections, fast-send commands, write history and local
 * messages. Room generates the implementation, and each abstract accessor returns the DAO for one
 * table. XieNetDataConverter maps UUID, Date and Boolean fields to column types.
 */
package cn.galrarex.netdebugger.data.local

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import cn.galrarex.netdebugger.data.local.converter.XieNetDataConverter
import cn.galrarex.netdebugger.data.local.dao.FastSendDao
import cn.galrarex.netdebugger.data.local.dao.LocalMessageDao
import cn.galrarex.netdebugger.data.local.dao.WriteHistoryDao
import cn.galrarex.netdebugger.data.local.dao.XieNetConnectionDao
import cn.galrarex.netdebugger.data.local.entity.FastSend
import cn.galrarex.netdebugger.data.local.entity.LocalMessage
import cn.galrarex.netdebugger.data.local.entity.WriteHistory
import cn.galrarex.netdebugger.data.local.entity.XieNetConnection

/**
 * Version 3 has to be reachable from older files through the migrations registered in
 * DataSourceManager; exportSchema is off, so no schema file is written.
 */
@Database(entities = [XieNetConnection::class, FastSend::class, WriteHistory::class, LocalMessage::class], version = 3, exportSchema = false)
@TypeConverters(XieNetDataConverter::class)
abstract class AppDatabase : RoomDatabase() {

    abstract fun writeHistoryDao(): WriteHistoryDao

    abstract fun fastSendDao(): FastSendDao

    abstract fun connectionDao(): XieNetConnectionDao

    abstract fun localMessageDao(): LocalMessageDao

}
