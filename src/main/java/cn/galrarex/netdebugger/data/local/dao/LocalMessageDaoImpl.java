/*
 * Implements LocalMessageDao with three prepared-statement adapters and one row mapper. Insert and
 * update share bindColumns, which writes the seven columns in table order through bindNullable,
 * while delete binds only the id. Each write method wraps its adapter call in write(), which runs
 * it in one transaction. Every read goes through query(), which maps cursor rows back into
 * LocalMessage objects and releases the statement. loadAllObservable hands that same mapping to
 * Room's invalidation tracker.
 */
package cn.galrarex.netdebugger.data.local.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.galrarex.netdebugger.data.local.entity.LocalMessage;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Room DAO implementation for the LocalMessage table. Every write runs in its own transaction;
 * createTime is stored as epoch milliseconds and hasRead as 0/1, NULL standing for null.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LocalMessageDaoImpl implements LocalMessageDao {
  // Shared by loadAll and loadAllObservable so both return rows newest first. Rows with a null
  // createTime sort after all others, because SQLite orders NULL lowest.
  private static final String SELECT_ALL = "select * from localmessage order by createTime desc";

  private final RoomDatabase database;

  private final EntityInsertionAdapter<LocalMessage> insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<LocalMessage> deletionAdapter;

  private final EntityDeletionOrUpdateAdapter<LocalMessage> updateAdapter;

  public LocalMessageDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.insertionAdapter = new EntityInsertionAdapter<LocalMessage>(__db) {
      @Override
      public String createQuery() {
        // The seven placeholders follow the column order that bindColumns fills, 1 to 7.
        return "INSERT OR IGNORE INTO `LocalMessage` (`id`,`title`,`content`,`detailUrl`,`createTime`,`targetUserId`,`hasRead`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocalMessage value) {
        bindColumns(stmt, value);
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<LocalMessage>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `LocalMessage` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocalMessage value) {
        // Only the key is bound. A message with a null id binds NULL, and id = NULL matches no
        // row, so nothing is deleted for it.
        bindNullable(stmt, 1, value.getId());
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<LocalMessage>(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 7 set every column, id included, and placeholder 8 selects the row. OR
        // ABORT makes a constraint failure throw, and write() then rolls back the whole batch.
        return "UPDATE OR ABORT `LocalMessage` SET `id` = ?,`title` = ?,`content` = ?,`detailUrl` = ?,`createTime` = ?,`targetUserId` = ?,`hasRead` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocalMessage value) {
        bindColumns(stmt, value);
        // The WHERE id is bound from the same getId as column 1, so an update never moves a row to
        // another id.
        bindNullable(stmt, 8, value.getId());
      }
    };
  }

  // Column numbers must match the placeholder order in the insert and update queries; shifting one
  // misplaces every later value.
  private static void bindColumns(SupportSQLiteStatement stmt, LocalMessage value) {
    bindNullable(stmt, 1, value.getId());
    bindNullable(stmt, 2, value.getTitle());
    bindNullable(stmt, 3, value.getContent());
    bindNullable(stmt, 4, value.getDetailUrl());
    // Example: a createTime of one second after the epoch is stored as 1000, and query turns 1000
    // back into an equal Date.
    bindNullable(stmt, 5, value.getCreateTime() == null ? null : value.getCreateTime().getTime());
    bindNullable(stmt, 6, value.getTargetUserId());
    // true is stored as 1, false as 0 and null as NULL. query reads any non-zero value back as
    // true.
    bindNullable(stmt, 7, value.getHasRead() == null ? null : value.getHasRead() ? 1 : 0);
  }

  // Dispatches on the runtime type: a Number, such as the Integer and Long built above, is bound
  // as an integer, and anything else as its toString text. A Boolean is not a Number, so it must
  // be turned into 1 or 0 before it reaches here.
  private static void bindNullable(SupportSQLiteStatement stmt, int index, Object value) {
    if (value == null) {
      stmt.bindNull(index);
    } else if (value instanceof Number) {
      stmt.bindLong(index, ((Number) value).longValue());
    } else {
      stmt.bindString(index, value.toString());
    }
  }

  // Every batch method passes through here, so a batch is written all or nothing: if work throws,
  // setTransactionSuccessful is skipped and endTransaction rolls back. The assertion rejects calls
  // made from inside a suspending Room transaction.
  private void write(Runnable work) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      work.run();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void batchUpdate(final LocalMessage... messages) {
    write(() -> updateAdapter.handleMultiple(messages));
  }

  @Override
  public void batchUpdate(final List<LocalMessage> messages) {
    write(() -> updateAdapter.handleMultiple(messages));
  }

  @Override
  public void batchDelete(final List<LocalMessage> messages) {
    write(() -> deletionAdapter.handleMultiple(messages));
  }

  @Override
  public void batchInsert(final List<LocalMessage> messages) {
    // Each message is inserted with INSERT OR IGNORE inside the one transaction, so a batch that
    // mixes new and stored ids adds only the new ones. An empty list commits with no change.
    write(() -> insertionAdapter.insert(messages));
  }

  @Override
  public LocalMessage load(int id) {
    // The statement comes from Room's pool, and query() returns it to the pool when done.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from localmessage where id = ?", 1);
    _statement.bindLong(1, id);
    database.assertNotSuspendingTransaction();
    List<LocalMessage> result = query(_statement);
    // id is the primary key, so there is at most one row; none gives null.
    return result.isEmpty() ? null : result.get(0);
  }

  @Override
  public List<LocalMessage> loadAll() {
    database.assertNotSuspendingTransaction();
    return query(RoomSQLiteQuery.acquire(SELECT_ALL, 0));
  }

  @Override
  public LiveData<List<LocalMessage>> loadAllObservable() {
    // Re-runs the query on Room's query executor whenever the localmessage table changes.
    return database.getInvalidationTracker().createLiveData(new String[]{"localmessage"}, false,
        () -> query(RoomSQLiteQuery.acquire(SELECT_ALL, 0)));
  }

  /**
   * Runs the query, maps every row and releases the pooled statement.
   */
  private List<LocalMessage> query(RoomSQLiteQuery statement) {
    // false tells DBUtil not to copy the cursor into memory, and null is the absent cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(database, statement, false, null);
    try {
      // Column indexes are looked up by name once, before the loop. A missing column throws
      // IllegalArgumentException rather than reading the wrong data.
      final int id = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int title = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int content = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int detailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "detailUrl");
      final int createTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int targetUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "targetUserId");
      final int hasRead = CursorUtil.getColumnIndexOrThrow(_cursor, "hasRead");
      // Sized to the row count, so the list never grows while it is filled.
      final List<LocalMessage> _result = new ArrayList<LocalMessage>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final LocalMessage _item = new LocalMessage();
        // Each column is checked with isNull first, because getInt and getLong read NULL as 0 and
        // would turn a missing value into a real one.
        _item.setId(_cursor.isNull(id) ? null : _cursor.getInt(id));
        _item.setTitle(_cursor.isNull(title) ? null : _cursor.getString(title));
        _item.setContent(_cursor.isNull(content) ? null : _cursor.getString(content));
        _item.setDetailUrl(_cursor.isNull(detailUrl) ? null : _cursor.getString(detailUrl));
        _item.setCreateTime(_cursor.isNull(createTime) ? null : new Date(_cursor.getLong(createTime)));
        _item.setTargetUserId(_cursor.isNull(targetUserId) ? null : _cursor.getString(targetUserId));
        _item.setHasRead(_cursor.isNull(hasRead) ? null : _cursor.getInt(hasRead) != 0);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs on success and on error alike, so the cursor is closed and the pooled statement
      // released even if mapping throws.
      _cursor.close();
      statement.release();
    }
  }
}
