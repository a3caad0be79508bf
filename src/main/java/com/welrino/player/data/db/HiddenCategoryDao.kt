/*
 * Room access to per-scope lists of hidden category names, which callers can read once or watch as
 * a Flow. setForScope swaps one scope's whole list inside a single transaction, so the delete and
 * the insert commit together. Rows in other scopes are never touched.
 */
package com.welrino.player.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow

@Dao
interface HiddenCategoryDao {
    /**
     * COLLATE NOCASE sorts names without regard to case, so "abc" and "ABC" sort next to each
     * other.
     */
    @Query("SELECT category FROM hidden_categories WHERE scope = :scope ORDER BY category COLLATE NOCASE ASC")
    fun observeNames(scope: String): Flow<List<String>>

    @Query("SELECT category FROM hidden_categories WHERE scope = :scope")
    suspend fun getNamesOnce(scope: String): List<String>

    /**
     * REPLACE overwrites repeated scope and category pairs instead of failing the whole batch.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun addAll(entities: List<HiddenCategoryEntity>)

    @Query("DELETE FROM hidden_categories WHERE scope = :scope")
    suspend fun clearScope(scope: String)

    @Transaction
    suspend fun setForScope(scope: String, categories: List<String>) {
        clearScope(scope)
        // An empty list skips the insert and leaves the scope with no rows at all.
        if (categories.isNotEmpty()) {
            addAll(categories.map { HiddenCategoryEntity(scope = scope, category = it) })
        }
    }
}
