/*
 * Room access to three tables: each source's master lineup, channel aliases and channel networks.
 * Lineup rows come back sorted by position, either once or as a Flow that emits again when the
 * table changes. replaceLineup swaps one source's lineup atomically. Aliases are upserted and are
 * removed either one by one or for a whole source. Networks are only upserted or cleared as a
 * whole table.
 */
package com.welrino.player.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow

@Dao
interface LineupDao {
    @Query("SELECT * FROM master_lineup WHERE source = :source ORDER BY position ASC")
    suspend fun getLineup(source: String): List<MasterLineupEntity>

    @Query("SELECT * FROM master_lineup WHERE source = :source ORDER BY position ASC")
    fun observeLineup(source: String): Flow<List<MasterLineupEntity>>

    /**
     * REPLACE overwrites a repeated source and networkId pair, so the last entry wins.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertLineup(entries: List<MasterLineupEntity>)

    @Query("DELETE FROM master_lineup WHERE source = :source")
    suspend fun clearLineup(source: String)

    /**
     * The delete and the insert run in one transaction, so if the insert fails the delete is
     * rolled back and the source keeps its old lineup.
     */
    @Transaction
    suspend fun replaceLineup(source: String, lineup: List<MasterLineupEntity>) {
        clearLineup(source)
        if (lineup.isNotEmpty()) {
            insertLineup(lineup)
        }
    }

    // --- Aliases ---
    @Query("SELECT * FROM channel_aliases ORDER BY addedAt ASC")
    fun observeAliases(): Flow<List<ChannelAliasEntity>>

    /**
     * Unlike observeAliases, this read has no ORDER BY, so the row order is not defined.
     */
    @Query("SELECT * FROM channel_aliases")
    suspend fun getAliases(): List<ChannelAliasEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertAlias(entity: ChannelAliasEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertAliases(entities: List<ChannelAliasEntity>)

    @Query("DELETE FROM channel_aliases WHERE source = :source")
    suspend fun clearAliases(source: String)

    /**
     * Deletes one alias from one source, and a pair that doesn't exist deletes nothing.
     */
    @Query("DELETE FROM channel_aliases WHERE source = :source AND alias = :alias")
    suspend fun removeAlias(source: String, alias: String)

    // --- Networks ---
    @Query("SELECT * FROM channel_networks")
    fun observeNetworks(): Flow<List<ChannelNetworkEntity>>

    @Query("SELECT * FROM channel_networks")
    suspend fun getNetworks(): List<ChannelNetworkEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertNetworks(entities: List<ChannelNetworkEntity>)

    @Query("DELETE FROM channel_networks")
    suspend fun clearNetworks()
}
