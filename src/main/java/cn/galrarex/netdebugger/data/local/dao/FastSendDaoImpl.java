/*
 * Room data access for FastSend rows. The constructor prepares three statements over one
 * RoomDatabase: an insert-or-replace, a delete by _id and a delete of every row. Each write method
 * runs one of them in its own transaction, which commits only if the statement returns without
 * throwing. Both readers run the same query ordered by addTime, largest first. selectAll reads
 * once on the calling thread, while selectAllObservable gives Room a Callable that it re-runs
 * whenever the fastsend table is marked changed.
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

import cn.galrarex.netdebugger.data.local.entity.FastSend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FastSendDaoImpl implements FastSendDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<FastSend> insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<FastSend> deletionAdapter;

  private final SharedSQLiteStatement deleteAllStatement;

  public FastSendDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.insertionAdapter = new EntityInsertionAdapter<FastSend>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a bound id of 0 into NULL, so a FastSend whose id is still 0 is never
        // written under key 0 and the key is left to the database; a row that clashes on a unique
        // key, such as the same _id, is replaced.
        return "INSERT OR REPLACE INTO `FastSend` (`_id`,`name`,`encoding`,`cmd`,`addTime`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FastSend value) {
        // Placeholders are 1-based and follow the column list: 1 _id, 2 name, 3 encoding, 4 cmd, 5
        // addTime; null strings are bound as SQL NULL.
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getEncoding() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getEncoding());
        }
        if (value.getCmd() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCmd());
        }
        stmt.bindLong(5, value.getAddTime());
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<FastSend>(__db) {
      @Override
      public String createQuery() {
        // Only the id is bound, so the other fields of the entity passed in play no part in which
        // row is deleted.
        return "DELETE FROM `FastSend` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FastSend value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // The lower-case table name still reaches FastSend because SQLite matches identifiers without
    // regard to case.
    this.deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from fastsend";
        return _query;
      }
    };
  }

  @Override
  public void save(final FastSend tx) {
    // Room's guard against making this blocking call on a thread that holds a suspending
    // transaction; it runs before any statement is touched.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertionAdapter.insert(tx);
      // Marking success before endTransaction is what commits; if insert throws, this line is
      // skipped and endTransaction rolls the write back.
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    database.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in finally, after
    // endTransaction, so the compiled DELETE goes back for reuse even when execution fails.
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
  public void delete(final FastSend tx) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      deletionAdapter.handle(tx);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteBatch(final List<FastSend> txList) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // All listed entities are deleted under the one transaction opened above, so an exception
      // part way through rolls back the deletes already run; an empty list commits with no change.
      deletionAdapter.handleMultiple(txList);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public List<FastSend> selectAll() {
    // Largest addTime first: rows with addTime 100 and 200 come back as [200, 100]; rows with
    // equal addTime have no defined order between them.
    final String _sql = "select * from fastsend order by addTime desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before the loop; getColumnIndexOrThrow throws
      // if the result lacks one of the columns.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfEncoding = CursorUtil.getColumnIndexOrThrow(_cursor, "encoding");
      final int _cursorIndexOfCmd = CursorUtil.getColumnIndexOrThrow(_cursor, "cmd");
      final int _cursorIndexOfAddTime = CursorUtil.getColumnIndexOrThrow(_cursor, "addTime");
      final List<FastSend> _result = new ArrayList<FastSend>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FastSend _item;
        _item = new FastSend();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final String _tmpEncoding;
        if (_cursor.isNull(_cursorIndexOfEncoding)) {
          _tmpEncoding = null;
        } else {
          _tmpEncoding = _cursor.getString(_cursorIndexOfEncoding);
        }
        _item.setEncoding(_tmpEncoding);
        final String _tmpCmd;
        if (_cursor.isNull(_cursorIndexOfCmd)) {
          _tmpCmd = null;
        } else {
          _tmpCmd = _cursor.getString(_cursorIndexOfCmd);
        }
        _item.setCmd(_tmpCmd);
        final long _tmpAddTime;
        _tmpAddTime = _cursor.getLong(_cursorIndexOfAddTime);
        _item.setAddTime(_tmpAddTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<FastSend>> selectAllObservable() {
    final String _sql = "select * from fastsend order by addTime desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room re-runs the callable on its own executor each time the fastsend table is invalidated
    // while the LiveData has active observers; false means each run is not wrapped in a
    // transaction.
    return database.getInvalidationTracker().createLiveData(new String[]{"fastsend"}, false, new Callable<List<FastSend>>() {
      @Override
      public List<FastSend> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfEncoding = CursorUtil.getColumnIndexOrThrow(_cursor, "encoding");
          final int _cursorIndexOfCmd = CursorUtil.getColumnIndexOrThrow(_cursor, "cmd");
          final int _cursorIndexOfAddTime = CursorUtil.getColumnIndexOrThrow(_cursor, "addTime");
          final List<FastSend> _result = new ArrayList<FastSend>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FastSend _item;
            _item = new FastSend();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _item.setName(_tmpName);
            final String _tmpEncoding;
            if (_cursor.isNull(_cursorIndexOfEncoding)) {
              _tmpEncoding = null;
            } else {
              _tmpEncoding = _cursor.getString(_cursorIndexOfEncoding);
            }
            _item.setEncoding(_tmpEncoding);
            final String _tmpCmd;
            if (_cursor.isNull(_cursorIndexOfCmd)) {
              _tmpCmd = null;
            } else {
              _tmpCmd = _cursor.getString(_cursorIndexOfCmd);
            }
            _item.setCmd(_tmpCmd);
            final long _tmpAddTime;
            _tmpAddTime = _cursor.getLong(_cursorIndexOfAddTime);
            _item.setAddTime(_tmpAddTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query is released only when the callable is garbage-collected, because each
      // invalidation re-runs it with the same query object.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Empty because every mapped field is an int, a long or a String, which Room binds and reads
  // without converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
