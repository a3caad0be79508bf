/*
 * Stores category names hidden per scope string in Room, with each row pairing a scope with a
 * category and an addedAt time. addAll and clearScope write through CoroutinesRoom.execute inside
 * explicit transactions. getNamesOnce reads a scope's names once, while observeNames gives a Flow
 * that re-reads them, sorted case-insensitively, whenever hidden_categories changes. setForScope
 * runs the interface's own default logic inside a Room transaction, calling back into this
 * instance.
 */
package com.welrino.player.data.db;

import androidx.room.RoomDatabaseKt;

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

public final class HiddenCategoryDao_Impl implements HiddenCategoryDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<HiddenCategoryEntity> __insertionAdapterOfHiddenCategoryEntity;
    /**
     * The only shared statement here; it deletes every row of one scope and is lent out per call
     * through acquire and release.
     */
    private final SharedSQLiteStatement __preparedStmtOfClearScope;

    public HiddenCategoryDao_Impl(RoomDatabase database) {
        __db = database;
        __insertionAdapterOfHiddenCategoryEntity = new EntityInsertionAdapter<HiddenCategoryEntity>(database) {
            @Override
            public String createQuery() {
                // A row that clashes with an existing one on a unique key is replaced instead of
                // failing the batch.
                return "INSERT OR REPLACE INTO `hidden_categories` (`scope`,`category`,`addedAt`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, HiddenCategoryEntity entity) {
                // Indexes 1 to 3 follow the column list: scope, category, addedAt.
                statement.bindString(1, entity.getScope());
                statement.bindString(2, entity.getCategory());
                statement.bindLong(3, entity.getAddedAt());
            }
        };
        __preparedStmtOfClearScope = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM hidden_categories WHERE scope=?";
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object addAll(List<HiddenCategoryEntity> rows, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                __db.beginTransaction();
                try {
                    // All rows go in one transaction; an exception rolls back the whole batch, and
                    // an empty list commits nothing.
                    __insertionAdapterOfHiddenCategoryEntity.insert(rows);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object clearScope(String scope, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                SupportSQLiteStatement statement = __preparedStmtOfClearScope.acquire();
                // Only rows of this scope are deleted; other scopes are untouched, and an unknown
                // scope deletes nothing.
                statement.bindString(1, scope);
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
                    // Returned to the shared pool even if the delete throws, so later clearScope
                    // calls can reuse it.
                    __preparedStmtOfClearScope.release(statement);
                }
                return result;
            }
        }, continuation);
    }

    @Override
    public Object getNamesOnce(String scope, Continuation<? super List<String>> continuation) {
        // One placeholder, bound to scope below. There is no ORDER BY, so callers get rows in
        // whatever order SQLite returns them, unlike observeNames.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT category FROM hidden_categories WHERE scope=?", 1);
        _statement.bindString(1, scope);
        CancellationSignal signal = new CancellationSignal();
        return CoroutinesRoom.execute(__db, false, signal, new Callable<List<String>>() {
            @Override
            public List<String> call() {
                Cursor cursor = DBUtil.query(__db, _statement, false, null);
                ArrayList<String> list;
                try {
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        list.add(cursor.getString(0));
                    }
                } finally {
                    cursor.close();
                    // A one-shot query, so it is released after its single read.
                    _statement.release();
                }
                return list;
            }
        }, continuation);
    }

    @Override
    public Flow observeNames(String scope) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
                "SELECT category FROM hidden_categories WHERE scope=? ORDER BY category COLLATE NOCASE ASC", 1);
        _statement.bindString(1, scope);
        // Only changes to hidden_categories trigger a re-query; the scope stays bound to the value
        // given when the Flow was created.
        return CoroutinesRoom.createFlow(__db, false, new String[]{"hidden_categories"}, new Callable<List<String>>() {
            // The query is shared by every emission, so it is released only when the callable is collected.
            @Override
            public void finalize() {
                _statement.release();
            }

            @Override
            public List<String> call() {
                // Each emission yields a new list of this scope's names.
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
    public Object setForScope(String scope, List<String> names, Continuation<? super Unit> continuation) {
        // Runs the interface's default implementation inside a single transaction.
        return RoomDatabaseKt.withTransaction(__db, (transactionContinuation) -> HiddenCategoryDao.DefaultImpls.setForScope(
                HiddenCategoryDao_Impl.this, scope, names, transactionContinuation), continuation);
    }
}
