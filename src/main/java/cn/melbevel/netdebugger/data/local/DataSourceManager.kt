/*
 * Process-wide lazy holder that opens the Room database once and caches one data source per table
 * on top of it. Each public getter takes the lock on this object, builds the shared database on
 * first use and then wraps the matching DAO. Later calls return the cached instance and ignore the
 * Context passed in.
 */
package cn.melbevel.netdebugger.data.local

import android.content.Context
import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import cn.melbevel.netdebugger.data.local.source.ConnectionDataSource
import cn.melbevel.netdebugger.data.local.source.FastSendDataSource
import cn.melbevel.netdebugger.data.local.source.WriteHistoryDataSource

object DataSourceManager {

    private var  database: AppDatabase ?= null
    private var connectionDataSource: ConnectionDataSource ?= null
    private var fastSendDataSource: FastSendDataSource ?= null
    private var writeHistoryDataSource: WriteHistoryDataSource ?= null

    private val MIGRATION_1_2 = object : Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {

        }
    }

    /**
     * Not locked by itself; it is only called from inside the synchronized getters, so two threads
     * cannot each build a database.
     */
    private fun getDatabase(context: Context): AppDatabase = database?: createDatabase(context)

    private fun createDatabase(context: Context): AppDatabase {
        // Uses the application context so the cached database does not hold on to an Activity
        // passed in by a caller.
        val dataBase = Room.databaseBuilder(
            context.applicationContext,
            AppDatabase::class.java, "netdebugger.db"
        )
            .addMigrations(MIGRATION_1_2)
            .build()
        // Caching here makes the second and third data sources reuse the first connection.
        database = dataBase
        return dataBase
    }

    /**
     * On the first call the database and the data source are created; on every later call only the
     * null check runs.
     */
    fun getConnectionDataSource(context: Context): ConnectionDataSource = synchronized(this) {
        connectionDataSource ?: ConnectionDataSource(getDatabase(context).connectionDao()).also {
            connectionDataSource = it
        }
    }

    fun getFastSendDataSource(context: Context): FastSendDataSource = synchronized(this) {
        fastSendDataSource ?: FastSendDataSource(getDatabase(context).fastSendDao()).also {
            fastSendDataSource = it
        }
    }

    fun getWriteHistoryDataSource(context: Context): WriteHistoryDataSource = synchronized(this) {
        writeHistoryDataSource ?: WriteHistoryDataSource(getDatabase(context).writeHistoryDao()).also {
            writeHistoryDataSource = it
        }
    }

}
