package com.welrino.player.data.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A saved playlist: a remote M3U/Xtream URL or a local file. An id of 0 lets Room assign the key
 * on insert. autoRefresh is one of "OFF", "ON_START", "EVERY_12H" or "EVERY_24H".
 */
@Entity(tableName = "playlists")
data class PlaylistEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val name: String,
    val source: String,
    val isLocalFile: Boolean = false,
    val autoRefresh: String = "OFF",
    val lastRefreshedAt: Long = 0,
    val lastSuccessAt: Long = 0,
    val channelCount: Int = 0,
    val enabled: Boolean = true,
    val sortIndex: Int = 0,
    val location: String = "",
    val sourceHash: String = "",
    val createdAt: Long = System.currentTimeMillis()
)
