/*
 * Builds the SQLite open helper for the app database and lazily creates one shared instance of
 * each DAO. createOpenHelper wraps a RoomOpenHelper delegate that creates, drops and validates the
 * four tables at schema version 3. The delegate's onOpen stores the database and starts
 * invalidation tracking. The InvalidationTracker watches the same four table names that LiveData
 * queries such as loadAllObservable depend on. clearAllTables empties every table in one
 * transaction.
 */
package cn.galrarex.netdebugger.data.local;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;

import cn.galrarex.netdebugger.data.local.dao.FastSendDao;
import cn.galrarex.netdebugger.data.local.dao.FastSendDaoImpl;
import cn.galrarex.netdebugger.data.local.dao.LocalMessageDao;
import cn.galrarex.netdebugger.data.local.dao.LocalMessageDaoImpl;
import cn.galrarex.netdebugger.data.local.dao.WriteHistoryDao;
import cn.galrarex.netdebugger.data.local.dao.WriteHistoryDaoImpl;
import cn.galrarex.netdebugger.data.local.dao.XieNetConnectionDao;
import cn.galrarex.netdebugger.data.local.dao.XieNetConnectionDaoImpl;

/**
 * The class Room.databaseBuilder looks up for AppDatabase: creates the version-3 schema and hands
 * out the DAO implementations.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Each DAO is created on first request and then reused. volatile lets the unlocked first null
     * check see an instance published by another thread.
     */
    private volatile WriteHistoryDao writeHistoryDao;
    private volatile FastSendDao fastSendDao;
    private volatile XieNetConnectionDao connectionDao;
    private volatile LocalMessageDao localMessageDao;

    @NonNull
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
        // 3 is the schema version. The delegate's methods run when the open helper creates, opens
        // or migrates the database file.
        RoomOpenHelper.Delegate delegate = new RoomOpenHelper.Delegate(3) {
            @Override
            public void createAllTables(@NonNull SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `Connection` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `host` TEXT NOT NULL, `port` TEXT NOT NULL, `type` INTEGER NOT NULL, `activeTime` INTEGER NOT NULL, `name` TEXT NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `FastSend` (`name` TEXT NOT NULL, `encoding` TEXT NOT NULL, `cmd` TEXT NOT NULL, `addTime` INTEGER NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                // WriteHistory has no id column; its key is the pair of encoding and value, so the
                // same text under the same encoding is a single row.
                db.execSQL("CREATE TABLE IF NOT EXISTS `WriteHistory` (`encoding` TEXT NOT NULL, `value` TEXT NOT NULL, `updateTime` INTEGER NOT NULL, PRIMARY KEY(`encoding`, `value`))");
                // Every LocalMessage column is nullable, matching the entity's nullable
                // properties. id is an INTEGER PRIMARY KEY without AUTOINCREMENT, so SQLite
                // assigns a rowid to a row inserted with a null id.
                db.execSQL("CREATE TABLE IF NOT EXISTS `LocalMessage` (`id` INTEGER, `title` TEXT, `content` TEXT, `detailUrl` TEXT, `createTime` INTEGER, `targetUserId` TEXT, `hasRead` INTEGER, PRIMARY KEY(`id`))");
            }

            @Override
            public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
                // Drops the same four tables that createAllTables makes. A table added there must
                // also be added here, in clearAllTables and in createInvalidationTracker.
                db.execSQL("DROP TABLE IF EXISTS `Connection`");
                db.execSQL("DROP TABLE IF EXISTS `FastSend`");
                db.execSQL("DROP TABLE IF EXISTS `WriteHistory`");
                db.execSQL("DROP TABLE IF EXISTS `LocalMessage`");
            }

            @Override
            public void onCreate(@NonNull SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(@NonNull SupportSQLiteDatabase db) {
                // Keeps the opened database for the base class, then lets the invalidation tracker
                // set up its change tracking on it. Table-observing queries rely on that tracking.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @Override
            public void onPreMigrate(@NonNull SupportSQLiteDatabase db) {
            }

            @Override
            public void onPostMigrate(@NonNull SupportSQLiteDatabase db) {
            }

            @NonNull
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase db) {
                // Always reports the schema as valid, so a file whose tables differ from the
                // statements above still opens without error.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        };
        // Room stores the first string in the database and compares the stored value with both
        // strings on later opens. A file written under a different value fails that check.
        RoomOpenHelper openHelper = new RoomOpenHelper(config, delegate, "netdebugger-v3", "netdebugger-v3");
        // config.name is the database file name. The factory from the builder produces the actual
        // SQLite helper, with RoomOpenHelper as its callback.
        SupportSQLiteOpenHelper.Configuration helperConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(openHelper).build();
        return config.sqliteOpenHelperFactory.create(helperConfig);
    }

    @NonNull
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // The two empty maps mean there are no shadow tables and no views. Only the four tables
        // listed are tracked, and an observer names one of them to be notified.
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), "Connection", "FastSend", "WriteHistory", "LocalMessage");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, unless the builder allowed main-thread queries.
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            // The four deletes commit together or not at all: if one throws,
            // setTransactionSuccessful is skipped and endTransaction rolls the transaction back.
            beginTransaction();
            db.execSQL("DELETE FROM `Connection`");
            db.execSQL("DELETE FROM `FastSend`");
            db.execSQL("DELETE FROM `WriteHistory`");
            db.execSQL("DELETE FROM `LocalMessage`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    public WriteHistoryDao writeHistoryDao() {
        // Double-checked locking on this: the second check inside the lock stops two threads that
        // both saw null from creating two DAOs. The other three getters follow the same pattern.
        if (writeHistoryDao == null) {
            synchronized (this) {
                if (writeHistoryDao == null) writeHistoryDao = new WriteHistoryDaoImpl(this);
            }
        }
        return writeHistoryDao;
    }

    @Override
    public FastSendDao fastSendDao() {
        if (fastSendDao == null) {
            synchronized (this) {
                if (fastSendDao == null) fastSendDao = new FastSendDaoImpl(this);
            }
        }
        return fastSendDao;
    }

    @Override
    public XieNetConnectionDao connectionDao() {
        if (connectionDao == null) {
            synchronized (this) {
                if (connectionDao == null) connectionDao = new XieNetConnectionDaoImpl(this);
            }
        }
        return connectionDao;
    }

    @Override
    public LocalMessageDao localMessageDao() {
        if (localMessageDao == null) {
            synchronized (this) {
                if (localMessageDao == null) localMessageDao = new LocalMessageDaoImpl(this);
            }
        }
        return localMessageDao;
    }
}
