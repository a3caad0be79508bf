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

    /** Все группы плейлиста по алфавиту (без учёта регистра). */
    @Query("SELECT DISTINCT groupTitle FROM channels WHERE playlistId=:playlistId AND groupTitle != '' ORDER BY groupTitle COLLATE NOCASE ASC")
    /**
     * Example: groups "b", "A" and "" give A, b. Ungrouped channels are left out.
     */
    suspend fun getGroups(playlistId: Long): List<String>

    @Query("SELECT * FROM channels WHERE playlistId = :playlistId AND groupTitle = :groupTitle ORDER BY orderIndex")
    suspend fun getChannelsInGroup(playlistId: Long, groupTitle: String): List<ChannelEntity>

    /** Все каналы включённых плейлистов: по порядку плейлистов, затем в исходном порядке. */
    @Query("SELECT c.* FROM channels c JOIN playlists p ON c.playlistId = p.id WHERE p.enabled = 1 ORDER BY p.sortIndex ASC, c.orderIndex ASC")
    fun observeAll(): Flow<List<ChannelEntity>>

    @Query("SELECT * FROM channels")
    suspend fun getAllOnce(): List<ChannelEntity>

    /** Записать результат распознавания: сеть, вариант, качество и просто-строку под поиск. */
    @Query(
        """UPDATE channels SET networkId=:networkId, variantLabel=:variantLabel, qualityRank=:qualityRank,
           coreName=:coreName, isHeader=:isHeader WHERE id=:id"""
    )
    /**
     * Only the row with this id is updated, and an unknown id changes nothing.
     */
    suspend fun setRecognition(
        id: Long,
        networkId: String?,
        variantLabel: String,
        qualityRank: Int,
        coreName: String,
        isHeader: Boolean,
    )

    /** Сети, к которым привязан хотя бы один канал. */
    @Query("SELECT DISTINCT networkId FROM channels WHERE networkId IS NOT NULL")
    suspend fun getPresentNetworkIds(): List<String>

    /** Нескрытые каналы группы плейлиста в исходном порядке. */
    @Query("SELECT * FROM channels WHERE playlistId=:playlistId AND groupTitle=:groupTitle AND channelKey NOT IN (SELECT channelKey FROM hidden_channels) ORDER BY orderIndex ASC")
    suspend fun getActiveChannelsInGroup(playlistId: Long, groupTitle: String): List<ChannelEntity>

    /** Нераспознанные каналы, сгруппированные по coreName. */
    @Query("SELECT coreName AS coreName, MIN(name) AS sampleName, COUNT(*) AS cnt, MIN(groupTitle) AS sampleGroup FROM channels WHERE networkId IS NULL AND isHeader = 0 AND coreName != '' GROUP BY coreName ORDER BY cnt DESC, coreName ASC")
    suspend fun getUnmatchedCores(): List<UnmatchedCore>

    /** Группы с числом нескрытых каналов. */
    @Query(
        """SELECT groupTitle AS groupTitle, COUNT(*) AS cnt FROM channels
           WHERE playlistId=:playlistId AND groupTitle != '' AND channelKey NOT IN (SELECT channelKey FROM hidden_channels)
           GROUP BY groupTitle ORDER BY groupTitle COLLATE NOCASE ASC"""
    )
    /**
     * Hidden channels are not counted, unlike getGroupCounts; a group whose channels are all
     * hidden is left out.
     */
    suspend fun getActiveGroupCounts(playlistId: Long): List<GroupCount>

    /** Один канал по короткому ключу. */
    @Query("SELECT * FROM channels WHERE channelKey = :key LIMIT 1")
    suspend fun findByKey(key: String): ChannelEntity?

    /** Группы плейлиста с числом всех каналов. */
    @Query(
        """SELECT groupTitle AS groupTitle, COUNT(*) AS cnt FROM channels
           WHERE playlistId=:playlistId AND groupTitle != ''
           GROUP BY groupTitle ORDER BY groupTitle COLLATE NOCASE ASC"""
    )
    /**
     * Ungrouped channels are left out.
     */
    suspend fun getGroupCounts(playlistId: Long): List<GroupCount>
}
