package com.welrino.player.data.db

import androidx.room.Entity

/**
 * Псевдоним канала — подсказка «такой-то канал из этого плейлиста — это такая-то сеть».
 * Живёт независимо от плейлистов и не удаляется при замене M3U.
 *
 * [source] — нормализованный «отпечаток плейлиста».
 * [alias] — нормализованный «отпечаток канала».
 */
@Entity(
    tableName = "channel_aliases",
    primaryKeys = ["source", "alias"],
)
/**
 * The composite key lets one channel fingerprint map to different networks per playlist.
 */
data class ChannelAliasEntity(
    val source: String,
    val alias: String,
    val networkId: String,
    val country: String = "US",
    val addedAt: Long = System.currentTimeMillis(),
)
