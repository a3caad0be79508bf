/*
 * Stores and reads channel rows, converting between table columns and ChannelEntity,
 * UnmatchedCore, GroupCount or plain strings. Writes go through three helpers built once in the
 * constructor: an insertion adapter for whole entities, a reusable delete statement and a reusable
 * update statement. Each statement is acquired, bound and released around one use. One-shot reads
 * build a RoomSQLiteQuery, bind its arguments, run it through CoroutinesRoom.execute with a
 * CancellationSignal, map the cursor and release the query in a finally block. Observed reads keep
 * their query for the life of the Flow and release it only in finalize. The
 * cursor-to-ChannelEntity mapping is repeated in each read and follows the same column order as
 * the insert.
 */
package com.welrino.player.data.db;

import androidx.room.RoomDatabaseKt;

import androidx.room.util.DBUtil;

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

/**
 * Data access for the channels table. Some reads also consult playlists and hidden_channels.
 * Methods taking a Continuation run their work through a helper and return whatever it
 * returns. Methods returning Flow run their query again when a watched table changes.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ChannelDao_Impl implements ChannelDao {
  // Database that every statement, query and transaction in this class runs against; the three
  // helpers below are bound to this same instance in the constructor.
  private final RoomDatabase __db;

  // Turns one ChannelEntity into one row by filling the fifteen placeholders of its INSERT in
  // column order; only insertAll uses it.
  private final EntityInsertionAdapter<ChannelEntity> __insertionAdapterOfChannelEntity;

  // Reused DELETE by playlistId; callers must pair each acquire with a release so the next caller
  // can take the statement.
  private final SharedSQLiteStatement __preparedStmtOfDeleteForPlaylist;

  // Reused UPDATE of the five recognition columns of one row, keyed by id; bound and released by
  // setRecognition only.
  private final SharedSQLiteStatement __preparedStmtOfSetRecognition;

  // Builds the insert adapter and the two shared statements once, so later calls only bind values
  // and execute. The SQL text of each is fixed here, and the bind positions used elsewhere depend
  // on the placeholder order in these strings.
  public ChannelDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChannelEntity = new EntityInsertionAdapter<ChannelEntity>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE overwrites any existing row that clashes on a unique key instead of
        // failing. nullif(?, 0) turns an id of 0 into NULL, so an entity built with id 0 does not
        // store 0 as its key, while any other id is written as given and replaces the row that
        // already has it.
        return "INSERT OR REPLACE INTO `channels` (`id`,`playlistId`,`channelKey`,`name`,`streamUrl`,`logoUrl`,`groupTitle`,`tvgId`,`tvgName`,`orderIndex`,`networkId`,`variantLabel`,`qualityRank`,`coreName`,`isHeader`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills placeholders 1 to 15 in the exact order of the column list above; adding or moving a
      // column means changing both the query and these positions together.
      @Override
      public void bind(final SupportSQLiteStatement statement,
          final ChannelEntity entity) {
        // The raw id goes in unchanged; the nullif in the SQL, not this bind, handles the 0 case.
        // For example an id of 0 is bound as 0 and then stored as NULL, while 17 is stored as 17.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getPlaylistId());
        statement.bindString(3, entity.getChannelKey());
        statement.bindString(4, entity.getName());
        statement.bindString(5, entity.getStreamUrl());
        // logoUrl, tvgId, tvgName and networkId are the only columns bound with a null check here;
        // every other text column is bound directly, so the entity must carry a non-null value for
        // those.
        if (entity.getLogoUrl() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getLogoUrl());
        }
        statement.bindString(7, entity.getGroupTitle());
        if (entity.getTvgId() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getTvgId());
        }
        if (entity.getTvgName() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getTvgName());
        }
        statement.bindLong(10, entity.getOrderIndex());
        if (entity.getNetworkId() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getNetworkId());
        }
        statement.bindString(12, entity.getVariantLabel());
        statement.bindLong(13, entity.getQualityRank());
        statement.bindString(14, entity.getCoreName());
        // isHeader is stored as the integer 1 or 0; the reads below treat any nonzero value as
        // true.
        final int _tmp = entity.isHeader() ? 1 : 0;
        statement.bindLong(15, _tmp);
      }
    };
    // Deletes every channel of one playlist; the single placeholder is the playlist id.
    this.__preparedStmtOfDeleteForPlaylist = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM channels WHERE playlistId=?";
        return _query;
      }
    };
    // Placeholder order is networkId, variantLabel, qualityRank, coreName, isHeader, then id as
    // the sixth; setRecognition binds in exactly this order.
    this.__preparedStmtOfSetRecognition = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE channels SET networkId=?, variantLabel=?, qualityRank=?, coreName=?, isHeader=? WHERE id=?";
        return _query;
      }
    };
  }

  // Empty because every column maps to a long, int, String or a boolean kept as 0 or 1, so no type
  // converters are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Writes all given channels in one transaction, so either every row is stored or, if one insert
  // throws, none are. An empty list commits a transaction with no rows. Two entities in the list
  // with the same nonzero id leave only the later one, because OR REPLACE overwrites the earlier
  // row.
  @Override
  public Object insertAll(final List<ChannelEntity> channels, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // endTransaction in finally commits only when setTransactionSuccessful was reached; an
        // exception from insert skips that call and the whole batch is rolled back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfChannelEntity.insert(channels);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Runs the body that ChannelDao.DefaultImpls provides for this method, passing this DAO in,
  // inside withTransaction so all of its database steps commit together or roll back together. The
  // continuation is cast to the raw type to fit that helper's signature.
  @Override
  public Object replaceForPlaylist(final long playlistId, final List<ChannelEntity> channels,
      final Continuation<? super Unit> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> {
      return ChannelDao.DefaultImpls.replaceForPlaylist(this, playlistId, channels, (Continuation) __cont);
    }, $completion);
  }

  // Removes every channel whose playlistId matches; a playlist with no channels simply deletes
  // nothing and still completes normally.
  @Override
  public Object deleteForPlaylist(final long playlistId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement is acquired first and released in the outer finally, so it goes
        // back for reuse even when the delete or the transaction throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteForPlaylist.acquire();
        int _argIndex = 1;
        // The playlist id is the only parameter, at position 1.
        _stmt.bindLong(_argIndex, playlistId);
        try {
          // The transaction opens after binding; setTransactionSuccessful runs only after the
          // delete returns, so a failing delete is rolled back.
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteForPlaylist.release(_stmt);
        }
      }
    }, $completion);
  }

  // Overwrites networkId, variantLabel, qualityRank, coreName and isHeader of the row with the
  // given id and leaves all other columns alone. An id with no row updates nothing and is not
  // reported. For example setRecognition(42, null, "HD", 3, "news", false) gives row 42 a NULL
  // networkId, which makes it count again in getUnmatchedCores because its coreName is non-empty
  // and it is not a header.
  @Override
  public Object setRecognition(final long id, final String networkId, final String variantLabel,
      final int qualityRank, final String coreName, final boolean isHeader,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetRecognition.acquire();
        int _argIndex = 1;
        // networkId is the only parameter that may be null; passing null clears the stored network
        // id rather than keeping the old one.
        if (networkId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, networkId);
        }
        _argIndex = 2;
        // variantLabel and coreName below are bound without a null check, so callers must pass
        // non-null strings.
        _stmt.bindString(_argIndex, variantLabel);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, qualityRank);
        _argIndex = 4;
        _stmt.bindString(_argIndex, coreName);
        _argIndex = 5;
        // Same 1 or 0 encoding as the insert, so reads decode it the same way.
        final int _tmp = isHeader ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 6;
        // The row key goes last, matching the WHERE placeholder at position 6.
        _stmt.bindLong(_argIndex, id);
        // Same pattern as deleteForPlaylist: commit only after the update returns, and release the
        // statement in the outer finally whatever happens.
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
          __preparedStmtOfSetRecognition.release(_stmt);
        }
      }
    }, $completion);
  }

  // Groups rows that have no networkId, are not headers and have a non-empty coreName, one result
  // per coreName with its count and the smallest name and groupTitle as samples. The biggest
  // groups come first and ties are broken by coreName. For example three rows with coreName "abc",
  // names "B", "A", "C" and groups "x", "y", "x" give one UnmatchedCore("abc", "A", 3, "x").
  @Override
  public Object getUnmatchedCores(final Continuation<? super List<UnmatchedCore>> $completion) {
    final String _sql = "SELECT coreName AS coreName, MIN(name) AS sampleName, COUNT(*) AS cnt, MIN(groupTitle) AS sampleGroup FROM channels WHERE networkId IS NULL AND isHeader = 0 AND coreName != '' GROUP BY coreName ORDER BY cnt DESC, coreName ASC";
    // The 0 is the number of bind arguments; this query takes none.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The signal is handed to execute so that cancelling the calling coroutine can stop the
    // running query.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // false means the callable is not wrapped in a transaction; this is a single SELECT.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<UnmatchedCore>>() {
      @Override
      public List<UnmatchedCore> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // getCount sizes the list up front so adding rows never grows it; an empty result gives
          // an empty list, never null.
          final List<UnmatchedCore> _result = new ArrayList<UnmatchedCore>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final UnmatchedCore _item;
            final String _tmpCoreName;
            // Columns are read by position 0 to 3, which matches the order of the SELECT list:
            // coreName, sampleName, cnt, sampleGroup. Reordering the SELECT requires changing
            // these indices.
            _tmpCoreName = _cursor.getString(0);
            final String _tmpSampleName;
            _tmpSampleName = _cursor.getString(1);
            final int _tmpCount;
            _tmpCount = _cursor.getInt(2);
            final String _tmpSampleGroup;
            _tmpSampleGroup = _cursor.getString(3);
            _item = new UnmatchedCore(_tmpCoreName,_tmpSampleName,_tmpCount,_tmpSampleGroup);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed and the query released in finally, even on error. The query
          // object is not used again after this; each call acquires a fresh one.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Emits the channels of enabled playlists only, ordered first by the playlist's sortIndex and
  // then by each channel's orderIndex within its playlist. The query is acquired once here and
  // reused each time the Flow runs it again, which happens when channels or playlists change.
  @Override
  public Flow observeAll() {
    final String _sql = "SELECT c.* FROM channels c JOIN playlists p ON c.playlistId = p.id WHERE p.enabled = 1 ORDER BY p.sortIndex ASC, c.orderIndex ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // true runs the callable inside a transaction; the table array lists both tables in the join,
    // so toggling a playlist's enabled flag also produces a new list.
    return CoroutinesRoom.createFlow(__db, true, new String[] {"channels","playlists"}, new Callable<List<ChannelEntity>>() {
      @Override
      public List<ChannelEntity> call() throws Exception {
        // The read runs in its own transaction so that each emitted list reflects one state of the
        // database; it is marked successful only after every row is mapped.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            // Indices are looked up by column name because c.* is used, so the mapping does not
            // depend on where each column sits in the table.
            final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
            final int _cursorIndexOfPlaylistId = CursorUtil.getColumnIndex(_cursor, "playlistId");
            final int _cursorIndexOfChannelKey = CursorUtil.getColumnIndex(_cursor, "channelKey");
            final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
            final int _cursorIndexOfStreamUrl = CursorUtil.getColumnIndex(_cursor, "streamUrl");
            final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndex(_cursor, "logoUrl");
            final int _cursorIndexOfGroupTitle = CursorUtil.getColumnIndex(_cursor, "groupTitle");
            final int _cursorIndexOfTvgId = CursorUtil.getColumnIndex(_cursor, "tvgId");
            final int _cursorIndexOfTvgName = CursorUtil.getColumnIndex(_cursor, "tvgName");
            final int _cursorIndexOfOrderIndex = CursorUtil.getColumnIndex(_cursor, "orderIndex");
            final int _cursorIndexOfNetworkId = CursorUtil.getColumnIndex(_cursor, "networkId");
            final int _cursorIndexOfVariantLabel = CursorUtil.getColumnIndex(_cursor, "variantLabel");
            final int _cursorIndexOfQualityRank = CursorUtil.getColumnIndex(_cursor, "qualityRank");
            final int _cursorIndexOfCoreName = CursorUtil.getColumnIndex(_cursor, "coreName");
            final int _cursorIndexOfIsHeader = CursorUtil.getColumnIndex(_cursor, "isHeader");
            // Rows are collected in query order, which is the playlist then channel order set by
            // ORDER BY.
            final List<ChannelEntity> _result = new ArrayList<ChannelEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final ChannelEntity _item;
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final long _tmpPlaylistId;
              _tmpPlaylistId = _cursor.getLong(_cursorIndexOfPlaylistId);
              final String _tmpChannelKey;
              _tmpChannelKey = _cursor.getString(_cursorIndexOfChannelKey);
              final String _tmpName;
              _tmpName = _cursor.getString(_cursorIndexOfName);
              final String _tmpStreamUrl;
              _tmpStreamUrl = _cursor.getString(_cursorIndexOfStreamUrl);
              final String _tmpLogoUrl;
              // Only the four nullable columns are checked with isNull; the other text columns are
              // read directly with getString.
              if (_cursor.isNull(_cursorIndexOfLogoUrl)) {
                _tmpLogoUrl = null;
              } else {
                _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
              }
              final String _tmpGroupTitle;
              _tmpGroupTitle = _cursor.getString(_cursorIndexOfGroupTitle);
              final String _tmpTvgId;
              if (_cursor.isNull(_cursorIndexOfTvgId)) {
                _tmpTvgId = null;
              } else {
                _tmpTvgId = _cursor.getString(_cursorIndexOfTvgId);
              }
              final String _tmpTvgName;
              if (_cursor.isNull(_cursorIndexOfTvgName)) {
                _tmpTvgName = null;
              } else {
                _tmpTvgName = _cursor.getString(_cursorIndexOfTvgName);
              }
              final int _tmpOrderIndex;
              // orderIndex and qualityRank are read as int even though they were written with
              // bindLong.
              _tmpOrderIndex = _cursor.getInt(_cursorIndexOfOrderIndex);
              final String _tmpNetworkId;
              if (_cursor.isNull(_cursorIndexOfNetworkId)) {
                _tmpNetworkId = null;
              } else {
                _tmpNetworkId = _cursor.getString(_cursorIndexOfNetworkId);
              }
              final String _tmpVariantLabel;
              _tmpVariantLabel = _cursor.getString(_cursorIndexOfVariantLabel);
              final int _tmpQualityRank;
              _tmpQualityRank = _cursor.getInt(_cursorIndexOfQualityRank);
              final String _tmpCoreName;
              _tmpCoreName = _cursor.getString(_cursorIndexOfCoreName);
              final boolean _tmpIsHeader;
              final int _tmp;
              // Decodes the stored flag: 1 becomes true and 0 becomes false, and any other nonzero
              // value also becomes true.
              _tmp = _cursor.getInt(_cursorIndexOfIsHeader);
              _tmpIsHeader = _tmp != 0;
              // Arguments follow the same order as the insert column list, from id through
              // isHeader; the ChannelEntity constructor must keep that order for this mapping to
              // stay correct.
              _item = new ChannelEntity(_tmpId,_tmpPlaylistId,_tmpChannelKey,_tmpName,_tmpStreamUrl,_tmpLogoUrl,_tmpGroupTitle,_tmpTvgId,_tmpTvgName,_tmpOrderIndex,_tmpNetworkId,_tmpVariantLabel,_tmpQualityRank,_tmpCoreName,_tmpIsHeader);
              _result.add(_item);
            }
            // Commits the read-only transaction; nothing was written, so this only ends it
            // cleanly.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // The cursor is closed on every run, but the query itself is kept because the Flow may
            // run it again.
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // The query is released only when this callable is finalized, because every re-run of the
      // Flow reuses the same bound query; releasing it in call would break the next emission.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Returns every channel in the table regardless of playlist, enabled state or hidden status. The
  // SQL has no ORDER BY, so the order of the list is whatever the database returns.
  @Override
  public Object getAllOnce(final Continuation<? super List<ChannelEntity>> $completion) {
    final String _sql = "SELECT * FROM channels";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ChannelEntity>>() {
      @Override
      public List<ChannelEntity> call() throws Exception {
        // Not run inside a transaction; the single SELECT is executed and mapped directly.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indices come from names, as in the observed reads, since SELECT * leaves the
          // column order to the table.
          final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
          final int _cursorIndexOfPlaylistId = CursorUtil.getColumnIndex(_cursor, "playlistId");
          final int _cursorIndexOfChannelKey = CursorUtil.getColumnIndex(_cursor, "channelKey");
          final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
          final int _cursorIndexOfStreamUrl = CursorUtil.getColumnIndex(_cursor, "streamUrl");
          final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndex(_cursor, "logoUrl");
          final int _cursorIndexOfGroupTitle = CursorUtil.getColumnIndex(_cursor, "groupTitle");
          final int _cursorIndexOfTvgId = CursorUtil.getColumnIndex(_cursor, "tvgId");
          final int _cursorIndexOfTvgName = CursorUtil.getColumnIndex(_cursor, "tvgName");
          final int _cursorIndexOfOrderIndex = CursorUtil.getColumnIndex(_cursor, "orderIndex");
          final int _cursorIndexOfNetworkId = CursorUtil.getColumnIndex(_cursor, "networkId");
          final int _cursorIndexOfVariantLabel = CursorUtil.getColumnIndex(_cursor, "variantLabel");
          final int _cursorIndexOfQualityRank = CursorUtil.getColumnIndex(_cursor, "qualityRank");
          final int _cursorIndexOfCoreName = CursorUtil.getColumnIndex(_cursor, "coreName");
          final int _cursorIndexOfIsHeader = CursorUtil.getColumnIndex(_cursor, "isHeader");
          // A table with no rows gives an empty list.
          final List<ChannelEntity> _result = new ArrayList<ChannelEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ChannelEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpPlaylistId;
            _tmpPlaylistId = _cursor.getLong(_cursorIndexOfPlaylistId);
            final String _tmpChannelKey;
            _tmpChannelKey = _cursor.getString(_cursorIndexOfChannelKey);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpStreamUrl;
            _tmpStreamUrl = _cursor.getString(_cursorIndexOfStreamUrl);
            final String _tmpLogoUrl;
            // Null-checked the same way as elsewhere: only logoUrl, tvgId, tvgName and networkId
            // may come back as null.
            if (_cursor.isNull(_cursorIndexOfLogoUrl)) {
              _tmpLogoUrl = null;
            } else {
              _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
            }
            final String _tmpGroupTitle;
            _tmpGroupTitle = _cursor.getString(_cursorIndexOfGroupTitle);
            final String _tmpTvgId;
            if (_cursor.isNull(_cursorIndexOfTvgId)) {
              _tmpTvgId = null;
            } else {
              _tmpTvgId = _cursor.getString(_cursorIndexOfTvgId);
            }
            final String _tmpTvgName;
            if (_cursor.isNull(_cursorIndexOfTvgName)) {
              _tmpTvgName = null;
            } else {
              _tmpTvgName = _cursor.getString(_cursorIndexOfTvgName);
            }
            final int _tmpOrderIndex;
            _tmpOrderIndex = _cursor.getInt(_cursorIndexOfOrderIndex);
            final String _tmpNetworkId;
            if (_cursor.isNull(_cursorIndexOfNetworkId)) {
              _tmpNetworkId = null;
            } else {
              _tmpNetworkId = _cursor.getString(_cursorIndexOfNetworkId);
            }
            final String _tmpVariantLabel;
            _tmpVariantLabel = _cursor.getString(_cursorIndexOfVariantLabel);
            final int _tmpQualityRank;
            _tmpQualityRank = _cursor.getInt(_cursorIndexOfQualityRank);
            final String _tmpCoreName;
            _tmpCoreName = _cursor.getString(_cursorIndexOfCoreName);
            final boolean _tmpIsHeader;
            final int _tmp;
            // The stored 0 or 1 is turned back into a boolean, with any nonzero value read as
            // true.
            _tmp = _cursor.getInt(_cursorIndexOfIsHeader);
            _tmpIsHeader = _tmp != 0;
            // Built with the same argument order as the other reads, from id through isHeader.
            _item = new ChannelEntity(_tmpId,_tmpPlaylistId,_tmpChannelKey,_tmpName,_tmpStreamUrl,_tmpLogoUrl,_tmpGroupTitle,_tmpTvgId,_tmpTvgName,_tmpOrderIndex,_tmpNetworkId,_tmpVariantLabel,_tmpQualityRank,_tmpCoreName,_tmpIsHeader);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing and releasing in finally frees the cursor and the query even if mapping a row
          // throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Emits one playlist's channels by orderIndex and runs again whenever the channels table
  // changes. Only channels is watched, so changes to the playlists table do not trigger a new
  // list. A playlist with no channels emits an empty list.
  @Override
  public Flow observeForPlaylist(final long playlistId) {
    final String _sql = "SELECT * FROM channels WHERE playlistId=? ORDER BY orderIndex ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is bound once when the Flow is created, so every re-run queries the same playlist; a
    // different playlist needs a new call.
    _statement.bindLong(_argIndex, playlistId);
    // true runs each emission's read inside a transaction, and "channels" is the only table whose
    // changes trigger a rerun.
    return CoroutinesRoom.createFlow(__db, true, new String[] {"channels"}, new Callable<List<ChannelEntity>>() {
      @Override
      public List<ChannelEntity> call() throws Exception {
        // Same transaction wrapping as observeAll, so one emission sees one consistent state.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            // Name-based lookups keep this mapping independent of the table's column order.
            final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
            final int _cursorIndexOfPlaylistId = CursorUtil.getColumnIndex(_cursor, "playlistId");
            final int _cursorIndexOfChannelKey = CursorUtil.getColumnIndex(_cursor, "channelKey");
            final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
            final int _cursorIndexOfStreamUrl = CursorUtil.getColumnIndex(_cursor, "streamUrl");
            final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndex(_cursor, "logoUrl");
            final int _cursorIndexOfGroupTitle = CursorUtil.getColumnIndex(_cursor, "groupTitle");
            final int _cursorIndexOfTvgId = CursorUtil.getColumnIndex(_cursor, "tvgId");
            final int _cursorIndexOfTvgName = CursorUtil.getColumnIndex(_cursor, "tvgName");
            final int _cursorIndexOfOrderIndex = CursorUtil.getColumnIndex(_cursor, "orderIndex");
            final int _cursorIndexOfNetworkId = CursorUtil.getColumnIndex(_cursor, "networkId");
            final int _cursorIndexOfVariantLabel = CursorUtil.getColumnIndex(_cursor, "variantLabel");
            final int _cursorIndexOfQualityRank = CursorUtil.getColumnIndex(_cursor, "qualityRank");
            final int _cursorIndexOfCoreName = CursorUtil.getColumnIndex(_cursor, "coreName");
            final int _cursorIndexOfIsHeader = CursorUtil.getColumnIndex(_cursor, "isHeader");
            // Rows arrive already sorted by orderIndex because of the ORDER BY clause.
            final List<ChannelEntity> _result = new ArrayList<ChannelEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final ChannelEntity _item;
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final long _tmpPlaylistId;
              _tmpPlaylistId = _cursor.getLong(_cursorIndexOfPlaylistId);
              final String _tmpChannelKey;
              _tmpChannelKey = _cursor.getString(_cursorIndexOfChannelKey);
              final String _tmpName;
              _tmpName = _cursor.getString(_cursorIndexOfName);
              final String _tmpStreamUrl;
              _tmpStreamUrl = _cursor.getString(_cursorIndexOfStreamUrl);
              final String _tmpLogoUrl;
              // Nullable columns become Java null; the rest are read as they are stored.
              if (_cursor.isNull(_cursorIndexOfLogoUrl)) {
                _tmpLogoUrl = null;
              } else {
                _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
              }
              final String _tmpGroupTitle;
              _tmpGroupTitle = _cursor.getString(_cursorIndexOfGroupTitle);
              final String _tmpTvgId;
              if (_cursor.isNull(_cursorIndexOfTvgId)) {
                _tmpTvgId = null;
              } else {
                _tmpTvgId = _cursor.getString(_cursorIndexOfTvgId);
              }
              final String _tmpTvgName;
              if (_cursor.isNull(_cursorIndexOfTvgName)) {
                _tmpTvgName = null;
              } else {
                _tmpTvgName = _cursor.getString(_cursorIndexOfTvgName);
              }
              final int _tmpOrderIndex;
              _tmpOrderIndex = _cursor.getInt(_cursorIndexOfOrderIndex);
              final String _tmpNetworkId;
              if (_cursor.isNull(_cursorIndexOfNetworkId)) {
                _tmpNetworkId = null;
              } else {
                _tmpNetworkId = _cursor.getString(_cursorIndexOfNetworkId);
              }
              final String _tmpVariantLabel;
              _tmpVariantLabel = _cursor.getString(_cursorIndexOfVariantLabel);
              final int _tmpQualityRank;
              _tmpQualityRank = _cursor.getInt(_cursorIndexOfQualityRank);
              final String _tmpCoreName;
              _tmpCoreName = _cursor.getString(_cursorIndexOfCoreName);
              final boolean _tmpIsHeader;
              final int _tmp;
              // 0 decodes as false, and any nonzero value as true.
              _tmp = _cursor.getInt(_cursorIndexOfIsHeader);
              _tmpIsHeader = _tmp != 0;
              _item = new ChannelEntity(_tmpId,_tmpPlaylistId,_tmpChannelKey,_tmpName,_tmpStreamUrl,_tmpLogoUrl,_tmpGroupTitle,_tmpTvgId,_tmpTvgName,_tmpOrderIndex,_tmpNetworkId,_tmpVariantLabel,_tmpQualityRank,_tmpCoreName,_tmpIsHeader);
              _result.add(_item);
            }
            // Marks the read-only transaction successful before the list is returned.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // The bound query is kept across emissions and given back only when this callable is
      // finalized.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // One-shot version of observeForPlaylist: same SQL and ordering, read once without a transaction
  // and released right after.
  @Override
  public Object getForPlaylist(final long playlistId, final Continuation<? super List<ChannelEntity>> $completion) {
    final String _sql = "SELECT * FROM channels WHERE playlistId=? ORDER BY orderIndex ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The playlist id is the only argument, at position 1.
    _statement.bindLong(_argIndex, playlistId);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ChannelEntity>>() {
      @Override
      public List<ChannelEntity> call() throws Exception {
        // The query is run once and the cursor mapped straight into entities.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Index lookups by name, as in the other SELECT * reads.
          final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
          final int _cursorIndexOfPlaylistId = CursorUtil.getColumnIndex(_cursor, "playlistId");
          final int _cursorIndexOfChannelKey = CursorUtil.getColumnIndex(_cursor, "channelKey");
          final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
          final int _cursorIndexOfStreamUrl = CursorUtil.getColumnIndex(_cursor, "streamUrl");
          final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndex(_cursor, "logoUrl");
          final int _cursorIndexOfGroupTitle = CursorUtil.getColumnIndex(_cursor, "groupTitle");
          final int _cursorIndexOfTvgId = CursorUtil.getColumnIndex(_cursor, "tvgId");
          final int _cursorIndexOfTvgName = CursorUtil.getColumnIndex(_cursor, "tvgName");
          final int _cursorIndexOfOrderIndex = CursorUtil.getColumnIndex(_cursor, "orderIndex");
          final int _cursorIndexOfNetworkId = CursorUtil.getColumnIndex(_cursor, "networkId");
          final int _cursorIndexOfVariantLabel = CursorUtil.getColumnIndex(_cursor, "variantLabel");
          final int _cursorIndexOfQualityRank = CursorUtil.getColumnIndex(_cursor, "qualityRank");
          final int _cursorIndexOfCoreName = CursorUtil.getColumnIndex(_cursor, "coreName");
          final int _cursorIndexOfIsHeader = CursorUtil.getColumnIndex(_cursor, "isHeader");
          // An unknown playlist id gives an empty list, not null.
          final List<ChannelEntity> _result = new ArrayList<ChannelEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ChannelEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpPlaylistId;
            _tmpPlaylistId = _cursor.getLong(_cursorIndexOfPlaylistId);
            final String _tmpChannelKey;
            _tmpChannelKey = _cursor.getString(_cursorIndexOfChannelKey);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpStreamUrl;
            _tmpStreamUrl = _cursor.getString(_cursorIndexOfStreamUrl);
            final String _tmpLogoUrl;
            // The four nullable columns map to null when empty in the database.
            if (_cursor.isNull(_cursorIndexOfLogoUrl)) {
              _tmpLogoUrl = null;
            } else {
              _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
            }
            final String _tmpGroupTitle;
            _tmpGroupTitle = _cursor.getString(_cursorIndexOfGroupTitle);
            final String _tmpTvgId;
            if (_cursor.isNull(_cursorIndexOfTvgId)) {
              _tmpTvgId = null;
            } else {
              _tmpTvgId = _cursor.getString(_cursorIndexOfTvgId);
            }
            final String _tmpTvgName;
            if (_cursor.isNull(_cursorIndexOfTvgName)) {
              _tmpTvgName = null;
            } else {
              _tmpTvgName = _cursor.getString(_cursorIndexOfTvgName);
            }
            final int _tmpOrderIndex;
            _tmpOrderIndex = _cursor.getInt(_cursorIndexOfOrderIndex);
            final String _tmpNetworkId;
            if (_cursor.isNull(_cursorIndexOfNetworkId)) {
              _tmpNetworkId = null;
            } else {
              _tmpNetworkId = _cursor.getString(_cursorIndexOfNetworkId);
            }
            final String _tmpVariantLabel;
            _tmpVariantLabel = _cursor.getString(_cursorIndexOfVariantLabel);
            final int _tmpQualityRank;
            _tmpQualityRank = _cursor.getInt(_cursorIndexOfQualityRank);
            final String _tmpCoreName;
            _tmpCoreName = _cursor.getString(_cursorIndexOfCoreName);
            final boolean _tmpIsHeader;
            final int _tmp;
            // Stored 0 or 1 read back as false or true.
            _tmp = _cursor.getInt(_cursorIndexOfIsHeader);
            _tmpIsHeader = _tmp != 0;
            _item = new ChannelEntity(_tmpId,_tmpPlaylistId,_tmpChannelKey,_tmpName,_tmpStreamUrl,_tmpLogoUrl,_tmpGroupTitle,_tmpTvgId,_tmpTvgName,_tmpOrderIndex,_tmpNetworkId,_tmpVariantLabel,_tmpQualityRank,_tmpCoreName,_tmpIsHeader);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Both the cursor and the one-shot query are freed in finally.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Channels of one playlist whose groupTitle equals group, by orderIndex. The equality uses the
  // column's own collation, with no NOCASE as used for ordering in getGroups, so a title differing
  // only in letter case may not match. Hidden channels are included; getActiveChannelsInGroup
  // leaves them out.
  @Override
  public Object getChannelsInGroup(final long playlistId, final String group,
      final Continuation<? super List<ChannelEntity>> $completion) {
    final String _sql = "SELECT * FROM channels WHERE playlistId=? AND groupTitle=? ORDER BY orderIndex ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Binds the playlist id as the first argument.
    _statement.bindLong(_argIndex, playlistId);
    _argIndex = 2;
    // group is bound with bindString at position 2 without a null check, so callers must pass a
    // non-null title.
    _statement.bindString(_argIndex, group);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ChannelEntity>>() {
      @Override
      public List<ChannelEntity> call() throws Exception {
        // Executes once, outside a transaction.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indices are found by name for SELECT *.
          final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
          final int _cursorIndexOfPlaylistId = CursorUtil.getColumnIndex(_cursor, "playlistId");
          final int _cursorIndexOfChannelKey = CursorUtil.getColumnIndex(_cursor, "channelKey");
          final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
          final int _cursorIndexOfStreamUrl = CursorUtil.getColumnIndex(_cursor, "streamUrl");
          final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndex(_cursor, "logoUrl");
          final int _cursorIndexOfGroupTitle = CursorUtil.getColumnIndex(_cursor, "groupTitle");
          final int _cursorIndexOfTvgId = CursorUtil.getColumnIndex(_cursor, "tvgId");
          final int _cursorIndexOfTvgName = CursorUtil.getColumnIndex(_cursor, "tvgName");
          final int _cursorIndexOfOrderIndex = CursorUtil.getColumnIndex(_cursor, "orderIndex");
          final int _cursorIndexOfNetworkId = CursorUtil.getColumnIndex(_cursor, "networkId");
          final int _cursorIndexOfVariantLabel = CursorUtil.getColumnIndex(_cursor, "variantLabel");
          final int _cursorIndexOfQualityRank = CursorUtil.getColumnIndex(_cursor, "qualityRank");
          final int _cursorIndexOfCoreName = CursorUtil.getColumnIndex(_cursor, "coreName");
          final int _cursorIndexOfIsHeader = CursorUtil.getColumnIndex(_cursor, "isHeader");
          // No matching rows give an empty list.
          final List<ChannelEntity> _result = new ArrayList<ChannelEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ChannelEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpPlaylistId;
            _tmpPlaylistId = _cursor.getLong(_cursorIndexOfPlaylistId);
            final String _tmpChannelKey;
            _tmpChannelKey = _cursor.getString(_cursorIndexOfChannelKey);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpStreamUrl;
            _tmpStreamUrl = _cursor.getString(_cursorIndexOfStreamUrl);
            final String _tmpLogoUrl;
            // Same null handling for the four optional columns.
            if (_cursor.isNull(_cursorIndexOfLogoUrl)) {
              _tmpLogoUrl = null;
            } else {
              _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
            }
            final String _tmpGroupTitle;
            _tmpGroupTitle = _cursor.getString(_cursorIndexOfGroupTitle);
            final String _tmpTvgId;
            if (_cursor.isNull(_cursorIndexOfTvgId)) {
              _tmpTvgId = null;
            } else {
              _tmpTvgId = _cursor.getString(_cursorIndexOfTvgId);
            }
            final String _tmpTvgName;
            if (_cursor.isNull(_cursorIndexOfTvgName)) {
              _tmpTvgName = null;
            } else {
              _tmpTvgName = _cursor.getString(_cursorIndexOfTvgName);
            }
            final int _tmpOrderIndex;
            _tmpOrderIndex = _cursor.getInt(_cursorIndexOfOrderIndex);
            final String _tmpNetworkId;
            if (_cursor.isNull(_cursorIndexOfNetworkId)) {
              _tmpNetworkId = null;
            } else {
              _tmpNetworkId = _cursor.getString(_cursorIndexOfNetworkId);
            }
            final String _tmpVariantLabel;
            _tmpVariantLabel = _cursor.getString(_cursorIndexOfVariantLabel);
            final int _tmpQualityRank;
            _tmpQualityRank = _cursor.getInt(_cursorIndexOfQualityRank);
            final String _tmpCoreName;
            _tmpCoreName = _cursor.getString(_cursorIndexOfCoreName);
            final boolean _tmpIsHeader;
            final int _tmp;
            // isHeader decoded from its stored integer.
            _tmp = _cursor.getInt(_cursorIndexOfIsHeader);
            _tmpIsHeader = _tmp != 0;
            _item = new ChannelEntity(_tmpId,_tmpPlaylistId,_tmpChannelKey,_tmpName,_tmpStreamUrl,_tmpLogoUrl,_tmpGroupTitle,_tmpTvgId,_tmpTvgName,_tmpOrderIndex,_tmpNetworkId,_tmpVariantLabel,_tmpQualityRank,_tmpCoreName,_tmpIsHeader);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Cursor and query are freed on every path out of the call.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Same as getChannelsInGroup but drops any row whose channelKey appears in hidden_channels. The
  // subquery is not limited to this playlist, so a key hidden anywhere is hidden here too. For
  // example if a group holds keys "a", "b", "c" and hidden_channels holds "b", the result is the
  // rows for "a" and "c".
  @Override
  public Object getActiveChannelsInGroup(final long playlistId, final String group,
      final Continuation<? super List<ChannelEntity>> $completion) {
    final String _sql = "SELECT * FROM channels WHERE playlistId=? AND groupTitle=? AND channelKey NOT IN (SELECT channelKey FROM hidden_channels) ORDER BY orderIndex ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Position 1 is the playlist id and position 2 the group title, matching the two placeholders
    // in the SQL.
    _statement.bindLong(_argIndex, playlistId);
    _argIndex = 2;
    _statement.bindString(_argIndex, group);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ChannelEntity>>() {
      @Override
      public List<ChannelEntity> call() throws Exception {
        // A single SELECT run without a transaction; the hidden filter is applied inside the
        // database.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indices by name, as for the other SELECT * queries.
          final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
          final int _cursorIndexOfPlaylistId = CursorUtil.getColumnIndex(_cursor, "playlistId");
          final int _cursorIndexOfChannelKey = CursorUtil.getColumnIndex(_cursor, "channelKey");
          final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
          final int _cursorIndexOfStreamUrl = CursorUtil.getColumnIndex(_cursor, "streamUrl");
          final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndex(_cursor, "logoUrl");
          final int _cursorIndexOfGroupTitle = CursorUtil.getColumnIndex(_cursor, "groupTitle");
          final int _cursorIndexOfTvgId = CursorUtil.getColumnIndex(_cursor, "tvgId");
          final int _cursorIndexOfTvgName = CursorUtil.getColumnIndex(_cursor, "tvgName");
          final int _cursorIndexOfOrderIndex = CursorUtil.getColumnIndex(_cursor, "orderIndex");
          final int _cursorIndexOfNetworkId = CursorUtil.getColumnIndex(_cursor, "networkId");
          final int _cursorIndexOfVariantLabel = CursorUtil.getColumnIndex(_cursor, "variantLabel");
          final int _cursorIndexOfQualityRank = CursorUtil.getColumnIndex(_cursor, "qualityRank");
          final int _cursorIndexOfCoreName = CursorUtil.getColumnIndex(_cursor, "coreName");
          final int _cursorIndexOfIsHeader = CursorUtil.getColumnIndex(_cursor, "isHeader");
          // If every channel of the group is hidden, the result is an empty list.
          final List<ChannelEntity> _result = new ArrayList<ChannelEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ChannelEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpPlaylistId;
            _tmpPlaylistId = _cursor.getLong(_cursorIndexOfPlaylistId);
            final String _tmpChannelKey;
            _tmpChannelKey = _cursor.getString(_cursorIndexOfChannelKey);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpStreamUrl;
            _tmpStreamUrl = _cursor.getString(_cursorIndexOfStreamUrl);
            final String _tmpLogoUrl;
            // Optional columns are read as null when the database holds NULL.
            if (_cursor.isNull(_cursorIndexOfLogoUrl)) {
              _tmpLogoUrl = null;
            } else {
              _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
            }
            final String _tmpGroupTitle;
            _tmpGroupTitle = _cursor.getString(_cursorIndexOfGroupTitle);
            final String _tmpTvgId;
            if (_cursor.isNull(_cursorIndexOfTvgId)) {
              _tmpTvgId = null;
            } else {
              _tmpTvgId = _cursor.getString(_cursorIndexOfTvgId);
            }
            final String _tmpTvgName;
            if (_cursor.isNull(_cursorIndexOfTvgName)) {
              _tmpTvgName = null;
            } else {
              _tmpTvgName = _cursor.getString(_cursorIndexOfTvgName);
            }
            final int _tmpOrderIndex;
            _tmpOrderIndex = _cursor.getInt(_cursorIndexOfOrderIndex);
            final String _tmpNetworkId;
            if (_cursor.isNull(_cursorIndexOfNetworkId)) {
              _tmpNetworkId = null;
            } else {
              _tmpNetworkId = _cursor.getString(_cursorIndexOfNetworkId);
            }
            final String _tmpVariantLabel;
            _tmpVariantLabel = _cursor.getString(_cursorIndexOfVariantLabel);
            final int _tmpQualityRank;
            _tmpQualityRank = _cursor.getInt(_cursorIndexOfQualityRank);
            final String _tmpCoreName;
            _tmpCoreName = _cursor.getString(_cursorIndexOfCoreName);
            final boolean _tmpIsHeader;
            final int _tmp;
            // Stored flag turned back into a boolean.
            _tmp = _cursor.getInt(_cursorIndexOfIsHeader);
            _tmpIsHeader = _tmp != 0;
            _item = new ChannelEntity(_tmpId,_tmpPlaylistId,_tmpChannelKey,_tmpName,_tmpStreamUrl,_tmpLogoUrl,_tmpGroupTitle,_tmpTvgId,_tmpTvgName,_tmpOrderIndex,_tmpNetworkId,_tmpVariantLabel,_tmpQualityRank,_tmpCoreName,_tmpIsHeader);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Both resources are released in finally, whatever the outcome.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Lists each non-empty groupTitle of one playlist once, sorted without regard to letter case.
  // For example titles "news", "Movies", "sports" come back as "Movies", "news", "sports". Rows
  // with an empty title are left out, so a playlist whose channels all lack a group gives an empty
  // list.
  @Override
  public Object getGroups(final long playlistId, final Continuation<? super List<String>> $completion) {
    final String _sql = "SELECT DISTINCT groupTitle FROM channels WHERE playlistId=? AND groupTitle != '' ORDER BY groupTitle COLLATE NOCASE ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The playlist id fills the only placeholder.
    _statement.bindLong(_argIndex, playlistId);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        // Run once without a transaction.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _item;
            // The single selected column sits at index 0.
            _item = _cursor.getString(0);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Cursor and query released in finally.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Counts one playlist's channels per non-empty groupTitle, with the same case-insensitive
  // ordering as getGroups. Header rows and hidden channels are counted too. For example groups
  // "news" with 4 rows and "Movies" with 2 give GroupCount("Movies", 2) then GroupCount("news",
  // 4).
  @Override
  public Object getGroupCounts(final long playlistId, final Continuation<? super List<GroupCount>> $completion) {
    final String _sql = "SELECT groupTitle AS groupTitle, COUNT(*) AS cnt FROM channels WHERE playlistId=? AND groupTitle != '' GROUP BY groupTitle ORDER BY groupTitle COLLATE NOCASE ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Only the playlist id is bound.
    _statement.bindLong(_argIndex, playlistId);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<GroupCount>>() {
      @Override
      public List<GroupCount> call() throws Exception {
        // Executed once, outside a transaction.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<GroupCount> _result = new ArrayList<GroupCount>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final GroupCount _item;
            final String _tmpGroupTitle;
            // Position 0 is groupTitle and position 1 is cnt, matching the SELECT list order.
            _tmpGroupTitle = _cursor.getString(0);
            final int _tmpCnt;
            _tmpCnt = _cursor.getInt(1);
            _item = new GroupCount(_tmpGroupTitle,_tmpCnt);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Cursor and query freed on every exit path.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Like getGroupCounts but counts only channels whose channelKey is not in hidden_channels. A
  // group whose channels are all hidden drops out of the result entirely instead of appearing with
  // a count of 0, because it has no rows left to group. For example "news" with 4 rows, 1 of them
  // hidden, gives GroupCount("news", 3).
  @Override
  public Object getActiveGroupCounts(final long playlistId, final Continuation<? super List<GroupCount>> $completion) {
    final String _sql = "SELECT groupTitle AS groupTitle, COUNT(*) AS cnt FROM channels WHERE playlistId=? AND groupTitle != '' AND channelKey NOT IN (SELECT channelKey FROM hidden_channels) GROUP BY groupTitle ORDER BY groupTitle COLLATE NOCASE ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The playlist id is the single bound value.
    _statement.bindLong(_argIndex, playlistId);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<GroupCount>>() {
      @Override
      public List<GroupCount> call() throws Exception {
        // Single SELECT run directly, with the hidden filter evaluated in SQL.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<GroupCount> _result = new ArrayList<GroupCount>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final GroupCount _item;
            final String _tmpGroupTitle;
            // Read by position, in the order of the SELECT list: title first, then count.
            _tmpGroupTitle = _cursor.getString(0);
            final int _tmpCnt;
            _tmpCnt = _cursor.getInt(1);
            _item = new GroupCount(_tmpGroupTitle,_tmpCnt);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Released in finally even if a row fails to map.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns the first row whose channelKey equals key, or null when none does. LIMIT 1 has no
  // ORDER BY, so if the same key exists in several playlists, which of those rows comes back is
  // not fixed by the query.
  @Override
  public Object findByKey(final String key, final Continuation<? super ChannelEntity> $completion) {
    final String _sql = "SELECT * FROM channels WHERE channelKey=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // key is bound with bindString and no null check, so callers must pass a non-null key.
    _statement.bindString(_argIndex, key);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ChannelEntity>() {
      @Override
      public ChannelEntity call() throws Exception {
        // Executed once, outside a transaction.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indices looked up by name before the cursor is moved.
          final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
          final int _cursorIndexOfPlaylistId = CursorUtil.getColumnIndex(_cursor, "playlistId");
          final int _cursorIndexOfChannelKey = CursorUtil.getColumnIndex(_cursor, "channelKey");
          final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
          final int _cursorIndexOfStreamUrl = CursorUtil.getColumnIndex(_cursor, "streamUrl");
          final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndex(_cursor, "logoUrl");
          final int _cursorIndexOfGroupTitle = CursorUtil.getColumnIndex(_cursor, "groupTitle");
          final int _cursorIndexOfTvgId = CursorUtil.getColumnIndex(_cursor, "tvgId");
          final int _cursorIndexOfTvgName = CursorUtil.getColumnIndex(_cursor, "tvgName");
          final int _cursorIndexOfOrderIndex = CursorUtil.getColumnIndex(_cursor, "orderIndex");
          final int _cursorIndexOfNetworkId = CursorUtil.getColumnIndex(_cursor, "networkId");
          final int _cursorIndexOfVariantLabel = CursorUtil.getColumnIndex(_cursor, "variantLabel");
          final int _cursorIndexOfQualityRank = CursorUtil.getColumnIndex(_cursor, "qualityRank");
          final int _cursorIndexOfCoreName = CursorUtil.getColumnIndex(_cursor, "coreName");
          final int _cursorIndexOfIsHeader = CursorUtil.getColumnIndex(_cursor, "isHeader");
          final ChannelEntity _result;
          // moveToFirst returns false on an empty result, which leads to the null return below.
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpPlaylistId;
            _tmpPlaylistId = _cursor.getLong(_cursorIndexOfPlaylistId);
            final String _tmpChannelKey;
            _tmpChannelKey = _cursor.getString(_cursorIndexOfChannelKey);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpStreamUrl;
            _tmpStreamUrl = _cursor.getString(_cursorIndexOfStreamUrl);
            final String _tmpLogoUrl;
            // Nullable columns handled as in the list reads.
            if (_cursor.isNull(_cursorIndexOfLogoUrl)) {
              _tmpLogoUrl = null;
            } else {
              _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
            }
            final String _tmpGroupTitle;
            _tmpGroupTitle = _cursor.getString(_cursorIndexOfGroupTitle);
            final String _tmpTvgId;
            if (_cursor.isNull(_cursorIndexOfTvgId)) {
              _tmpTvgId = null;
            } else {
              _tmpTvgId = _cursor.getString(_cursorIndexOfTvgId);
            }
            final String _tmpTvgName;
            if (_cursor.isNull(_cursorIndexOfTvgName)) {
              _tmpTvgName = null;
            } else {
              _tmpTvgName = _cursor.getString(_cursorIndexOfTvgName);
            }
            final int _tmpOrderIndex;
            _tmpOrderIndex = _cursor.getInt(_cursorIndexOfOrderIndex);
            final String _tmpNetworkId;
            if (_cursor.isNull(_cursorIndexOfNetworkId)) {
              _tmpNetworkId = null;
            } else {
              _tmpNetworkId = _cursor.getString(_cursorIndexOfNetworkId);
            }
            final String _tmpVariantLabel;
            _tmpVariantLabel = _cursor.getString(_cursorIndexOfVariantLabel);
            final int _tmpQualityRank;
            _tmpQualityRank = _cursor.getInt(_cursorIndexOfQualityRank);
            final String _tmpCoreName;
            _tmpCoreName = _cursor.getString(_cursorIndexOfCoreName);
            final boolean _tmpIsHeader;
            final int _tmp;
            // Stored integer flag turned into a boolean.
            _tmp = _cursor.getInt(_cursorIndexOfIsHeader);
            _tmpIsHeader = _tmp != 0;
            _result = new ChannelEntity(_tmpId,_tmpPlaylistId,_tmpChannelKey,_tmpName,_tmpStreamUrl,_tmpLogoUrl,_tmpGroupTitle,_tmpTvgId,_tmpTvgName,_tmpOrderIndex,_tmpNetworkId,_tmpVariantLabel,_tmpQualityRank,_tmpCoreName,_tmpIsHeader);
          } else {
            // No matching row gives null rather than an exception.
            _result = null;
          }
          return _result;
        } finally {
          // Cursor and query are released whether a row was found or not.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Collects every distinct non-null networkId across all channels, from every playlist and
  // including hidden ones. With no ORDER BY, the order of the list is not defined by the query. If
  // no row has a network id, the list is empty.
  @Override
  public Object getPresentNetworkIds(final Continuation<? super List<String>> $completion) {
    final String _sql = "SELECT DISTINCT networkId FROM channels WHERE networkId IS NOT NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        // Run once, without a transaction.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _item;
            // The only selected column is at index 0, and the WHERE clause keeps NULL out of the
            // list.
            _item = _cursor.getString(0);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Cursor and query are freed in finally.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }
}
