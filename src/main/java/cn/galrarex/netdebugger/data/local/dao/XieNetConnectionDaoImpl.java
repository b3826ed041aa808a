/*
 * Persists and reads `XieNetConnection` rows in the `Connection` table through Room. Each write
 * (insert, delete by entity, update, delete by id) runs one prepared statement inside its own
 * transaction, so a failed write rolls back. `find` reads one row on the calling thread and
 * returns it, or null if none matches. `findAll` and `findAllWithSort` return LiveData that
 * re-runs its query whenever the table changes. Every read maps cursor columns onto the entity the
 * same way.
 */
package cn.galrarex.netdebugger.data.local.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.galrarex.netdebugger.data.local.entity.XieNetConnection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class XieNetConnectionDaoImpl implements XieNetConnectionDao {
  /**
   * Database that every method here goes through, both for transactions and for queries.
   */
  private final RoomDatabase __db;

  /**
   * Binds an entity to the INSERT OR REPLACE statement below, so inserting an existing id
   * overwrites that row instead of failing.
   */
  private final EntityInsertionAdapter<XieNetConnection> __insertionAdapterOfXieNetConnection;

  /**
   * Deletes by primary key only; the entity's other fields play no part.
   */
  private final EntityDeletionOrUpdateAdapter<XieNetConnection> __deletionAdapterOfXieNetConnection;

  /**
   * Rewrites every column of the row whose `_id` matches the entity's id.
   */
  private final EntityDeletionOrUpdateAdapter<XieNetConnection> __updateAdapterOfXieNetConnection;

  /**
   * A single delete-by-id statement, reused across `delete(int)` calls; it is acquired and
   * released around each use.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public XieNetConnectionDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfXieNetConnection = new EntityInsertionAdapter<XieNetConnection>(__db) {
      @Override
      public String createQuery() {
        // `nullif(?, 0)` turns an id of 0 into NULL, so SQLite assigns a fresh rowid. For example,
        // id 0 inserts a new row, while id 5 replaces row 5 if it exists.
        return "INSERT OR REPLACE INTO `Connection` (`_id`,`host`,`port`,`type`,`activeTime`,`name`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, XieNetConnection value) {
        // Bind indices must follow the column order in the query: 1 is `_id` and 6 is `name`.
        stmt.bindLong(1, value.getId());
        // The string columns may be null and are bound as SQL NULL. `type` and `activeTime` are
        // bound straight as longs.
        if (value.getHost() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getHost());
        }
        if (value.getPort() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPort());
        }
        stmt.bindLong(4, value.getType());
        stmt.bindLong(5, value.getActiveTime());
        if (value.getName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getName());
        }
      }
    };
    this.__deletionAdapterOfXieNetConnection = new EntityDeletionOrUpdateAdapter<XieNetConnection>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Connection` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, XieNetConnection value) {
        // Parameter 1 is the WHERE `_id`. A missing id deletes nothing and raises no error.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfXieNetConnection = new EntityDeletionOrUpdateAdapter<XieNetConnection>(__db) {
      @Override
      public String createQuery() {
        // With OR ABORT, a constraint violation aborts this statement and throws, which rolls back
        // the enclosing transaction.
        return "UPDATE OR ABORT `Connection` SET `_id` = ?,`host` = ?,`port` = ?,`type` = ?,`activeTime` = ?,`name` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, XieNetConnection value) {
        stmt.bindLong(1, value.getId());
        if (value.getHost() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getHost());
        }
        if (value.getPort() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPort());
        }
        stmt.bindLong(4, value.getType());
        stmt.bindLong(5, value.getActiveTime());
        if (value.getName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getName());
        }
        // Parameter 7 is the WHERE key. Because parameter 1 gets the same id, `_id` is set to its
        // own value and the key never changes.
        stmt.bindLong(7, value.getId());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQLite table names ignore case, so `connection` names the same table as `Connection`.
        final String _query = "delete from connection where _id = ?";
        return _query;
      }
    };
  }

  /**
   * No type converters are used, since every column maps to a string or an integer.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final XieNetConnection xieNetConnection) {
    // Room check made before opening a blocking transaction.
    __db.assertNotSuspendingTransaction();
    // If the insert throws, `setTransactionSuccessful` is skipped and `endTransaction` rolls the
    // write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfXieNetConnection.insert(xieNetConnection);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final XieNetConnection xieNetConnection) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // `handle` returns the number of rows deleted; the count is dropped here.
      __deletionAdapterOfXieNetConnection.handle(xieNetConnection);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final XieNetConnection xieNetConnection) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An entity whose id matches no row updates nothing and is not inserted.
      __updateAdapterOfXieNetConnection.handle(xieNetConnection);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public XieNetConnection find(final int id) {
    final String _sql = "select * from connection where _id = ?";
    // The query comes from Room's pool with one argument slot and must be released in the finally
    // block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // Runs synchronously and blocks the caller until the cursor is ready.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indices are looked up once, before any row is read. A missing column throws
      // IllegalArgumentException.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfHost = CursorUtil.getColumnIndexOrThrow(_cursor, "host");
      final int _cursorIndexOfPort = CursorUtil.getColumnIndexOrThrow(_cursor, "port");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfActiveTime = CursorUtil.getColumnIndexOrThrow(_cursor, "activeTime");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final XieNetConnection _result;
      // Only the first row is read, since the id lookup matches a primary key. An empty cursor
      // yields null.
      if(_cursor.moveToFirst()) {
        _result = new XieNetConnection();
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        if (_cursor.isNull(_cursorIndexOfHost)) {
          _result.setHost(null);
        } else {
          _result.setHost(_cursor.getString(_cursorIndexOfHost));
        }
        if (_cursor.isNull(_cursorIndexOfPort)) {
          _result.setPort(null);
        } else {
          _result.setPort(_cursor.getString(_cursorIndexOfPort));
        }
        _result.setType(_cursor.getInt(_cursorIndexOfType));
        _result.setActiveTime(_cursor.getLong(_cursorIndexOfActiveTime));
        if (_cursor.isNull(_cursorIndexOfName)) {
          _result.setName(null);
        } else {
          _result.setName(_cursor.getString(_cursorIndexOfName));
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the statement returned to the pool even if mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<XieNetConnection>> findAll() {
    final String _sql = "select * from connection";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The LiveData re-runs `call()` whenever the invalidation tracker reports a change to
    // `connection`; `false` means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"connection"}, false, new Callable<List<XieNetConnection>>() {
      @Override
      protected void finalize() {
        // The statement is shared by every re-run, so it is released only when this callable is
        // finalized.
        _statement.release();
      }

      @Override
      public List<XieNetConnection> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfHost = CursorUtil.getColumnIndexOrThrow(_cursor, "host");
          final int _cursorIndexOfPort = CursorUtil.getColumnIndexOrThrow(_cursor, "port");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfActiveTime = CursorUtil.getColumnIndexOrThrow(_cursor, "activeTime");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          // Sized to the row count; an empty table gives an empty list, not null.
          final List<XieNetConnection> _result = new ArrayList<XieNetConnection>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final XieNetConnection _item;
            _item = new XieNetConnection();
            _item.setId(_cursor.getInt(_cursorIndexOfId));
            if (_cursor.isNull(_cursorIndexOfHost)) {
              _item.setHost(null);
            } else {
              _item.setHost(_cursor.getString(_cursorIndexOfHost));
            }
            if (_cursor.isNull(_cursorIndexOfPort)) {
              _item.setPort(null);
            } else {
              _item.setPort(_cursor.getString(_cursorIndexOfPort));
            }
            _item.setType(_cursor.getInt(_cursorIndexOfType));
            _item.setActiveTime(_cursor.getLong(_cursorIndexOfActiveTime));
            if (_cursor.isNull(_cursorIndexOfName)) {
              _item.setName(null);
            } else {
              _item.setName(_cursor.getString(_cursorIndexOfName));
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  @Override
  public LiveData<List<XieNetConnection>> findAllWithSort() {
    // Sorted by most recent `activeTime` first; for example, a row with 200 comes before a row
    // with 100. Ties have no fixed order.
    final String _sql = "select * from connection order by activeTime desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"connection"}, false, new Callable<List<XieNetConnection>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<XieNetConnection> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfHost = CursorUtil.getColumnIndexOrThrow(_cursor, "host");
          final int _cursorIndexOfPort = CursorUtil.getColumnIndexOrThrow(_cursor, "port");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfActiveTime = CursorUtil.getColumnIndexOrThrow(_cursor, "activeTime");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final List<XieNetConnection> _result = new ArrayList<XieNetConnection>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final XieNetConnection _item;
            _item = new XieNetConnection();
            _item.setId(_cursor.getInt(_cursorIndexOfId));
            if (_cursor.isNull(_cursorIndexOfHost)) {
              _item.setHost(null);
            } else {
              _item.setHost(_cursor.getString(_cursorIndexOfHost));
            }
            if (_cursor.isNull(_cursorIndexOfPort)) {
              _item.setPort(null);
            } else {
              _item.setPort(_cursor.getString(_cursorIndexOfPort));
            }
            _item.setType(_cursor.getInt(_cursorIndexOfType));
            _item.setActiveTime(_cursor.getLong(_cursorIndexOfActiveTime));
            if (_cursor.isNull(_cursorIndexOfName)) {
              _item.setName(null);
            } else {
              _item.setName(_cursor.getString(_cursorIndexOfName));
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  @Override
  public void delete(final int id) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction begins and released in the finally
    // block, so the next call can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // Returns the number of rows removed, which is not used; an unknown id removes nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }
}
