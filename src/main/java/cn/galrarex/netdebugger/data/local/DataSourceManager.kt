/*
 * Lazily builds one Room database and one data source per DAO, and caches each in a field so later
 * calls reuse it. Each public getter locks on this object, then either returns the cached source
 * or wraps a DAO from the database, building the database first if needed, and stores the result.
 * The database is built from the application context, so only the first call's context matters and
 * no activity is retained. The two migrations step stored files from version 1 up to 3.
 */
package cn.galrarex.netdebugger.data.local

import android.content.Context
import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import cn.galrarex.netdebugger.data.local.source.FastSendDataSource
import cn.galrarex.netdebugger.data.local.source.LocalMessageDataSource
import cn.galrarex.netdebugger.data.local.source.WriteHistoryDataSource
import cn.galrarex.netdebugger.data.local.source.XieNetConnectionDataSource

object DataSourceManager {

    /**
     * Null until the first getter call; set only by createDatabase, which runs inside a getter's
     * synchronized block.
     */
    private var database: AppDatabase? = null

    private var connectionDataSource: XieNetConnectionDataSource? = null

    private var writeHistoryDataSource: WriteHistoryDataSource? = null

    private var fastSendDataSource: FastSendDataSource? = null

    private var localMessageDataSource: LocalMessageDataSource? = null

    /**
     * Drops and recreates WriteHistory and FastSend, so rows in those tables are lost when
     * upgrading from version 1. WriteHistory is keyed on encoding plus value, so saving the same
     * text twice under one encoding yields one row.
     */
    private val MIGRATION_1_2 = object : Migration(1, 2) {

        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("DROP TABLE IF EXISTS `WriteHistory`")
            database.execSQL("DROP TABLE IF EXISTS `FastSend`")

            database.execSQL(
                "CREATE TABLE IF NOT EXISTS `WriteHistory` (" +
                        "`encoding` TEXT NOT NULL, " +
                        "`value` TEXT NOT NULL, " +
                        "`updateTime` INTEGER NOT NULL, " +
                        "PRIMARY KEY(`encoding`, `value`)" +
                        ")"
            )
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS `FastSend` (" +
                        "`name` TEXT NOT NULL, " +
                        "`encoding` TEXT NOT NULL, " +
                        "`cmd` TEXT NOT NULL, " +
                        "`addTime` INTEGER NOT NULL, " +
                        "`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL" +
                        ")"
            )

        }
    }

    /**
     * Adds the LocalMessage table for the server's messages; the other tables are left untouched.
     */
    private val MIGRATION_2_3 = object : Migration(2, 3) {

        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS `LocalMessage` (" +
                        "`id` INTEGER, " +
                        "`title` TEXT, " +
                        "`content` TEXT, " +
                        "`detailUrl` TEXT, " +
                        "`createTime` INTEGER, " +
                        "`targetUserId` TEXT, " +
                        "`hasRead` INTEGER, " +
                        "PRIMARY KEY(`id`)" +
                        ")"
            )
        }
    }

    /**
     * Called only from getDatabase; using applicationContext keeps this singleton from holding on
     * to an Activity.
     */
    private fun createDatabase(context: Context): AppDatabase {
        val result = Room.databaseBuilder(
                context.applicationContext,
                AppDatabase::class.java,
                "netdebugger.db"
        ).addMigrations(MIGRATION_1_2, MIGRATION_2_3)
                .build()
        // Cached before returning, so the getters for other DAOs share this same database
        // instance.
        database = result
        return result
    }

    private fun getDatabase(context: Context): AppDatabase {
        // Not synchronized itself; it relies on running inside a getter's synchronized block, so
        // two threads cannot build two databases.
        return database ?: createDatabase(context)
    }

    /**
     * Example: the first call builds the database and the source; a second call, even with a
     * different context, returns the same instance.
     */
    fun getConnectionDataSource(context: Context): XieNetConnectionDataSource {
        synchronized(this) {
            return connectionDataSource ?: XieNetConnectionDataSource(
                    getDatabase(context).connectionDao()
            ).also { connectionDataSource = it }
        }
    }

    fun getWriteHistoryDataSource(context: Context): WriteHistoryDataSource {
        synchronized(this) {
            return writeHistoryDataSource ?: WriteHistoryDataSource(
                    getDatabase(context).writeHistoryDao()
            ).also { writeHistoryDataSource = it }
        }
    }

    fun getFastSendDataSource(context: Context): FastSendDataSource {
        synchronized(this) {
            return fastSendDataSource ?: FastSendDataSource(
                    getDatabase(context).fastSendDao()
            ).also { fastSendDataSource = it }
        }
    }

    fun getLocalMessageDataSource(context: Context): LocalMessageDataSource {
        synchronized(this) {
            return localMessageDataSource ?: LocalMessageDataSource(
                    getDatabase(context).localMessageDao()
            ).also { localMessageDataSource = it }
        }
    }

}
