/*
 * Room data access for WriteHistory rows, which the delete statement matches on the pair of
 * encoding and value, with no separate id column. The constructor prepares an insert-or-replace, a
 * delete on both columns and a delete of every row, and each write runs its statement inside its
 * own transaction. Both readers return rows ordered by updateTime, largest first, and build each
 * WriteHistory through its three-argument constructor. selectAllObservable repeats that read
 * whenever the writehistory table changes.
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

import cn.galrarex.netdebugger.data.local.entity.WriteHistory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class WriteHistoryDaoImpl implements WriteHistoryDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<WriteHistory> insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<WriteHistory> deletionAdapter;

  private final SharedSQLiteStatement deleteAllStatement;

  public WriteHistoryDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.insertionAdapter = new EntityInsertionAdapter<WriteHistory>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE acts only when the new row clashes with an existing one on a unique or
        // primary key of the table; without such a clash each call adds a row.
        return "INSERT OR REPLACE INTO `WriteHistory` (`encoding`,`value`,`updateTime`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WriteHistory value) {
        if (value.getEncoding() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getEncoding());
        }
        if (value.getValue() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getValue());
        }
        // updateTime goes in as a long and is the column both readers sort on.
        stmt.bindLong(3, value.getUpdateTime());
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<WriteHistory>(__db) {
      @Override
      public String createQuery() {
        // Both columns must match; a null encoding or value is bound as NULL, and because NULL =
        // NULL is not true in SQL, such an entity deletes nothing.
        return "DELETE FROM `WriteHistory` WHERE `encoding` = ? AND `value` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WriteHistory value) {
        if (value.getEncoding() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getEncoding());
        }
        if (value.getValue() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getValue());
        }
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from writehistory";
        return _query;
      }
    };
  }

  @Override
  public void insert(final WriteHistory his) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertionAdapter.insert(his);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    database.assertNotSuspendingTransaction();
    // Acquiring outside the transaction and releasing after endTransaction returns the single
    // compiled DELETE for later calls, even after a failure.
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public void delete(final WriteHistory his) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // A delete that matches no row still commits, and nothing reports that the pair was absent.
      deletionAdapter.handle(his);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteBatch(final List<WriteHistory> hisList) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Every pair in the list is removed under one transaction; if one delete throws,
      // endTransaction undoes those already run.
      deletionAdapter.handleMultiple(hisList);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public List<WriteHistory> selectAll() {
    // With updateTime values 5 and 9 stored, the row with 9 is returned first.
    final String _sql = "select * from writehistory order by updateTime desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfEncoding = CursorUtil.getColumnIndexOrThrow(_cursor, "encoding");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final List<WriteHistory> _result = new ArrayList<WriteHistory>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WriteHistory _item;
        final String _tmpEncoding;
        if (_cursor.isNull(_cursorIndexOfEncoding)) {
          _tmpEncoding = null;
        } else {
          _tmpEncoding = _cursor.getString(_cursorIndexOfEncoding);
        }
        final String _tmpValue;
        if (_cursor.isNull(_cursorIndexOfValue)) {
          _tmpValue = null;
        } else {
          _tmpValue = _cursor.getString(_cursorIndexOfValue);
        }
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        // Values are gathered into locals first because WriteHistory is built in a single
        // constructor call taking encoding, value and updateTime in that order.
        _item = new WriteHistory(_tmpEncoding,_tmpValue,_tmpUpdateTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<WriteHistory>> selectAllObservable() {
    final String _sql = "select * from writehistory order by updateTime desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Only writehistory is observed, so changes to other tables never trigger a re-read.
    return database.getInvalidationTracker().createLiveData(new String[]{"writehistory"}, false, new Callable<List<WriteHistory>>() {
      @Override
      public List<WriteHistory> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfEncoding = CursorUtil.getColumnIndexOrThrow(_cursor, "encoding");
          final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
          final List<WriteHistory> _result = new ArrayList<WriteHistory>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final WriteHistory _item;
            final String _tmpEncoding;
            if (_cursor.isNull(_cursorIndexOfEncoding)) {
              _tmpEncoding = null;
            } else {
              _tmpEncoding = _cursor.getString(_cursorIndexOfEncoding);
            }
            final String _tmpValue;
            if (_cursor.isNull(_cursorIndexOfValue)) {
              _tmpValue = null;
            } else {
              _tmpValue = _cursor.getString(_cursorIndexOfValue);
            }
            final long _tmpUpdateTime;
            _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            _item = new WriteHistory(_tmpEncoding,_tmpValue,_tmpUpdateTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed after each run, while the query object stays acquired for the
          // next invalidation.
          _cursor.close();
        }
      }

      // Release waits for garbage collection of the callable because the LiveData may re-run the
      // query at any time while it exists.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // No converters are needed, since the columns map to two Strings and a long.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
