package com.welrino.player.data.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * channelKey is the key. playlistId also defaults to 0 at the column level for rows written
 * without it.
 */
@Entity(tableName = "hidden_channels")
data class HiddenEntity(
    @PrimaryKey val channelKey: String,
    val name: String,
    val streamUrl: String,
    val logoUrl: String? = null,
    val tvgId: String? = null,
    val groupTitle: String = "",
    @ColumnInfo(defaultValue = "0") val playlistId: Long = 0L,
    val addedAt: Long = System.currentTimeMillis()
)
