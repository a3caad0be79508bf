package com.welrino.player.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow

@Dao
interface ChannelDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(channels: List<ChannelEntity>)

    @Query("DELETE FROM channels WHERE playlistId = :playlistId")
    suspend fun deleteForPlaylist(playlistId: Long)

    /**
     * Delete and insert commit as one unit, so observers never see the playlist empty, and a
     * failed insert rolls the delete back.
     */
    @Transaction
    suspend fun replaceForPlaylist(playlistId: Long, channels: List<ChannelEntity>) {
        deleteForPlaylist(playlistId)
        insertAll(channels)
    }

    @Query("SELECT * FROM channels WHERE playlistId = :playlistId ORDER BY orderIndex")
    suspend fun getForPlaylist(playlistId: Long): List<ChannelEntity>

    /**
     * Re-emits whenever the channels table changes.
     */
    @Query("SELECT * FROM channels WHERE playlistId = :playlistId ORDER BY orderIndex")
    fun observeForPlaylist(playlistId: Long): Flow<List<ChannelEntity>>

    /** Все группы плейлиста в исходном порядке (по первому orderIndex внутри). */
    @Query(
        """SELECT groupTitle FROM channels WHERE playlistId = :playlistId
           GROUP BY groupTitle ORDER BY MIN(orderIndex)"""
    )
    /**
     * Example: group B at orderIndex 0 and 5 and group A at 2 give B, A. Ungrouped channels appear
     * as an empty title.
     */
    suspend fun getGroups(playlistId: Long): List<String>

    @Query("SELECT * FROM channels WHERE playlistId = :playlistId AND groupTitle = :groupTitle ORDER BY orderIndex")
    suspend fun getChannelsInGroup(playlistId: Long, groupTitle: String): List<ChannelEntity>

    /** Все каналы всех плейлистов в исходном порядке. */
    @Query("SELECT * FROM channels ORDER BY playlistId, orderIndex")
    fun observeAll(): Flow<List<ChannelEntity>>

    @Query("SELECT * FROM channels ORDER BY playlistId, orderIndex")
    suspend fun getAllOnce(): List<ChannelEntity>

    /** Записать результат распознавания: сеть, качество и просто-строку под поиск. */
    @Query(
        """UPDATE channels SET networkId = :networkId, qualityRank = :qualityRank,
           coreName = :coreName, isHeader = :isHeader
           WHERE playlistId = :playlistId AND channelKey = :channelKey"""
    )
    /**
     * Every row matching playlistId and channelKey is updated, variantLabel stays unchanged, and
     * an unknown key changes nothing.
     */
    suspend fun setRecognition(
        playlistId: Long,
        channelKey: String,
        networkId: String?,
        qualityRank: Int,
        coreName: String,
        isHeader: Boolean,
    )

    /** Сети, к которым привязан хотя бы один канал. */
    @Query("SELECT DISTINCT networkId FROM channels WHERE networkId IS NOT NULL")
    suspend fun getPresentNetworkIds(): List<String>

    /** Распознанные каналы группы плейлиста, алфавитно. */
    @Query("SELECT * FROM channels WHERE playlistId = :playlistId AND groupTitle = :groupTitle AND networkId IS NOT NULL ORDER BY name")
    suspend fun getActiveChannelsInGroup(playlistId: Long, groupTitle: String): List<ChannelEntity>

    /** Нераспознанные каналы. */
    @Query("SELECT * FROM channels WHERE coreName = '' ORDER BY playlistId, groupTitle, orderIndex")
    suspend fun getUnmatchedCores(): List<ChannelEntity>

    /** Группы с числом распознанных каналов. */
    @Query(
        """SELECT groupTitle, COUNT(*) AS c FROM channels
           WHERE playlistId = :playlistId AND networkId IS NOT NULL
           GROUP BY groupTitle ORDER BY MIN(orderIndex)"""
    )
    /**
     * Counts header rows too and keeps source order, unlike getGroupCounts.
     */
    suspend fun getActiveGroupCounts(playlistId: Long): List<GroupCount>

    /** Один канал по короткому ключу. */
    @Query("SELECT * FROM channels WHERE channelKey = :key LIMIT 1")
    suspend fun findByKey(key: String): ChannelEntity?

    /** Группы плейлиста с числом распознанных каналов, без заголовков (isHeader). */
    @Query(
        """SELECT groupTitle, COUNT(*) AS c FROM channels
           WHERE playlistId = :playlistId AND networkId IS NOT NULL AND isHeader = 0
           GROUP BY groupTitle ORDER BY groupTitle"""
    )
    /**
     * Groups with no recognized non-header channel are left out.
     */
    suspend fun getGroupCounts(playlistId: Long): List<GroupCount>
}
