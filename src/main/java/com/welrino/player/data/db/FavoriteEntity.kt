/*
 * Room row for the favorites table, one channel per channelKey, with its stream URL and optional
 * logo and guide id.
 */
package com.welrino.player.data.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * addedAt defaults to the build time in epoch milliseconds.
 */
@Entity(tableName = "favorites")
data class FavoriteEntity(
    @PrimaryKey val channelKey: String,
    val name: String,
    val streamUrl: String,
    val logoUrl: String? = null,
    val tvgId: String? = null,
    val addedAt: Long = System.currentTimeMillis()
)
