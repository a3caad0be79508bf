package com.welrino.player.data.db

import androidx.room.Entity
import androidx.room.Index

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
    indices = [Index("alias")],
)
/**
 * The composite key lets one channel fingerprint map to different networks per playlist, and the
 * alias index serves lookups by alias across all sources.
 */
data class ChannelAliasEntity(
    val source: String,
    val alias: String,
    val networkId: String,
    val country: String = "US",
    val addedAt: Long = System.currentTimeMillis(),
)
