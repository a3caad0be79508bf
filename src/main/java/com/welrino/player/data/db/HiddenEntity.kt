package com.welrino.player.data.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * channelKey is the key. playlistId defaults to 0 for rows built without it.
 */
@Entity(tableName = "hidden_channels")
data class HiddenEntity(
    @PrimaryKey val channelKey: String,
    val name: String,
    val streamUrl: String,
    val logoUrl: String? = null,
    val tvgId: String? = null,
    val groupTitle: String = "",
    val playlistId: Long = 0L,
    val addedAt: Long = System.currentTimeMillis()
)
