/*
 * Carries out the hidden_channels queries on the database passed to the constructor. One insert
 * adapter backs add and addAll, two reusable statements back clear and remove, and removeKeys
 * compiles a new IN statement on every call because its placeholder count follows the key list.
 * Each write runs on Room's transaction executor. observeKeys and observeAll are Flows that run
 * again whenever hidden_channels changes and hold their pooled query until the callable is
 * finalized, while getKeysOnce and isHidden release it after a single read.
 */
package com.welrino.player.data.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Reads and writes the hidden_channels table. Every write runs in its own transaction, and every
 * shared statement is released in a finally even on failure.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class HiddenDao_Impl implements HiddenDao {
  // Database that every statement, transaction and query in this class runs against.
  private final RoomDatabase __db;

  // Single insert adapter shared by add and addAll, so both follow the same REPLACE rule.
  private final EntityInsertionAdapter<HiddenEntity> __insertionAdapterOfHiddenEntity;

  // Statement with no arguments that empties hidden_channels.
  private final SharedSQLiteStatement __preparedStmtOfClear;

  // Delete-by-channelKey statement used by remove; removeKeys does not share it.
  private final SharedSQLiteStatement __preparedStmtOfRemove;

  // Only builds the adapter and statements; Room compiles their SQL when they are first acquired.
  public HiddenDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHiddenEntity = new EntityInsertionAdapter<HiddenEntity>(__db) {
      @Override
      public String createQuery() {
        // A row with the same channelKey is replaced, so hiding a channel again rewrites it.
        return "INSERT OR REPLACE INTO `hidden_channels` (`channelKey`,`name`,`streamUrl`,`logoUrl`,`tvgId`,`groupTitle`,`playlistId`,`addedAt`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final HiddenEntity entity) {
        // channelKey is the key REPLACE matches on, so hiding a channel again keeps a single row
        // carrying the new values, including addedAt.
        statement.bindString(1, entity.getChannelKey());
        statement.bindString(2, entity.getName());
        statement.bindString(3, entity.getStreamUrl());
        // logoUrl is optional, so null is bound as SQL NULL rather than passed to bindString.
        if (entity.getLogoUrl() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getLogoUrl());
        }
        // tvgId is optional in the same way as logoUrl.
        if (entity.getTvgId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getTvgId());
        }
        // groupTitle is bound with bindString, so it is a required value, unlike logoUrl and
        // tvgId.
        statement.bindString(6, entity.getGroupTitle());
        // playlistId is stored as a long beside the channel, so each hidden row records which
        // playlist it was taken from.
        statement.bindLong(7, entity.getPlaylistId());
        // addedAt decides the newest-first order of observeAll.
        statement.bindLong(8, entity.getAddedAt());
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM hidden_channels";
        return _query;
      }
    };
    this.__preparedStmtOfRemove = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM hidden_channels WHERE channelKey=?";
        return _query;
      }
    };
  }

  @Override
  public Object addAll(final List<HiddenEntity> rows, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Rows are inserted in list order within one transaction: a duplicate key inside the
          // list ends as its last entry, and any failure rolls back the whole batch.
          __insertionAdapterOfHiddenEntity.insert(rows);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object add(final HiddenEntity row, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Hiding a channel that is already hidden replaces its row rather than failing.
          __insertionAdapterOfHiddenEntity.insert(row);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object clear(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired before the transaction; the outer finally returns it even when
        // the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
        try {
          __db.beginTransaction();
          try {
            // Un-hides every channel at once.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfClear.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object remove(final String key, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfRemove.acquire();
        int _argIndex = 1;
        // The key is bound before the transaction starts; a key with no row makes the delete
        // change nothing, and it still commits.
        _stmt.bindString(_argIndex, key);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfRemove.release(_stmt);
        }
      }
    }, $completion);
  }

  // The IN list gets one placeholder per key, so the statement is compiled for each call rather
  // than shared.
  @Override
  public Object removeKeys(final List<String> keys, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM hidden_channels WHERE channelKey IN (");
        final int _inputSize = keys.size();
        // Writes one placeholder per key, separated by commas: three keys give IN (?,?,?).
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The compiled statement belongs to this call alone, since its SQL depends on the number
        // of keys.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        // Keys are bound in list order from index 1, matching the placeholders one to one; a
        // repeated key just binds the same value twice.
        for (String _item : keys) {
          _stmt.bindString(_argIndex, _item);
          _argIndex++;
        }
        __db.beginTransaction();
        try {
          // A single statement deletes all listed keys, so they are removed together or, on
          // failure, not at all.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getKeysOnce(final Continuation<? super List<String>> $completion) {
    // Reads only the keys, not full rows, and releases the pooled query after this one read.
    final String _sql = "SELECT channelKey FROM hidden_channels";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _item;
            // Column 0 is channelKey, the only selected column, so no lookup by name is needed.
            _item = _cursor.getString(0);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Flow<List<String>> observeKeys() {
    final String _sql = "SELECT channelKey FROM hidden_channels";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The flow watches only hidden_channels and emits a new key list after each write made through
    // this class.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"hidden_channels"}, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        // Each emission opens and closes its own cursor over the same pooled query.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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

      // The pooled query is returned only when the callable is garbage collected, since each
      // emission reuses it.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Newest first; the screen groups the rows by category itself.
  @Override
  public Flow<List<HiddenEntity>> observeAll() {
    final String _sql = "SELECT * FROM hidden_channels ORDER BY addedAt DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"hidden_channels"}, new Callable<List<HiddenEntity>>() {
      @Override
      public List<HiddenEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name, so the mapping does not depend on the column order of
          // SELECT *.
          final int _cursorIndexOfChannelKey = CursorUtil.getColumnIndexOrThrow(_cursor, "channelKey");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfStreamUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "streamUrl");
          final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logoUrl");
          final int _cursorIndexOfTvgId = CursorUtil.getColumnIndexOrThrow(_cursor, "tvgId");
          final int _cursorIndexOfGroupTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "groupTitle");
          final int _cursorIndexOfPlaylistId = CursorUtil.getColumnIndexOrThrow(_cursor, "playlistId");
          final int _cursorIndexOfAddedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "addedAt");
          final List<HiddenEntity> _result = new ArrayList<HiddenEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final HiddenEntity _item;
            final String _tmpChannelKey;
            _tmpChannelKey = _cursor.getString(_cursorIndexOfChannelKey);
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
            final String _tmpGroupTitle;
            _tmpGroupTitle = _cursor.getString(_cursorIndexOfGroupTitle);
            final long _tmpPlaylistId;
            _tmpPlaylistId = _cursor.getLong(_cursorIndexOfPlaylistId);
            final long _tmpAddedAt;
            _tmpAddedAt = _cursor.getLong(_cursorIndexOfAddedAt);
            // Argument order must match the entity's constructor: channelKey, name, streamUrl,
            // logoUrl, tvgId, groupTitle, playlistId, addedAt.
            _item = new HiddenEntity(_tmpChannelKey,_tmpName,_tmpStreamUrl,_tmpLogoUrl,_tmpTvgId,_tmpGroupTitle,_tmpPlaylistId,_tmpAddedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Same lifetime as in observeKeys: the pooled query is released only when the callable is
      // finalized.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object isHidden(final String key, final Continuation<? super Boolean> $completion) {
    // EXISTS stops at the first matching key and yields 0 or 1.
    final String _sql = "SELECT EXISTS(SELECT 1 FROM hidden_channels WHERE channelKey=?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, key);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Boolean _result;
          if (_cursor.moveToFirst()) {
            final int _tmp;
            _tmp = _cursor.getInt(0);
            // Any non-zero value becomes true; EXISTS returns one row, so this branch handles
            // every result of the query.
            _result = _tmp != 0;
          } else {
            // Fallback for an empty cursor, which this EXISTS query does not return.
            _result = false;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Every column maps directly to a string or a long, so no type converter is needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
