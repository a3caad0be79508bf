/*
 * Persists and reads recently watched channels in the `recents` table through Room. The three
 * writes (add, trim and clear) are suspending calls. Each runs through CoroutinesRoom with the
 * in-transaction flag set and opens its own transaction, so a failure rolls back. The insertion
 * adapter and the two shared delete statements are built once in the constructor and reused on
 * every call. observeAll returns a Flow that re-runs its query whenever `recents` is written,
 * emitting rows newest first.
 */
package com.welrino.player.data.db;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import androidx.room.CoroutinesRoom;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

import androidx.room.util.CursorUtil;

import androidx.room.util.DBUtil;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RecentDao_Impl implements RecentDao {
  private final RoomDatabase __db;

  // Upserts with INSERT OR REPLACE. A row that clashes with an existing row on a unique key is
  // replaced instead of making the insert fail.
  private final EntityInsertionAdapter<RecentEntity> __insertionAdapterOfRecentEntity;

  // Shared statement: acquire hands out one reusable compiled statement, and release must follow
  // so the next caller can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfTrim;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public RecentDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRecentEntity = new EntityInsertionAdapter<RecentEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The column order here fixes the bind indexes 1 to 6 used in bind below.
        return "INSERT OR REPLACE INTO `recents` (`channelKey`,`name`,`streamUrl`,`logoUrl`,`tvgId`,`watchedAt`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RecentEntity entity) {
        statement.bindString(1, entity.getChannelKey());
        statement.bindString(2, entity.getName());
        statement.bindString(3, entity.getStreamUrl());
        // logoUrl and tvgId are the only nullable columns, so they are bound as SQL NULL when
        // absent.
        if (entity.getLogoUrl() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getLogoUrl());
        }
        if (entity.getTvgId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getTvgId());
        }
        statement.bindLong(6, entity.getWatchedAt());
      }
    };
    this.__preparedStmtOfTrim = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Keeps the `keep` rows with the largest watchedAt and deletes the rest. With 30 rows and
        // keep = 20, the subquery yields the 20 newest keys and 10 rows go. keep = 0 gives LIMIT
        // 0, an empty subquery, so every row is deleted. In SQLite a negative limit means no
        // limit, so nothing is deleted. Rows tied on watchedAt at the cutoff have no tiebreak.
        final String _query = "DELETE FROM recents WHERE channelKey NOT IN (SELECT channelKey FROM recents ORDER BY watchedAt DESC LIMIT ?)";
        return _query;
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM recents";
        return _query;
      }
    };
  }

  @Override
  public Object add(final RecentEntity recent, final Continuation<? super Unit> $completion) {
    // The true flag asks Room to run this on its transaction path. The explicit transaction below
    // wraps the single insert.
    return CoroutinesRoom.execute(__db, true, (Callable<Unit>) () -> {
      __db.beginTransaction();
      try {
        __insertionAdapterOfRecentEntity.insert(recent);
        // Marks the transaction for commit. If insert throws, this is skipped and endTransaction
        // in the finally block rolls back.
        __db.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  @Override
  public Object trim(final int keep, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, (Callable<Unit>) () -> {
      // The statement is released in the outer finally block, so it returns to the pool even when
      // the delete throws.
      final SupportSQLiteStatement _stmt = __preparedStmtOfTrim.acquire();
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, keep);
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
        __preparedStmtOfTrim.release(_stmt);
      }
    }, $completion);
  }

  @Override
  public Object clear(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, (Callable<Unit>) () -> {
      final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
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
        __preparedStmtOfClear.release(_stmt);
      }
    }, $completion);
  }

  @Override
  public Flow observeAll() {
    // The query is acquired once per returned Flow and released by finalize below, not after each
    // run.
    final String _sql = "SELECT * FROM recents ORDER BY watchedAt DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false means reads run outside a transaction. The table array is what triggers re-query on
    // change.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"recents"}, new Callable<List<RecentEntity>>() {
      @Override
      @NonNull
      public List<RecentEntity> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are resolved by name once per run rather than per row. This throws if a
          // column is missing.
          final int _cursorIndexOfChannelKey = CursorUtil.getColumnIndexOrThrow(_cursor, "channelKey");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfStreamUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "streamUrl");
          final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logoUrl");
          final int _cursorIndexOfTvgId = CursorUtil.getColumnIndexOrThrow(_cursor, "tvgId");
          final int _cursorIndexOfWatchedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "watchedAt");
          // Pre-sized to the row count. An empty table yields an empty list, not null.
          final List<RecentEntity> _result = new ArrayList<RecentEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final RecentEntity _item;
            final String _tmpChannelKey;
            _tmpChannelKey = _cursor.getString(_cursorIndexOfChannelKey);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpStreamUrl;
            _tmpStreamUrl = _cursor.getString(_cursorIndexOfStreamUrl);
            final String _tmpLogoUrl;
            // Nullable columns are checked with isNull before reading, so NULL maps to null
            // instead of a default string.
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
            final long _tmpWatchedAt;
            _tmpWatchedAt = _cursor.getLong(_cursorIndexOfWatchedAt);
            _item = new RecentEntity(_tmpChannelKey,_tmpName,_tmpStreamUrl,_tmpLogoUrl,_tmpTvgId,_tmpWatchedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Returns an empty list because every column maps directly to a String or long.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
