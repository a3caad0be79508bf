/*
 * Room row for the custom_guide table, one channel per channelKey, filed under a category with its
 * stream URL and optional logo and guide id.
 */
package com.welrino.player.data.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * kind defaults to live, and addedAt to the epoch milliseconds when the object is built.
 */
@Entity(tableName = "custom_guide")
data class CustomGuideEntity(
    @PrimaryKey val channelKey: String,
    val category: String,
    val name: String,
    val streamUrl: String,
    val logoUrl: String? = null,
    val tvgId: String? = null,
    val kind: String = "live",
    val addedAt: Long = System.currentTimeMillis()
)
