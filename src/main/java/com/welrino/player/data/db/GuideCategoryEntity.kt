/*
 * Room table row that records a guide category by its unique name and its creation time.
 */
package com.welrino.player.data.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "guide_categories")
data class GuideCategoryEntity(
    @PrimaryKey val name: String,
    val createdAt: Long = System.currentTimeMillis()
)
