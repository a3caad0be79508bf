/*
 * Implements the category DAO on Room. One insertion adapter and three shared statements are built
 * once in the constructor and reused by the write methods. Writes go through
 * CoroutinesRoom.execute with its transaction flag set and wrap their SQL in begin/end
 * transaction, so a failure rolls back. Reads select names ordered by createdAt. getAllOnce runs
 * that query once and releases it, while observeAll hands it to a Flow that Room re-runs whenever
 * guide_categories changes.
 */
package com.welrino.player.data.db;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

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

import androidx.room.util.DBUtil;

import kotlinx.coroutines.flow.Flow;

public final class GuideCategoryDao_Impl implements GuideCategoryDao {
    /**
     * Database every adapter and statement is bound to; it also supplies the transaction calls
     * each write method makes.
     */
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<GuideCategoryEntity> __insertionAdapterOfGuideCategoryEntity;
    /**
     * A shared statement is compiled once and lent out by acquire; each user must release it in a
     * finally so the next call can reuse it.
     */
    private final SharedSQLiteStatement __preparedStmtOfRemove;
    private final SharedSQLiteStatement __preparedStmtOfRename;
    private final SharedSQLiteStatement __preparedStmtOfClearAll;

    public GuideCategoryDao_Impl(RoomDatabase database) {
        __db = database;
        __insertionAdapterOfGuideCategoryEntity = new EntityInsertionAdapter<GuideCategoryEntity>(database) {
            @Override
            public String createQuery() {
                // OR REPLACE means a row that clashes with an existing one on a unique key
                // overwrites it rather than failing.
                return "INSERT OR REPLACE INTO `guide_categories` (`name`,`createdAt`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, GuideCategoryEntity entity) {
                // Bind indexes follow the column list: 1 is name, 2 is createdAt.
                statement.bindString(1, entity.getName());
                statement.bindLong(2, entity.getCreatedAt());
            }
        };
        __preparedStmtOfRemove = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM guide_categories WHERE name=?";
            }
        };
        __preparedStmtOfRename = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE guide_categories SET name=? WHERE name=?";
            }
        };
        __preparedStmtOfClearAll = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM guide_categories";
            }
        };
    }

    /**
     * No type converters are needed, since the entity's bound columns are a String and a long.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object add(GuideCategoryEntity row, Continuation<? super Unit> continuation) {
        // The true flag asks Room to run the callable on its transaction executor; the explicit
        // begin/end below still supplies the transaction itself.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                __db.beginTransaction();
                try {
                    __insertionAdapterOfGuideCategoryEntity.insert(row);
                    // Marking success before endTransaction is what commits; if insert throws,
                    // this line is skipped and endTransaction rolls back.
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object clearAll(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // Acquired outside the try so the outer finally only releases a statement that was
                // actually obtained.
                SupportSQLiteStatement statement = __preparedStmtOfClearAll.acquire();
                Unit result;
                try {
                    __db.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        __db.setTransactionSuccessful();
                        result = Unit.INSTANCE;
                    } finally {
                        __db.endTransaction();
                    }
                } finally {
                    // Released even when the delete or commit throws; otherwise later calls could
                    // not reuse this statement.
                    __preparedStmtOfClearAll.release(statement);
                }
                return result;
            }
        }, continuation);
    }

    @Override
    public Object getAllOnce(Continuation<? super List<String>> continuation) {
        // Zero arguments because the query has no placeholders. It is acquired before scheduling
        // and released inside call once the cursor is read.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT name FROM guide_categories ORDER BY createdAt ASC", 0);
        CancellationSignal signal = new CancellationSignal();
        return CoroutinesRoom.execute(__db, false, signal, new Callable<List<String>>() {
            @Override
            public List<String> call() {
                Cursor cursor = DBUtil.query(__db, _statement, false, null);
                ArrayList<String> list;
                try {
                    // Presized to the row count; an empty table gives an empty list, never null.
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Column 0 is name, the only selected column; rows come with the oldest
                        // createdAt first.
                        list.add(cursor.getString(0));
                    }
                } finally {
                    cursor.close();
                    // Released here because this query serves a single run, unlike the one in
                    // observeAll.
                    _statement.release();
                }
                return list;
            }
        }, continuation);
    }

    @Override
    public Object insertAll(List<GuideCategoryEntity> rows, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                __db.beginTransaction();
                try {
                    // The whole list is inserted in one transaction, so either every row lands or
                    // none does; an empty list commits nothing.
                    __insertionAdapterOfGuideCategoryEntity.insert(rows);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Flow observeAll() {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT name FROM guide_categories ORDER BY createdAt ASC", 0);
        // The table array tells Room which table's changes trigger a re-query and a new emission.
        return CoroutinesRoom.createFlow(__db, false, new String[]{"guide_categories"}, new Callable<List<String>>() {
            // The query is shared by every emission, so it is released only when the callable is collected.
            @Override
            public void finalize() {
                _statement.release();
            }

            @Override
            public List<String> call() {
                // Each emission builds a fresh list, so collectors never share a list between
                // emissions.
                Cursor cursor = DBUtil.query(__db, _statement, false, null);
                ArrayList<String> list;
                try {
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        list.add(cursor.getString(0));
                    }
                } finally {
                    cursor.close();
                }
                return list;
            }
        });
    }

    @Override
    public Object remove(String name, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                SupportSQLiteStatement statement = __preparedStmtOfRemove.acquire();
                // Bound before the try. The name must match exactly; if no row has it, the delete
                // changes nothing and still commits.
                statement.bindString(1, name);
                Unit result;
                try {
                    __db.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        __db.setTransactionSuccessful();
                        result = Unit.INSTANCE;
                    } finally {
                        __db.endTransaction();
                    }
                } finally {
                    __preparedStmtOfRemove.release(statement);
                }
                return result;
            }
        }, continuation);
    }

    @Override
    public Object rename(String oldName, String newName, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                SupportSQLiteStatement statement = __preparedStmtOfRename.acquire();
                // Index 1 is the SET value and index 2 the WHERE value, so swapping the arguments
                // would rename in the opposite direction. For example, rename("News","Sports")
                // turns a row named News into Sports.
                statement.bindString(1, newName);
                statement.bindString(2, oldName);
                Unit result;
                try {
                    __db.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        __db.setTransactionSuccessful();
                        result = Unit.INSTANCE;
                    } finally {
                        __db.endTransaction();
                    }
                } finally {
                    __preparedStmtOfRename.release(statement);
                }
                return result;
            }
        }, continuation);
    }
}
