package com.welrino.player.data.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A recently watched channel. Keyed by channelKey, so watching it again replaces the row and its
 * watchedAt.
 */
@Entity(tableName = "recents")
data class RecentEntity(
    @PrimaryKey val channelKey: String,
    val name: String,
    val streamUrl: String,
    val logoUrl: String? = null,
    val tvgId: String? = null,
    val watchedAt: Long = System.currentTimeMillis()
)
