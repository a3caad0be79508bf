package com.welrino.player.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface EpgDao {
    /** The programme airing at [now] on a channel, or null. */
    @Query("SELECT * FROM epg_programs WHERE channelId = :channelId AND startMs <= :now AND stopMs > :now LIMIT 1")
    suspend fun currentProgram(channelId: String, now: Long): EpgProgramEntity?

    /** The next [limit] programmes starting at or after [now], earliest first. */
    @Query("SELECT * FROM epg_programs WHERE channelId = :channelId AND startMs >= :now ORDER BY startMs ASC LIMIT :limit")
    suspend fun upcoming(channelId: String, now: Long, limit: Int): List<EpgProgramEntity>

    // --- Sources ---
    @Query("SELECT * FROM epg_sources ORDER BY id ASC")
    fun observeSources(): Flow<List<EpgSourceEntity>>

    @Query("SELECT * FROM epg_sources ORDER BY id ASC")
    suspend fun getSources(): List<EpgSourceEntity>

    /**
     * An id of 0 inserts a new source; any other id replaces that row. Returns the row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertSource(source: EpgSourceEntity): Long

    @Query("DELETE FROM epg_sources WHERE id = :id")
    suspend fun deleteSource(id: Long)

    // --- Programmes ---
    @Query("DELETE FROM epg_programs")
    suspend fun clearPrograms()

    /** Drops programmes that ended before [now]. */
    @Query("DELETE FROM epg_programs WHERE stopMs < :now")
    suspend fun deleteOlderThan(now: Long)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPrograms(programs: List<EpgProgramEntity>)
}
