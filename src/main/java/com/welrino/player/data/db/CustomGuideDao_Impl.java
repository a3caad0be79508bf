/*
 * Room-backed storage for the custom_guide table, where each row is one channel entry with its
 * category name, stream and logo URLs, tvg id, kind and addedAt value. Every write runs through
 * CoroutinesRoom.execute in its own transaction, so it either fully applies or rolls back. The
 * three observe methods return Flows that re-query after any write to custom_guide. getAllOnce is
 * the one non-observing read and uses the same ORDER BY as observeAll. Categories exist only as
 * values on rows: one appears when an entry uses it and disappears with its last entry.
 */
package com.welrino.player.data.db;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import androidx.room.util.DBUtil;

import androidx.room.CoroutinesRoom;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

import androidx.room.util.CursorUtil;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CustomGuideDao_Impl implements CustomGuideDao {
  // Shared by the insert adapter and all five statements. Every method opens its own transaction
  // on it.
  private final RoomDatabase db;

  // Binds all eight columns in the order of the INSERT placeholders. Only logoUrl and tvgId have a
  // NULL branch; the rest are always bound as text, or as a long for addedAt.
  private final EntityInsertionAdapter<CustomGuideEntity> __insertionAdapterOfCustomGuideEntity;

  // Each shared statement holds one fixed SQL string and hands out a reused compiled statement
  // through acquire. Every caller releases it in a finally block so the next call can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfRemove;

  private final SharedSQLiteStatement __preparedStmtOfRenameChannel;

  private final SharedSQLiteStatement __preparedStmtOfRenameCategory;

  private final SharedSQLiteStatement __preparedStmtOfRemoveCategory;

  private final SharedSQLiteStatement __preparedStmtOfClearAll;

  // Builds the insert adapter and five shared statements once. Their SQL is fixed, and only the
  // bound arguments change per call.
  public CustomGuideDao_Impl(final RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfCustomGuideEntity = new EntityInsertionAdapter<CustomGuideEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE turns a uniqueness conflict into delete-then-insert. Re-adding an entry
        // therefore overwrites the whole old row, including addedAt, which can move the entry
        // within its category's sort order.
        return "INSERT OR REPLACE INTO `custom_guide` (`channelKey`,`category`,`name`,`streamUrl`,`logoUrl`,`tvgId`,`kind`,`addedAt`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final CustomGuideEntity entity) {
        statement.bindString(1, entity.getChannelKey());
        statement.bindString(2, entity.getCategory());
        statement.bindString(3, entity.getName());
        statement.bindString(4, entity.getStreamUrl());
        // A null logo URL is stored as SQL NULL and comes back as null through the isNull checks
        // in the queries below.
        if (entity.getLogoUrl() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getLogoUrl());
        }
        if (entity.getTvgId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getTvgId());
        }
        statement.bindString(7, entity.getKind());
        // addedAt is the second sort key in observeAll and getAllOnce, so this value orders
        // entries within a category.
        statement.bindLong(8, entity.getAddedAt());
      }
    };
    this.__preparedStmtOfRemove = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes only rows with this key. An unknown key deletes nothing and raises no error.
        final String query = "DELETE FROM custom_guide WHERE channelKey=?";
        return query;
      }
    };
    this.__preparedStmtOfRenameChannel = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only the display name changes. Category, URLs and addedAt stay the same, so the entry
        // keeps its place in the sort.
        final String query = "UPDATE custom_guide SET name=? WHERE channelKey=?";
        return query;
      }
    };
    this.__preparedStmtOfRenameCategory = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches rows on the stored old category value. The placeholders are filled newName
        // first, then oldName.
        final String query = "UPDATE custom_guide SET category=? WHERE category=?";
        return query;
      }
    };
    this.__preparedStmtOfRemoveCategory = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every entry in the category. Those rows are the only thing that keeps the
        // category listed by observeCategories.
        final String query = "DELETE FROM custom_guide WHERE category=?";
        return query;
      }
    };
    this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so this empties the whole table in one statement. After
        // commit, every Flow from this class emits an empty list.
        final String query = "DELETE FROM custom_guide";
        return query;
      }
    };
  }

  @Override
  public Object add(final CustomGuideEntity channel,
      final Continuation<? super Unit> continuation) {
    // Single-row upsert in its own transaction. If insert throws, setTransactionSuccessful is
    // skipped and endTransaction rolls back.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          __insertionAdapterOfCustomGuideEntity.insert(channel);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object clearAll(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearAll.acquire();
        try {
          db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            db.endTransaction();
          }
        } finally {
          __preparedStmtOfClearAll.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object getAllOnce(final Continuation<? super List<CustomGuideEntity>> continuation) {
    // NOCASE sorts categories without regard to case, so "news", "Movies" and "arts" come out as
    // "arts", "Movies", "news". Categories that differ only by case compare as equal, so addedAt
    // alone orders them: "news" added at 3 comes before "News" added at 5.
    final String _sql = "SELECT * FROM custom_guide ORDER BY category COLLATE NOCASE ASC, addedAt ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The signal lets Room abort the running query when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // false: a one-off read runs without a transaction.
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<CustomGuideEntity>>() {
      @Override
      public List<CustomGuideEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, _cancellationSignal);
        try {
          // getColumnIndexOrThrow fails at once if a column is missing instead of reading the
          // wrong one.
          final int _cursorIndexOfChannelKey = CursorUtil.getColumnIndexOrThrow(_cursor, "channelKey");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfStreamUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "streamUrl");
          final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logoUrl");
          final int _cursorIndexOfTvgId = CursorUtil.getColumnIndexOrThrow(_cursor, "tvgId");
          final int _cursorIndexOfKind = CursorUtil.getColumnIndexOrThrow(_cursor, "kind");
          final int _cursorIndexOfAddedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "addedAt");
          // Presized to the row count. No rows gives an empty list, never null.
          final List<CustomGuideEntity> _result = new ArrayList<CustomGuideEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CustomGuideEntity _item;
            final String _tmpChannelKey;
            _tmpChannelKey = _cursor.getString(_cursorIndexOfChannelKey);
            final String _tmpCategory;
            _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpStreamUrl;
            _tmpStreamUrl = _cursor.getString(_cursorIndexOfStreamUrl);
            final String _tmpLogoUrl;
            // The two nullable columns are checked with isNull first, so a stored NULL comes back
            // as Java null.
            if (_cursor.isNull(_cursorIndexOfLogoUrl)) {
              _tmpLogoUrl = null;
            } else {
              _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
            }
            final String _tmpTvgId;
            if (_cursor.isNull(_cursorIndexOfTvgId)) {
              _tmpTvgId = null;
            } else {
              _tmpTvgId = _cursor.getString(_cursorIndexOfTvgId);
            }
            final String _tmpKind;
            _tmpKind = _cursor.getString(_cursorIndexOfKind);
            final long _tmpAddedAt;
            _tmpAddedAt = _cursor.getLong(_cursorIndexOfAddedAt);
            _item = new CustomGuideEntity(_tmpChannelKey,_tmpCategory,_tmpName,_tmpStreamUrl,_tmpLogoUrl,_tmpTvgId,_tmpKind,_tmpAddedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Released here, unlike in the observing queries, because this statement runs exactly
          // once.
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object insertAll(final List<CustomGuideEntity> channels,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          // The whole list goes in under one transaction: if any row fails, none are kept. Two
          // entries that clash on a unique constraint leave only the later one, through OR
          // REPLACE. An empty list commits without changes.
          __insertionAdapterOfCustomGuideEntity.insert(channels);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object remove(final String key, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfRemove.acquire();
        int _argIndex = 1;
        // The statement is reused, so every call binds its own key before the transaction opens.
        _stmt.bindString(_argIndex, key);
        try {
          db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            db.endTransaction();
          }
        } finally {
          __preparedStmtOfRemove.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object removeCategory(final String category,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveCategory.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, category);
        try {
          db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            db.endTransaction();
          }
        } finally {
          __preparedStmtOfRemoveCategory.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object renameChannel(final String key, final String name,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfRenameChannel.acquire();
        int _argIndex = 1;
        // Argument order follows the SQL: name fills the SET placeholder and key the WHERE one.
        // Swapping them would search for a row whose key equals the new name.
        _stmt.bindString(_argIndex, name);
        _argIndex = 2;
        _stmt.bindString(_argIndex, key);
        try {
          db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            db.endTransaction();
          }
        } finally {
          __preparedStmtOfRenameChannel.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object renameCategory(final String oldName, final String newName,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfRenameCategory.acquire();
        int _argIndex = 1;
        // newName goes first because it fills SET category=?, and oldName fills the WHERE. For
        // example, renameCategory("Kids", "Family") with rows in both turns every "Kids" row into
        // "Family", and observeCategories then lists "Family" once.
        _stmt.bindString(_argIndex, newName);
        _argIndex = 2;
        _stmt.bindString(_argIndex, oldName);
        try {
          db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            db.endTransaction();
          }
        } finally {
          __preparedStmtOfRenameCategory.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Flow observeAll() {
    // Same ordering as getAllOnce. The query is released only in finalize, because createFlow
    // calls call() again after every write to custom_guide and must keep the statement.
    final String _sql = "SELECT * FROM custom_guide ORDER BY category COLLATE NOCASE ASC, addedAt ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(db, false, new String[] {"custom_guide"}, new Callable<List<CustomGuideEntity>>() {
      @Override
      public void finalize() {
        _statement.release();
      }

      @Override
      public List<CustomGuideEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfChannelKey = CursorUtil.getColumnIndexOrThrow(_cursor, "channelKey");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfStreamUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "streamUrl");
          final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logoUrl");
          final int _cursorIndexOfTvgId = CursorUtil.getColumnIndexOrThrow(_cursor, "tvgId");
          final int _cursorIndexOfKind = CursorUtil.getColumnIndexOrThrow(_cursor, "kind");
          final int _cursorIndexOfAddedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "addedAt");
          final List<CustomGuideEntity> _result = new ArrayList<CustomGuideEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CustomGuideEntity _item;
            final String _tmpChannelKey;
            _tmpChannelKey = _cursor.getString(_cursorIndexOfChannelKey);
            final String _tmpCategory;
            _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpStreamUrl;
            _tmpStreamUrl = _cursor.getString(_cursorIndexOfStreamUrl);
            final String _tmpLogoUrl;
            if (_cursor.isNull(_cursorIndexOfLogoUrl)) {
              _tmpLogoUrl = null;
            } else {
              _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
            }
            final String _tmpTvgId;
            if (_cursor.isNull(_cursorIndexOfTvgId)) {
              _tmpTvgId = null;
            } else {
              _tmpTvgId = _cursor.getString(_cursorIndexOfTvgId);
            }
            final String _tmpKind;
            _tmpKind = _cursor.getString(_cursorIndexOfKind);
            final long _tmpAddedAt;
            _tmpAddedAt = _cursor.getLong(_cursorIndexOfAddedAt);
            _item = new CustomGuideEntity(_tmpChannelKey,_tmpCategory,_tmpName,_tmpStreamUrl,_tmpLogoUrl,_tmpTvgId,_tmpKind,_tmpAddedAt);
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
  public Flow observeCategories() {
    // DISTINCT yields one item per category value found on some row, sorted without regard to
    // case. An empty table gives an empty list.
    final String _sql = "SELECT DISTINCT category FROM custom_guide ORDER BY category COLLATE NOCASE ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(db, false, new String[] {"custom_guide"}, new Callable<List<String>>() {
      @Override
      public void finalize() {
        _statement.release();
      }

      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _item;
            // The result has a single column, so index 0 is the category.
            _item = _cursor.getString(0);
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
  public Flow observeKeys() {
    // There is no ORDER BY, so the query does not define the order of keys; treat the result as a
    // set of present keys.
    final String _sql = "SELECT channelKey FROM custom_guide";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(db, false, new String[] {"custom_guide"}, new Callable<List<String>>() {
      @Override
      public void finalize() {
        _statement.release();
      }

      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _item;
            _item = _cursor.getString(0);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  // Only String and long columns are used, so Room needs no type converters here.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
