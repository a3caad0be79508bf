package com.welrino.player.data.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An EPG source, given by name and URL, with the time it was last refreshed.
 */
@Entity(tableName = "epg_sources")
data class EpgSourceEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val name: String,
    val url: String,
    val lastRefreshedAt: Long = 0
)
