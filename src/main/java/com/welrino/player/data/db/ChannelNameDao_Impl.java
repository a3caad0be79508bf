/*
 * Room-backed storage for per-channel custom names in the channel_names table. Writes run as
 * suspending calls through CoroutinesRoom.execute, each inside its own transaction. observeAll
 * returns a Flow that re-runs its SELECT whenever channel_names changes, so a set or remove
 * reaches collectors without any extra call. The insert adapter and the delete statement are built
 * once in the constructor on the shared database handle and reused for every call.
 */
package com.welrino.player.data.db;

import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;

import androidx.room.CoroutinesRoom;

import android.database.Cursor;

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

import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ChannelNameDao_Impl implements ChannelNameDao {
  private final RoomDatabase db;

  // Binds the upsert. Both columns go through bindString with no NULL branch, so key and name are
  // always stored as text.
  private final EntityInsertionAdapter<ChannelNameEntity> __insertionAdapterOfChannelNameEntity;

  // A single DELETE statement shared across calls. Each acquire must be paired with a release so
  // the next remove can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfRemove;

  public ChannelNameDao_Impl(final RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfChannelNameEntity = new EntityInsertionAdapter<ChannelNameEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE turns a uniqueness conflict into deleting the clashing row and storing the
        // new one. Calling set again for the same channel therefore replaces its name instead of
        // failing.
        return "INSERT OR REPLACE INTO `channel_names` (`channelKey`,`customName`) VALUES (?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final ChannelNameEntity entity) {
        statement.bindString(1, entity.getChannelKey());
        statement.bindString(2, entity.getCustomName());
      }
    };
    this.__preparedStmtOfRemove = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String query = "DELETE FROM channel_names WHERE channelKey=?";
        return query;
      }
    };
  }

  @Override
  public Object set(final ChannelNameEntity entity,
      final Continuation<? super Unit> continuation) {
    // With true, Room runs the callable as a transactional write. The explicit begin/commit/end
    // still decides the outcome: if insert throws, setTransactionSuccessful is skipped and
    // endTransaction rolls the write back.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          __insertionAdapterOfChannelNameEntity.insert(entity);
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
        _stmt.bindString(_argIndex, key);
        try {
          db.beginTransaction();
          try {
            // The affected-row count is ignored, so removing a key that has no row is silent and
            // not an error.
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
  public Flow observeAll() {
    final String _sql = "SELECT * FROM channel_names";
    // The query has no bound arguments (0). It is released only from finalize below, because the
    // Flow calls call() again after each change to channel_names and needs the statement every
    // time.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(db, false, new String[] {"channel_names"}, new Callable<List<ChannelNameEntity>>() {
      @Override
      public void finalize() {
        _statement.release();
      }

      @Override
      public List<ChannelNameEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfChannelKey = CursorUtil.getColumnIndexOrThrow(_cursor, "channelKey");
          final int _cursorIndexOfCustomName = CursorUtil.getColumnIndexOrThrow(_cursor, "customName");
          // The list is presized to the row count. An empty table yields an empty list, never
          // null.
          final List<ChannelNameEntity> _result = new ArrayList<ChannelNameEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ChannelNameEntity _item;
            final String _tmpChannelKey;
            _tmpChannelKey = _cursor.getString(_cursorIndexOfChannelKey);
            final String _tmpCustomName;
            _tmpCustomName = _cursor.getString(_cursorIndexOfCustomName);
            _item = new ChannelNameEntity(_tmpChannelKey,_tmpCustomName);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  // All columns are strings, so Room needs no type converters for this DAO.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
