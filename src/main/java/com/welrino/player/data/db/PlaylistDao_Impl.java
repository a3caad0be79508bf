/*
 * Implements PlaylistDao for the playlists table on a Room database, turning each call into SQL
 * that CoroutinesRoom runs so callers suspend instead of blocking. Writes go through one insertion
 * adapter and seven shared statements, all built in the constructor against the same database.
 * Each write acquires its statement, binds arguments, runs inside a transaction and then releases
 * the statement. Reads map every column of a row into a PlaylistEntity, turning integer columns
 * back into booleans. observeAll returns a Flow that queries again when the table changes, while
 * getAll and getById query once.
 */
package com.welrino.player.data.db;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import androidx.room.CoroutinesRoom;

import android.database.Cursor;
import android.os.CancellationSignal;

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
public final class PlaylistDao_Impl implements PlaylistDao {
  // Database that every statement and query runs against; it also supplies the begin, success and
  // end transaction calls that wrap each write.
  private final RoomDatabase __db;

  // Builds and binds the upsert statement; only upsert uses it.
  private final EntityInsertionAdapter<PlaylistEntity> __insertionAdapterOfPlaylistEntity;

  // Each SharedSQLiteStatement keeps a compiled statement for reuse between calls, and every
  // acquire below is paired with a release in a finally block.
  private final SharedSQLiteStatement __preparedStmtOfMarkRefreshed;

  private final SharedSQLiteStatement __preparedStmtOfSetSourceHash;

  private final SharedSQLiteStatement __preparedStmtOfSetAutoRefresh;

  private final SharedSQLiteStatement __preparedStmtOfRename;

  private final SharedSQLiteStatement __preparedStmtOfSetEnabled;

  private final SharedSQLiteStatement __preparedStmtOfSetSortIndex;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public PlaylistDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPlaylistEntity = new EntityInsertionAdapter<PlaylistEntity>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 passes through nullif and is inserted as NULL, so SQLite picks the key. A
        // nonzero id that already exists makes OR REPLACE remove the old row before the new one is
        // inserted.
        return "INSERT OR REPLACE INTO `playlists` (`id`,`name`,`source`,`isLocalFile`,`autoRefresh`,`lastRefreshedAt`,`lastSuccessAt`,`channelCount`,`enabled`,`sortIndex`,`location`,`sourceHash`,`createdAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final PlaylistEntity entity) {
        // Indexes 1 to 13 follow the column list in createQuery. Changing one without the other
        // shifts values into the wrong columns.
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getName());
        statement.bindString(3, entity.getSource());
        // Booleans are stored as 1 or 0, matching the != 0 checks used when rows are read back.
        final int _tmp = entity.isLocalFile() ? 1 : 0;
        statement.bindLong(4, _tmp);
        statement.bindString(5, entity.getAutoRefresh());
        statement.bindLong(6, entity.getLastRefreshedAt());
        statement.bindLong(7, entity.getLastSuccessAt());
        statement.bindLong(8, entity.getChannelCount());
        final int _tmp_1 = entity.getEnabled() ? 1 : 0;
        statement.bindLong(9, _tmp_1);
        statement.bindLong(10, entity.getSortIndex());
        statement.bindString(11, entity.getLocation());
        statement.bindString(12, entity.getSourceHash());
        statement.bindLong(13, entity.getCreatedAt());
      }
    };
    // Sets both refresh timestamps and the channel count of one row in a single statement, so the
    // three values change together.
    this.__preparedStmtOfMarkRefreshed = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE playlists SET lastRefreshedAt=?, lastSuccessAt=?, channelCount=? WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfSetSourceHash = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE playlists SET sourceHash=? WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfSetAutoRefresh = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE playlists SET autoRefresh=? WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfRename = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE playlists SET name=? WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfSetEnabled = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE playlists SET enabled=? WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfSetSortIndex = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE playlists SET sortIndex=? WHERE id=?";
        return _query;
      }
    };
    // Only this statement deletes; every other shared statement updates one column set of a single
    // row chosen by id.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM playlists WHERE id = ?";
        return _query;
      }
    };
  }

  // Runs the insert inside an explicit transaction and resolves to the row id that
  // insertAndReturnId reports for the inserted row.
  @Override
  public Object upsert(final PlaylistEntity playlist, final Continuation<? super Long> $completion) {
    // true asks CoroutinesRoom to run the callable on the database's transaction executor instead
    // of its query executor.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() {
        __db.beginTransaction();
        final Long _result;
        try {
          _result = __insertionAdapterOfPlaylistEntity.insertAndReturnId(playlist);
          // Marked successful only after the insert returns; if it throws, endTransaction in the
          // finally block rolls the work back.
          __db.setTransactionSuccessful();
        } finally {
          __db.endTransaction();
        }
        return _result;
      }
    }, $completion);
  }

  // Deletes the row with this id. An id with no row changes nothing and still completes normally.
  @Override
  public Object delete(final long id, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        // Arguments are bound before beginTransaction. The outer finally releases the statement
        // even if the transaction throws, so the shared instance is not left acquired.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        _stmt.bindLong(1, id);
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
          __preparedStmtOfDelete.release(_stmt);
        }
      }
    }, $completion);
  }

  // Argument order differs from placeholder order: now, success and count fill the three SET
  // slots, and id is bound last for WHERE. Example: markRefreshed(5, 1000, 900, 42) gives row 5
  // lastRefreshedAt 1000, lastSuccessAt 900 and channelCount 42.
  @Override
  public Object markRefreshed(final long id, final long now, final long success, final int count,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        final SupportSQLiteStatement _stmt = __preparedStmtOfMarkRefreshed.acquire();
        _stmt.bindLong(1, now);
        _stmt.bindLong(2, success);
        _stmt.bindLong(3, count);
        _stmt.bindLong(4, id);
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
          __preparedStmtOfMarkRefreshed.release(_stmt);
        }
      }
    }, $completion);
  }

  // Returns a Flow that runs the query when collected and again each time Room reports the
  // playlists table changed, emitting the full ordered list each time.
  @Override
  public Flow observeAll() {
    // Rows sort by sortIndex, with createdAt breaking ties. Two rows with sortIndex 0 created at
    // 100 and 200 come out in that order.
    final String _sql = "SELECT * FROM playlists ORDER BY sortIndex ASC, createdAt ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false runs the query outside a transaction; the table array names the table whose changes
    // trigger a new query.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"playlists"}, new Callable<List<PlaylistEntity>>() {
      @Override
      public void finalize() {
        _statement.release();
      }

      @Override
      public List<PlaylistEntity> call() {
        // The cursor is used directly rather than copied, so the finally block must close it.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once, before the loop. A missing column throws
          // instead of reading the wrong field.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
          final int _cursorIndexOfIsLocalFile = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocalFile");
          final int _cursorIndexOfAutoRefresh = CursorUtil.getColumnIndexOrThrow(_cursor, "autoRefresh");
          final int _cursorIndexOfLastRefreshedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastRefreshedAt");
          final int _cursorIndexOfLastSuccessAt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSuccessAt");
          final int _cursorIndexOfChannelCount = CursorUtil.getColumnIndexOrThrow(_cursor, "channelCount");
          final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled");
          final int _cursorIndexOfSortIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "sortIndex");
          final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
          final int _cursorIndexOfSourceHash = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceHash");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          // getCount presizes the list. An empty table yields an empty list, not null.
          final List<PlaylistEntity> _result = new ArrayList<PlaylistEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PlaylistEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpSource;
            _tmpSource = _cursor.getString(_cursorIndexOfSource);
            final boolean _tmpIsLocalFile;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsLocalFile);
            // Any nonzero stored value reads as true, not just 1.
            _tmpIsLocalFile = _tmp != 0;
            final String _tmpAutoRefresh;
            _tmpAutoRefresh = _cursor.getString(_cursorIndexOfAutoRefresh);
            final long _tmpLastRefreshedAt;
            _tmpLastRefreshedAt = _cursor.getLong(_cursorIndexOfLastRefreshedAt);
            final long _tmpLastSuccessAt;
            _tmpLastSuccessAt = _cursor.getLong(_cursorIndexOfLastSuccessAt);
            final int _tmpChannelCount;
            _tmpChannelCount = _cursor.getInt(_cursorIndexOfChannelCount);
            final boolean _tmpEnabled;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfEnabled);
            _tmpEnabled = _tmp_1 != 0;
            final int _tmpSortIndex;
            _tmpSortIndex = _cursor.getInt(_cursorIndexOfSortIndex);
            final String _tmpLocation;
            _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
            final String _tmpSourceHash;
            _tmpSourceHash = _cursor.getString(_cursorIndexOfSourceHash);
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            // Argument order must match the PlaylistEntity constructor. Swapping two fields of the
            // same type would still compile but mix their values.
            _item = new PlaylistEntity(_tmpId,_tmpName,_tmpSource,_tmpIsLocalFile,_tmpAutoRefresh,_tmpLastRefreshedAt,_tmpLastSuccessAt,_tmpChannelCount,_tmpEnabled,_tmpSortIndex,_tmpLocation,_tmpSourceHash,_tmpCreatedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  // Gives a one-time snapshot with the same ordering as observeAll, as a single list instead of a
  // stream.
  @Override
  public Object getAll(final Continuation<? super List<PlaylistEntity>> $completion) {
    final String _sql = "SELECT * FROM playlists ORDER BY sortIndex ASC, createdAt ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PlaylistEntity>>() {
      @Override
      public List<PlaylistEntity> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
          final int _cursorIndexOfIsLocalFile = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocalFile");
          final int _cursorIndexOfAutoRefresh = CursorUtil.getColumnIndexOrThrow(_cursor, "autoRefresh");
          final int _cursorIndexOfLastRefreshedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastRefreshedAt");
          final int _cursorIndexOfLastSuccessAt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSuccessAt");
          final int _cursorIndexOfChannelCount = CursorUtil.getColumnIndexOrThrow(_cursor, "channelCount");
          final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled");
          final int _cursorIndexOfSortIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "sortIndex");
          final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
          final int _cursorIndexOfSourceHash = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceHash");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final List<PlaylistEntity> _result = new ArrayList<PlaylistEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PlaylistEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpSource;
            _tmpSource = _cursor.getString(_cursorIndexOfSource);
            final boolean _tmpIsLocalFile;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsLocalFile);
            _tmpIsLocalFile = _tmp != 0;
            final String _tmpAutoRefresh;
            _tmpAutoRefresh = _cursor.getString(_cursorIndexOfAutoRefresh);
            final long _tmpLastRefreshedAt;
            _tmpLastRefreshedAt = _cursor.getLong(_cursorIndexOfLastRefreshedAt);
            final long _tmpLastSuccessAt;
            _tmpLastSuccessAt = _cursor.getLong(_cursorIndexOfLastSuccessAt);
            final int _tmpChannelCount;
            _tmpChannelCount = _cursor.getInt(_cursorIndexOfChannelCount);
            final boolean _tmpEnabled;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfEnabled);
            _tmpEnabled = _tmp_1 != 0;
            final int _tmpSortIndex;
            _tmpSortIndex = _cursor.getInt(_cursorIndexOfSortIndex);
            final String _tmpLocation;
            _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
            final String _tmpSourceHash;
            _tmpSourceHash = _cursor.getString(_cursorIndexOfSourceHash);
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            _item = new PlaylistEntity(_tmpId,_tmpName,_tmpSource,_tmpIsLocalFile,_tmpAutoRefresh,_tmpLastRefreshedAt,_tmpLastSuccessAt,_tmpChannelCount,_tmpEnabled,_tmpSortIndex,_tmpLocation,_tmpSourceHash,_tmpCreatedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Released here because this query runs only once. observeAll cannot do the same because
          // it runs its query again.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Resolves to the entity with this id, or null when no row matches.
  @Override
  public Object getById(final long id, final Continuation<? super PlaylistEntity> $completion) {
    final String _sql = "SELECT * FROM playlists WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // The id is bound to placeholder 1 once, before the callable runs.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<PlaylistEntity>() {
      @Override
      public PlaylistEntity call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
          final int _cursorIndexOfIsLocalFile = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocalFile");
          final int _cursorIndexOfAutoRefresh = CursorUtil.getColumnIndexOrThrow(_cursor, "autoRefresh");
          final int _cursorIndexOfLastRefreshedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastRefreshedAt");
          final int _cursorIndexOfLastSuccessAt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSuccessAt");
          final int _cursorIndexOfChannelCount = CursorUtil.getColumnIndexOrThrow(_cursor, "channelCount");
          final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled");
          final int _cursorIndexOfSortIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "sortIndex");
          final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
          final int _cursorIndexOfSourceHash = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceHash");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final PlaylistEntity _result;
          // Only the first row is mapped; any further rows are ignored.
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpSource;
            _tmpSource = _cursor.getString(_cursorIndexOfSource);
            final boolean _tmpIsLocalFile;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsLocalFile);
            _tmpIsLocalFile = _tmp != 0;
            final String _tmpAutoRefresh;
            _tmpAutoRefresh = _cursor.getString(_cursorIndexOfAutoRefresh);
            final long _tmpLastRefreshedAt;
            _tmpLastRefreshedAt = _cursor.getLong(_cursorIndexOfLastRefreshedAt);
            final long _tmpLastSuccessAt;
            _tmpLastSuccessAt = _cursor.getLong(_cursorIndexOfLastSuccessAt);
            final int _tmpChannelCount;
            _tmpChannelCount = _cursor.getInt(_cursorIndexOfChannelCount);
            final boolean _tmpEnabled;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfEnabled);
            _tmpEnabled = _tmp_1 != 0;
            final int _tmpSortIndex;
            _tmpSortIndex = _cursor.getInt(_cursorIndexOfSortIndex);
            final String _tmpLocation;
            _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
            final String _tmpSourceHash;
            _tmpSourceHash = _cursor.getString(_cursorIndexOfSourceHash);
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            _result = new PlaylistEntity(_tmpId,_tmpName,_tmpSource,_tmpIsLocalFile,_tmpAutoRefresh,_tmpLastRefreshedAt,_tmpLastSuccessAt,_tmpChannelCount,_tmpEnabled,_tmpSortIndex,_tmpLocation,_tmpSourceHash,_tmpCreatedAt);
          } else {
            // An empty cursor gives null rather than an exception, so callers must handle a
            // missing playlist.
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

  // Overwrites only name for this id, and the other columns keep their values. An unknown id
  // updates no rows and completes without error.
  @Override
  public Object rename(final long id, final String name,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        final SupportSQLiteStatement _stmt = __preparedStmtOfRename.acquire();
        _stmt.bindString(1, name);
        _stmt.bindLong(2, id);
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
          __preparedStmtOfRename.release(_stmt);
        }
      }
    }, $completion);
  }

  // Stores mode as given in the autoRefresh text column; nothing here checks its value.
  @Override
  public Object setAutoRefresh(final long id, final String mode,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetAutoRefresh.acquire();
        _stmt.bindString(1, mode);
        _stmt.bindLong(2, id);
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
          __preparedStmtOfSetAutoRefresh.release(_stmt);
        }
      }
    }, $completion);
  }

  // Converts the flag to 1 or 0 before binding, the same encoding bind uses for enabled.
  @Override
  public Object setEnabled(final long id, final boolean enabled,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetEnabled.acquire();
        final int _tmp = enabled ? 1 : 0;
        _stmt.bindLong(1, _tmp);
        _stmt.bindLong(2, id);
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
          __preparedStmtOfSetEnabled.release(_stmt);
        }
      }
    }, $completion);
  }

  // Changes one row's sortIndex and leaves the others alone. Two rows can then share an index, and
  // their order in observeAll and getAll falls back to createdAt.
  @Override
  public Object setSortIndex(final long id, final int index,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetSortIndex.acquire();
        _stmt.bindLong(1, index);
        _stmt.bindLong(2, id);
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
          __preparedStmtOfSetSortIndex.release(_stmt);
        }
      }
    }, $completion);
  }

  // Writes sourceHash for one row without touching the refresh fields that markRefreshed sets.
  @Override
  public Object setSourceHash(final long id, final String hash,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetSourceHash.acquire();
        _stmt.bindString(1, hash);
        _stmt.bindLong(2, id);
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
          __preparedStmtOfSetSourceHash.release(_stmt);
        }
      }
    }, $completion);
  }

  // Empty because this DAO binds and reads only longs, ints and strings, so it needs no type
  // converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
