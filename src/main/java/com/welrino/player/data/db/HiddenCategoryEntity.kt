/*
 * Room row that marks one category as hidden within one scope, and each pair is stored at most
 * once.
 */
package com.welrino.player.data.db

import androidx.room.Entity

@Entity(tableName = "hidden_categories", primaryKeys = ["scope", "category"])
data class HiddenCategoryEntity(
    val scope: String,
    val category: String,
    val addedAt: Long = System.currentTimeMillis()
)
