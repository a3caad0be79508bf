/*
 * Carries out the EPG queries on the database passed to the constructor: looking up programmes by
 * channel and time, reading the source list, and the writes that add, replace and prune rows. The
 * constructor builds two insert adapters and three reusable delete statements once, and each write
 * method borrows one of them inside a transaction on Room's coroutine executor. Reads acquire a
 * pooled query, bind the channel and time arguments, turn the cursor rows into entities, then
 * close the cursor and release the query. observeSources instead returns a Flow that runs its
 * query again whenever epg_sources changes, so its query is released only when the callable is
 * finalized.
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
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Reads and writes the epg_sources and epg_programs tables. Every write runs in its own
 * transaction, and every shared statement is released in a finally even on failure.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class EpgDao_Impl implements EpgDao {
  // Database that every statement, transaction and query in this class runs against.
  private final RoomDatabase __db;

  // Insert adapter for sources, reused by every upsertSource call.
  private final EntityInsertionAdapter<EpgSourceEntity> __insertionAdapterOfEpgSourceEntity;

  // Insert adapter for programme batches, used only by insertPrograms.
  private final EntityInsertionAdapter<EpgProgramEntity> __insertionAdapterOfEpgProgramEntity;

  // Reusable delete-by-id statement; each acquire is paired with a release so the next caller can
  // take it again.
  private final SharedSQLiteStatement __preparedStmtOfDeleteSource;

  // Statement with no arguments that empties epg_programs, used by clearPrograms.
  private final SharedSQLiteStatement __preparedStmtOfClearPrograms;

  // Statement bound with a cutoff time by deleteOlderThan.
  private final SharedSQLiteStatement __preparedStmtOfDeleteOlderThan;

  // Only builds the adapters and statements; Room compiles their SQL when they are first acquired,
  // not here.
  public EpgDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEpgSourceEntity = new EntityInsertionAdapter<EpgSourceEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a fresh rowid, while any
        // other id replaces that row.
        return "INSERT OR REPLACE INTO `epg_sources` (`id`,`name`,`url`,`lastRefreshedAt`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final EpgSourceEntity entity) {
        // Binding order follows the column list in createQuery: id, name, url, lastRefreshedAt,
        // starting at index 1.
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getName());
        statement.bindString(3, entity.getUrl());
        // lastRefreshedAt is stored as a plain long with no converter, so it reads back as the
        // same number.
        statement.bindLong(4, entity.getLastRefreshedAt());
      }
    };
    this.__insertionAdapterOfEpgProgramEntity = new EntityInsertionAdapter<EpgProgramEntity>(__db) {
      @Override
      public String createQuery() {
        // Same nullif rule as sources: programmes built with id 0 are inserted with a NULL id and
        // never match an earlier row by id, so only a non-zero id can replace an existing
        // programme.
        return "INSERT OR REPLACE INTO `epg_programs` (`id`,`channelId`,`title`,`description`,`startMs`,`stopMs`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final EpgProgramEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getChannelId());
        statement.bindString(3, entity.getTitle());
        // description is the one nullable programme column here, so null is bound as SQL NULL
        // instead of being passed to bindString.
        if (entity.getDescription() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getDescription());
        }
        // Times are bound as raw longs, and the read queries compare them numerically with the now
        // they receive, so writers and readers must use the same unit.
        statement.bindLong(5, entity.getStartMs());
        statement.bindLong(6, entity.getStopMs());
      }
    };
    this.__preparedStmtOfDeleteSource = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM epg_sources WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearPrograms = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM epg_programs";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteOlderThan = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM epg_programs WHERE stopMs < ?";
        return _query;
      }
    };
  }

  // Returns the row id, so a new source gets back the id SQLite assigned.
  @Override
  public Object upsertSource(final EpgSourceEntity source,
      final Continuation<? super Long> $completion) {
    // The true flag runs the callable on Room's transaction executor rather than its plain query
    // executor.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // insertAndReturnId returns the rowid of the written row: the one SQLite picked when the
          // id was 0, or the given id when a row was replaced.
          final Long _result = __insertionAdapterOfEpgSourceEntity.insertAndReturnId(source);
          // Without this call, endTransaction in the finally rolls the insert back, so an
          // exception before this line leaves the table as it was.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertPrograms(final List<EpgProgramEntity> programs,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The whole list is written in this one transaction, so if any programme fails, every
          // programme of the batch is rolled back; an empty list writes nothing.
          __insertionAdapterOfEpgProgramEntity.insert(programs);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteSource(final long id, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired and bound before the transaction begins; the outer finally
        // still returns it to the shared slot if beginTransaction or the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSource.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        try {
          __db.beginTransaction();
          try {
            // An id with no matching row is not an error: nothing changes and the transaction
            // still commits.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteSource.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object clearPrograms(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearPrograms.acquire();
        try {
          __db.beginTransaction();
          try {
            // Removes the programme rows of every channel and leaves epg_sources untouched.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfClearPrograms.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteOlderThan(final long now, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOlderThan.acquire();
        int _argIndex = 1;
        // Only rows with stopMs strictly below now are removed: with now = 2000, a programme
        // 900–1999 goes and 1000–2000 stays, although currentProgram already skips the latter
        // because it needs stopMs > now.
        _stmt.bindLong(_argIndex, now);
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
          __preparedStmtOfDeleteOlderThan.release(_stmt);
        }
      }
    }, $completion);
  }

  // Returns null when no programme of this channel spans now.
  @Override
  public Object currentProgram(final String channelId, final long now,
      final Continuation<? super EpgProgramEntity> $completion) {
    // Half-open window startMs <= now < stopMs: with now = 2000, a programme 1000–2000 does not
    // match but 2000–3000 does, so of two back-to-back programmes only the later one counts as
    // current at the boundary.
    final String _sql = "SELECT * FROM epg_programs WHERE channelId = ? AND startMs <= ? AND stopMs > ? LIMIT 1";
    // Pooled query with three arguments; it goes back to the pool in the finally of call, after
    // the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindString(_argIndex, channelId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, now);
    _argIndex = 3;
    // now fills both time placeholders, first the start bound and then the stop bound.
    _statement.bindLong(_argIndex, now);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // false means the read runs on Room's query executor, outside any transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<EpgProgramEntity>() {
      @Override
      public EpgProgramEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name, so the mapping does not depend on the column order of
          // SELECT *; a missing column throws instead of returning a partial entity.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfStartMs = CursorUtil.getColumnIndexOrThrow(_cursor, "startMs");
          final int _cursorIndexOfStopMs = CursorUtil.getColumnIndexOrThrow(_cursor, "stopMs");
          final EpgProgramEntity _result;
          // moveToFirst is false when no row matches, which is the only path to a null result.
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpChannelId;
            _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpDescription;
            // A NULL description is read back as null instead of through getString.
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final long _tmpStartMs;
            _tmpStartMs = _cursor.getLong(_cursorIndexOfStartMs);
            final long _tmpStopMs;
            _tmpStopMs = _cursor.getLong(_cursorIndexOfStopMs);
            // Argument order must match the entity's constructor: id, channelId, title,
            // description, startMs, stopMs.
            _result = new EpgProgramEntity(_tmpId,_tmpChannelId,_tmpTitle,_tmpDescription,_tmpStartMs,_tmpStopMs);
          } else {
            _result = null;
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
  public Object upcoming(final String channelId, final long now, final int limit,
      final Continuation<? super List<EpgProgramEntity>> $completion) {
    // startMs >= now leaves out the programme already airing but keeps one that starts exactly at
    // now: with now = 2000, a programme 2000–3000 is returned and 1000–2500 is not.
    final String _sql = "SELECT * FROM epg_programs WHERE channelId = ? AND startMs >= ? ORDER BY startMs ASC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindString(_argIndex, channelId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, now);
    _argIndex = 3;
    // limit is an Int bound as a long; a limit of 0 gives an empty list.
    _statement.bindLong(_argIndex, limit);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<EpgProgramEntity>>() {
      @Override
      public List<EpgProgramEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfStartMs = CursorUtil.getColumnIndexOrThrow(_cursor, "startMs");
          final int _cursorIndexOfStopMs = CursorUtil.getColumnIndexOrThrow(_cursor, "stopMs");
          // The list is sized from the row count up front; an empty cursor gives an empty list,
          // not null.
          final List<EpgProgramEntity> _result = new ArrayList<EpgProgramEntity>(_cursor.getCount());
          // Rows arrive sorted by startMs, so appending them in cursor order keeps the result
          // earliest first.
          while (_cursor.moveToNext()) {
            final EpgProgramEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpChannelId;
            _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final long _tmpStartMs;
            _tmpStartMs = _cursor.getLong(_cursorIndexOfStartMs);
            final long _tmpStopMs;
            _tmpStopMs = _cursor.getLong(_cursorIndexOfStopMs);
            _item = new EpgProgramEntity(_tmpId,_tmpChannelId,_tmpTitle,_tmpDescription,_tmpStartMs,_tmpStopMs);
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
  public Flow<List<EpgSourceEntity>> observeSources() {
    final String _sql = "SELECT * FROM epg_sources ORDER BY id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table-name array tells Room which table's changes should run call again and emit a new
    // list, so a write through upsertSource or deleteSource reaches every collector.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"epg_sources"}, new Callable<List<EpgSourceEntity>>() {
      @Override
      public List<EpgSourceEntity> call() throws Exception {
        // Each emission opens a fresh cursor over the same bound query and closes it in the
        // finally; the query object itself stays held for the next emission.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfLastRefreshedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastRefreshedAt");
          final List<EpgSourceEntity> _result = new ArrayList<EpgSourceEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final EpgSourceEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpUrl;
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            final long _tmpLastRefreshedAt;
            _tmpLastRefreshedAt = _cursor.getLong(_cursorIndexOfLastRefreshedAt);
            _item = new EpgSourceEntity(_tmpId,_tmpName,_tmpUrl,_tmpLastRefreshedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query is returned only when the callable is garbage collected, because every
      // emission before that reuses it.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object getSources(final Continuation<? super List<EpgSourceEntity>> $completion) {
    // One-shot form of observeSources with the same ORDER BY id, so both return sources in
    // ascending id order.
    final String _sql = "SELECT * FROM epg_sources ORDER BY id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<EpgSourceEntity>>() {
      @Override
      public List<EpgSourceEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfLastRefreshedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastRefreshedAt");
          final List<EpgSourceEntity> _result = new ArrayList<EpgSourceEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final EpgSourceEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpUrl;
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            final long _tmpLastRefreshedAt;
            _tmpLastRefreshedAt = _cursor.getLong(_cursorIndexOfLastRefreshedAt);
            _item = new EpgSourceEntity(_tmpId,_tmpName,_tmpUrl,_tmpLastRefreshedAt);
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

  // Every column maps directly to a string or a long, so no type converter is needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
