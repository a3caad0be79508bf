package com.welrino.player.data.db

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Indexed by channel and both time bounds. An id of 0 lets Room assign the key on insert.
 */
@Entity(
    tableName = "epg_programs",
    indices = [Index("channelId"), Index("startMs"), Index("stopMs")]
)
data class EpgProgramEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val channelId: String,
    val title: String,
    val description: String? = null,
    val startMs: Long,
    val stopMs: Long
) {
    companion object {
        /** Row id of [channelId]'s programme starting at [startMs]: storing the same slot again replaces it. */
        fun slotId(channelId: String, startMs: Long): Long =
            java.util.UUID.nameUUIDFromBytes("$channelId@$startMs".toByteArray()).mostSignificantBits
    }
}
