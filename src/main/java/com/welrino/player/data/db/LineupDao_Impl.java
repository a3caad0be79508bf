/*
 * Stores and reads TV lineup data in a Room database across three tables: master_lineup (ordered,
 * hideable network rows per source), channel_aliases (per-source alias mappings carrying a country
 * and an addedAt stamp) and channel_networks. Each write runs through CoroutinesRoom.execute and
 * wraps a single insertion adapter or shared DELETE statement in begin, setTransactionSuccessful
 * and end, so a throw rolls the whole call back. Reads come in pairs: get methods run their query
 * once per suspend call and then release it, while observe methods return Flows that rerun one
 * held query whenever their table changes. replaceLineup instead runs the interface's default body
 * inside RoomDatabaseKt.withTransaction. The constructor sets every adapter and statement field,
 * and all methods read them from there.
 */
package com.welrino.player.data.db;

import androidx.room.util.DBUtil;

import androidx.room.RoomDatabaseKt;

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

@SuppressWarnings({"unchecked", "deprecation"})
public final class LineupDao_Impl implements LineupDao {
  // The single database that every adapter, shared statement and query in this class is bound to;
  // each transaction begun on it in a callable is ended in that same callable's finally block.
  private final RoomDatabase __db;

  // Writes master_lineup rows with INSERT OR REPLACE, so a row that clashes with a stored one on a
  // unique constraint overwrites it instead of failing the call.
  private final EntityInsertionAdapter<MasterLineupEntity> __insertionAdapterOfMasterLineupEntity;

  // Shared by upsertAlias and upsertAliases; the same INSERT OR REPLACE rule lets a repeated alias
  // row overwrite the stored one rather than throw.
  private final EntityInsertionAdapter<ChannelAliasEntity> __insertionAdapterOfChannelAliasEntity;

  // Used only by upsertNetworks; rows clashing with stored ones on a unique constraint replace
  // them.
  private final EntityInsertionAdapter<ChannelNetworkEntity> __insertionAdapterOfChannelNetworkEntity;

  // A reusable compiled DELETE; every acquire in this class is paired with a release in a finally
  // block, so the statement returns to the pool even when the delete throws.
  private final SharedSQLiteStatement __preparedStmtOfClearLineup;

  private final SharedSQLiteStatement __preparedStmtOfRemoveAlias;

  private final SharedSQLiteStatement __preparedStmtOfClearAliases;

  private final SharedSQLiteStatement __preparedStmtOfClearNetworks;

  // Runs no SQL itself; each anonymous subclass only supplies SQL text and, for the adapters, how
  // an entity's fields map onto the statement's numbered placeholders.
  public LineupDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMasterLineupEntity = new EntityInsertionAdapter<MasterLineupEntity>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind indices below, source 1, networkId 2, position 3,
        // hidden 4, so a change to either side must be mirrored in the other.
        return "INSERT OR REPLACE INTO `master_lineup` (`source`,`networkId`,`position`,`hidden`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final MasterLineupEntity entity) {
        // bindString is called with no null branch, so source and networkId are expected to be
        // non-null whenever a row is written.
        statement.bindString(1, entity.getSource());
        statement.bindString(2, entity.getNetworkId());
        // Bound as a long but read back with getInt in observeLineup and getLineup, so positions
        // are expected to fit in an int to round-trip unchanged.
        statement.bindLong(3, entity.getPosition());
        // hidden is stored as 0/1
        final int _tmp = entity.getHidden() ? 1 : 0;
        // The read paths turn any nonzero value back into true, so a stored 1 becomes true and a
        // stored 0 becomes false.
        statement.bindLong(4, _tmp);
      }
    };
    this.__insertionAdapterOfChannelAliasEntity = new EntityInsertionAdapter<ChannelAliasEntity>(__db) {
      @Override
      public String createQuery() {
        // Five placeholders map to bind indices 1 through 5 below; addedAt is the column
        // observeAliases sorts by.
        return "INSERT OR REPLACE INTO `channel_aliases` (`source`,`alias`,`networkId`,`country`,`addedAt`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final ChannelAliasEntity entity) {
        statement.bindString(1, entity.getSource());
        statement.bindString(2, entity.getAlias());
        statement.bindString(3, entity.getNetworkId());
        statement.bindString(4, entity.getCountry());
        // addedAt is bound as a long and read back with getLong, so its full range survives the
        // round trip.
        statement.bindLong(5, entity.getAddedAt());
      }
    };
    this.__insertionAdapterOfChannelNetworkEntity = new EntityInsertionAdapter<ChannelNetworkEntity>(__db) {
      @Override
      public String createQuery() {
        // All six columns are bound as plain strings, so aliases and epgIds reach this table
        // already encoded as single strings; no converter runs here.
        return "INSERT OR REPLACE INTO `channel_networks` (`networkId`,`displayName`,`country`,`aliases`,`epgIds`,`genre`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final ChannelNetworkEntity entity) {
        statement.bindString(1, entity.getNetworkId());
        statement.bindString(2, entity.getDisplayName());
        statement.bindString(3, entity.getCountry());
        statement.bindString(4, entity.getAliases());
        statement.bindString(5, entity.getEpgIds());
        statement.bindString(6, entity.getGenre());
      }
    };
    this.__preparedStmtOfClearLineup = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every lineup row for one source and leaves other sources' rows untouched.
        final String _query = "DELETE FROM master_lineup WHERE source=?";
        return _query;
      }
    };
    this.__preparedStmtOfRemoveAlias = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both conditions must match; a source and alias pair with no stored row deletes nothing
        // and raises no error.
        final String _query = "DELETE FROM channel_aliases WHERE source=? AND alias=?";
        return _query;
      }
    };
    this.__preparedStmtOfClearAliases = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Drops every alias of one source while other sources keep theirs.
        final String _query = "DELETE FROM channel_aliases WHERE source=?";
        return _query;
      }
    };
    this.__preparedStmtOfClearNetworks = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause and no placeholder, so every network row is removed regardless of its
        // country or genre.
        final String _query = "DELETE FROM channel_networks";
        return _query;
      }
    };
  }

  @Override
  public Object insertLineup(final List<MasterLineupEntity> rows,
      final Continuation<? super Unit> p1) {
    // The true flag asks CoroutinesRoom to run the callable as a transactional write; inside,
    // begin, setTransactionSuccessful and end make the whole list one unit, so if the third of
    // three rows fails, none of the three stays stored.
    return CoroutinesRoom.execute(__db, true,
        new Callable<Unit>() {
          @Override
          public Unit call() throws Exception {
            __db.beginTransaction();
            try {
              // Binds and executes each row in list order; an empty list inserts nothing and still
              // commits an empty transaction.
              __insertionAdapterOfMasterLineupEntity.insert(rows);
              // Reached only if every insert succeeded; when insert throws this is skipped, and
              // endTransaction in the finally rolls the partial write back.
              __db.setTransactionSuccessful();
              return Unit.INSTANCE;
            } finally {
              __db.endTransaction();
            }
          }
        }, p1);
  }

  // Unlike the other writes this does not use CoroutinesRoom.execute; withTransaction keeps one
  // transaction open across the suspending default body, so the database calls that body makes
  // through this DAO commit or roll back together.
  @Override
  public Object replaceLineup(final String source, final List<MasterLineupEntity> rows,
      final Continuation<? super Unit> p2) {
    // The body is the interface's default method, passed as a lambda to
    // RoomDatabaseKt.withTransaction. It receives the continuation that call supplies, not p2
    // directly.
    return RoomDatabaseKt.withTransaction(__db,
        (continuation) -> replaceLineupBody(source, rows, continuation), p2);
  }

  @Override
  public Object clearLineup(final String source, final Continuation<? super Unit> p) {
    return CoroutinesRoom.execute(__db, true,
        new Callable<Unit>() {
          @Override
          public Unit call() throws Exception {
            // The statement is acquired and bound before the transaction starts, and the outer
            // finally releases it after the inner finally has ended the transaction.
            final SupportSQLiteStatement _stmt = __preparedStmtOfClearLineup.acquire();
            int _argIndex = 1;
            // Index 1 fills the single placeholder in the DELETE text, so the source given here
            // decides which rows are removed.
            _stmt.bindString(_argIndex, source);
            try {
              __db.beginTransaction();
              try {
                // The count of deleted rows is discarded; deleting zero rows is not treated as an
                // error.
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
                return Unit.INSTANCE;
              } finally {
                __db.endTransaction();
              }
            } finally {
              // Returns the compiled statement to the shared slot; without this, later calls could
              // not reuse it.
              __preparedStmtOfClearLineup.release(_stmt);
            }
          }
        }, p);
  }

  @Override
  public Object upsertAlias(final ChannelAliasEntity row, final Continuation<? super Unit> p1) {
    // Writes one alias row in its own transaction, so calling it in a loop commits each row
    // separately, unlike upsertAliases.
    return CoroutinesRoom.execute(__db, true,
        new Callable<Unit>() {
          @Override
          public Unit call() throws Exception {
            __db.beginTransaction();
            try {
              // With INSERT OR REPLACE, writing the same alias again overwrites the stored row,
              // including its addedAt, which can move it in observeAliases' order.
              __insertionAdapterOfChannelAliasEntity.insert(row);
              __db.setTransactionSuccessful();
              return Unit.INSTANCE;
            } finally {
              __db.endTransaction();
            }
          }
        }, p1);
  }

  @Override
  public Object upsertAliases(final List<ChannelAliasEntity> rows, final Continuation<? super Unit> p1) {
    // Writes all given alias rows in one transaction, so either the whole list is stored or, if
    // any row fails, none of it is.
    return CoroutinesRoom.execute(__db, true,
        new Callable<Unit>() {
          @Override
          public Unit call() throws Exception {
            __db.beginTransaction();
            try {
              __insertionAdapterOfChannelAliasEntity.insert(rows);
              __db.setTransactionSuccessful();
              return Unit.INSTANCE;
            } finally {
              __db.endTransaction();
            }
          }
        }, p1);
  }

  @Override
  public Object removeAlias(final String source, final String alias,
      final Continuation<? super Unit> p2) {
    // Deletes one alias mapping for one source inside its own transaction, releasing the shared
    // statement afterward.
    return CoroutinesRoom.execute(__db, true,
        new Callable<Unit>() {
          @Override
          public Unit call() throws Exception {
            final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveAlias.acquire();
            int _argIndex = 1;
            // Source fills the first placeholder and alias the second, matching the order in the
            // DELETE text; swapping them would match the wrong columns.
            _stmt.bindString(_argIndex, source);
            _argIndex = 2;
            _stmt.bindString(_argIndex, alias);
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
              __preparedStmtOfRemoveAlias.release(_stmt);
            }
          }
        }, p2);
  }

  @Override
  public Object clearAliases(final String source, final Continuation<? super Unit> p) {
    // Clears a source's aliases; observeAliases emits again after this commits because
    // channel_aliases changed.
    return CoroutinesRoom.execute(__db, true,
        new Callable<Unit>() {
          @Override
          public Unit call() throws Exception {
            final SupportSQLiteStatement _stmt = __preparedStmtOfClearAliases.acquire();
            int _argIndex = 1;
            _stmt.bindString(_argIndex, source);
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
              __preparedStmtOfClearAliases.release(_stmt);
            }
          }
        }, p);
  }

  // Stores a batch of network rows in one transaction; the list is written in order and a failure
  // on any row leaves none of them stored.
  @Override
  public Object upsertNetworks(final List<ChannelNetworkEntity> rows,
      final Continuation<? super Unit> p1) {
    return CoroutinesRoom.execute(__db, true,
        new Callable<Unit>() {
          @Override
          public Unit call() throws Exception {
            __db.beginTransaction();
            try {
              __insertionAdapterOfChannelNetworkEntity.insert(rows);
              __db.setTransactionSuccessful();
              return Unit.INSTANCE;
            } finally {
              __db.endTransaction();
            }
          }
        }, p1);
  }

  @Override
  public Object clearNetworks(final Continuation<? super Unit> p) {
    // Nothing is bound before execution, since this DELETE has no placeholder.
    return CoroutinesRoom.execute(__db, true,
        new Callable<Unit>() {
          @Override
          public Unit call() throws Exception {
            final SupportSQLiteStatement _stmt = __preparedStmtOfClearNetworks.acquire();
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
              __preparedStmtOfClearNetworks.release(_stmt);
            }
          }
        }, p);
  }

  @Override
  public Flow observeLineup(final String source) {
    // Acquired with one argument slot and bound once here, outside the callable, so every emission
    // of the Flow queries with this same source.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM master_lineup WHERE source=? ORDER BY position ASC", 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, source);
    // The false flag runs reads outside a transaction; because the watched table list names
    // master_lineup as a whole, a write for any source reruns this query, even when this source's
    // rows did not change.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"master_lineup"}, new Callable<List<MasterLineupEntity>>() {
      // The query is shared by every emission, so it is released only when the callable is collected.
      @Override
      public void finalize() {
        _statement.release();
      }

      @Override
      public List<MasterLineupEntity> call() throws Exception {
        // Runs the held statement with no cancellation signal; the cursor is closed in this
        // callable's finally, while the statement stays acquired for the next emission.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name on each run and throw if a column is missing,
          // so a renamed column fails at read time instead of returning wrong values.
          final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
          final int _cursorIndexOfNetworkId = CursorUtil.getColumnIndexOrThrow(_cursor, "networkId");
          final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
          final int _cursorIndexOfHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "hidden");
          // Presized to the row count; an empty result gives an empty list, never null.
          final List<MasterLineupEntity> _result = new ArrayList<MasterLineupEntity>(_cursor.getCount());
          // The cursor starts before the first row, so this loop visits every row once, in
          // ascending position.
          while (_cursor.moveToNext()) {
            final MasterLineupEntity _item;
            final String _tmpSource;
            _tmpSource = _cursor.getString(_cursorIndexOfSource);
            final String _tmpNetworkId;
            _tmpNetworkId = _cursor.getString(_cursorIndexOfNetworkId);
            final int _tmpPosition;
            _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
            final boolean _tmpHidden;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfHidden);
            // For example, a stored 1 or 5 gives true and a stored 0 gives false, matching how
            // bind writes 1 and 0.
            _tmpHidden = _tmp != 0;
            _item = new MasterLineupEntity(_tmpSource,_tmpNetworkId,_tmpPosition,_tmpHidden);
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
  public Object getLineup(final String source, final Continuation<? super List<MasterLineupEntity>> p1) {
    // The same query as observeLineup, but bound and run once per call, then released in the
    // callable's finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM master_lineup WHERE source=? ORDER BY position ASC", 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, source);
    // A fresh signal is created per call and handed to CoroutinesRoom.execute; nothing in this
    // method cancels it.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // The false flag marks this as a read outside a transaction; the returned list keeps ascending
    // position order.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<MasterLineupEntity>>() {
      @Override
      public List<MasterLineupEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
          final int _cursorIndexOfNetworkId = CursorUtil.getColumnIndexOrThrow(_cursor, "networkId");
          final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
          final int _cursorIndexOfHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "hidden");
          final List<MasterLineupEntity> _result = new ArrayList<MasterLineupEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MasterLineupEntity _item;
            final String _tmpSource;
            _tmpSource = _cursor.getString(_cursorIndexOfSource);
            final String _tmpNetworkId;
            _tmpNetworkId = _cursor.getString(_cursorIndexOfNetworkId);
            final int _tmpPosition;
            _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
            final boolean _tmpHidden;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfHidden);
            _tmpHidden = _tmp != 0;
            _item = new MasterLineupEntity(_tmpSource,_tmpNetworkId,_tmpPosition,_tmpHidden);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed before the statement is released, and both happen in the finally
          // so a read failure still returns the statement to the pool.
          _cursor.close();
          _statement.release();
        }
      }
    }, p1);
  }

  @Override
  public Flow observeAliases() {
    // Zero argument slots since nothing is bound; rows come back oldest addedAt first, and rows
    // with equal addedAt have no defined order among themselves.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM channel_aliases ORDER BY addedAt ASC", 0);
    // Watches only channel_aliases, so each upsert, removal or clear on that table emits a fresh
    // full list.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"channel_aliases"}, new Callable<List<ChannelAliasEntity>>() {
      @Override
      public void finalize() {
        _statement.release();
      }

      @Override
      public List<ChannelAliasEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
          final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
          final int _cursorIndexOfNetworkId = CursorUtil.getColumnIndexOrThrow(_cursor, "networkId");
          final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
          final int _cursorIndexOfAddedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "addedAt");
          final List<ChannelAliasEntity> _result = new ArrayList<ChannelAliasEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ChannelAliasEntity _item;
            final String _tmpSource;
            _tmpSource = _cursor.getString(_cursorIndexOfSource);
            final String _tmpAlias;
            _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
            final String _tmpNetworkId;
            _tmpNetworkId = _cursor.getString(_cursorIndexOfNetworkId);
            final String _tmpCountry;
            _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
            final long _tmpAddedAt;
            // Read as a long to match the bindLong used when writing.
            _tmpAddedAt = _cursor.getLong(_cursorIndexOfAddedAt);
            _item = new ChannelAliasEntity(_tmpSource,_tmpAlias,_tmpNetworkId,_tmpCountry,_tmpAddedAt);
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
  public Object getAliases(final Continuation<? super List<ChannelAliasEntity>> p) {
    // No ORDER BY, so unlike observeAliases this one-shot read guarantees no row order.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM channel_aliases", 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // Maps each row the same way as observeAliases, but the statement is released once the single
    // read finishes.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ChannelAliasEntity>>() {
      @Override
      public List<ChannelAliasEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
          final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
          final int _cursorIndexOfNetworkId = CursorUtil.getColumnIndexOrThrow(_cursor, "networkId");
          final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
          final int _cursorIndexOfAddedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "addedAt");
          final List<ChannelAliasEntity> _result = new ArrayList<ChannelAliasEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ChannelAliasEntity _item;
            final String _tmpSource;
            _tmpSource = _cursor.getString(_cursorIndexOfSource);
            final String _tmpAlias;
            _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
            final String _tmpNetworkId;
            _tmpNetworkId = _cursor.getString(_cursorIndexOfNetworkId);
            final String _tmpCountry;
            _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
            final long _tmpAddedAt;
            _tmpAddedAt = _cursor.getLong(_cursorIndexOfAddedAt);
            _item = new ChannelAliasEntity(_tmpSource,_tmpAlias,_tmpNetworkId,_tmpCountry,_tmpAddedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, p);
  }

  @Override
  public Flow observeNetworks() {
    // Unordered like getNetworks; every write to channel_networks, including clearNetworks, reruns
    // it and emits the whole table.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM channel_networks", 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"channel_networks"}, new Callable<List<ChannelNetworkEntity>>() {
      @Override
      public void finalize() {
        _statement.release();
      }

      @Override
      public List<ChannelNetworkEntity> call() throws Exception {
        // Each emission reads all six columns as strings; the statement held by this callable is
        // released only in finalize, not after a run.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfNetworkId = CursorUtil.getColumnIndexOrThrow(_cursor, "networkId");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
          final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
          final int _cursorIndexOfAliases = CursorUtil.getColumnIndexOrThrow(_cursor, "aliases");
          final int _cursorIndexOfEpgIds = CursorUtil.getColumnIndexOrThrow(_cursor, "epgIds");
          final int _cursorIndexOfGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "genre");
          final List<ChannelNetworkEntity> _result = new ArrayList<ChannelNetworkEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ChannelNetworkEntity _item;
            final String _tmpNetworkId;
            _tmpNetworkId = _cursor.getString(_cursorIndexOfNetworkId);
            final String _tmpDisplayName;
            _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            final String _tmpCountry;
            _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
            final String _tmpAliases;
            _tmpAliases = _cursor.getString(_cursorIndexOfAliases);
            final String _tmpEpgIds;
            _tmpEpgIds = _cursor.getString(_cursorIndexOfEpgIds);
            final String _tmpGenre;
            _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
            _item = new ChannelNetworkEntity(_tmpNetworkId,_tmpDisplayName,_tmpCountry,_tmpAliases,_tmpEpgIds,_tmpGenre);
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
  public Object getNetworks(final Continuation<? super List<ChannelNetworkEntity>> p) {
    // One-shot read of every network row with no ORDER BY, released in the callable's finally
    // after the cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM channel_networks", 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ChannelNetworkEntity>>() {
      @Override
      public List<ChannelNetworkEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfNetworkId = CursorUtil.getColumnIndexOrThrow(_cursor, "networkId");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
          final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
          final int _cursorIndexOfAliases = CursorUtil.getColumnIndexOrThrow(_cursor, "aliases");
          final int _cursorIndexOfEpgIds = CursorUtil.getColumnIndexOrThrow(_cursor, "epgIds");
          final int _cursorIndexOfGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "genre");
          final List<ChannelNetworkEntity> _result = new ArrayList<ChannelNetworkEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ChannelNetworkEntity _item;
            final String _tmpNetworkId;
            _tmpNetworkId = _cursor.getString(_cursorIndexOfNetworkId);
            final String _tmpDisplayName;
            _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            final String _tmpCountry;
            _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
            final String _tmpAliases;
            _tmpAliases = _cursor.getString(_cursorIndexOfAliases);
            final String _tmpEpgIds;
            _tmpEpgIds = _cursor.getString(_cursorIndexOfEpgIds);
            final String _tmpGenre;
            _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
            _item = new ChannelNetworkEntity(_tmpNetworkId,_tmpDisplayName,_tmpCountry,_tmpAliases,_tmpEpgIds,_tmpGenre);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, p);
  }

  // Its continuation comes from withTransaction, so the default body runs while that transaction
  // is open.
  private Object replaceLineupBody(final String source, final List<MasterLineupEntity> rows,
      final Continuation<? super Unit> arg1) {
    // Delegates to the default replaceLineup in LineupDao.DefaultImpls, so the replace logic lives
    // in the interface. It is reached only through replaceLineup above, which wraps it in
    // RoomDatabaseKt.withTransaction.
    return LineupDao.DefaultImpls.replaceLineup(this, source, rows, arg1);
  }

  // Empty because every column maps directly to a String, long, int or the boolean handled inline
  // as 0 or 1.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
