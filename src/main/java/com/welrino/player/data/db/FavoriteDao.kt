/*
 * Declares the Room queries over the favorites table, keyed by channelKey: Flows that emit the
 * full rows or only the keys again after each change, one-shot reads, and writes that replace,
 * remove or clear rows, with list order taken from addedAt.
 */
package com.welrino.player.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface FavoriteDao {
    @Query("SELECT * FROM favorites ORDER BY addedAt ASC")
    fun observeAll(): Flow<List<FavoriteEntity>>

    @Query("SELECT channelKey FROM favorites")
    fun observeKeys(): Flow<List<String>>

    @Query("SELECT * FROM favorites ORDER BY addedAt ASC")
    suspend fun getAllOnce(): List<FavoriteEntity>

    @Query("DELETE FROM favorites")
    suspend fun clear()

    /**
     * REPLACE overwrites a favorite that has the same channelKey.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(items: List<FavoriteEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun add(item: FavoriteEntity)

    /**
     * EXISTS yields 0 or 1, which Room maps to the Boolean result.
     */
    @Query("SELECT EXISTS(SELECT 1 FROM favorites WHERE channelKey = :key)")
    suspend fun isFavorite(key: String): Boolean

    @Query("DELETE FROM favorites WHERE channelKey = :key")
    suspend fun remove(key: String)
}
