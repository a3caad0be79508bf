package com.welrino.player.data.parser

/**
 * One channel read from an M3U playlist, before it is stored as a ChannelEntity.
 *
 * [channelKey] is the short stable key favourites, hidden channels and recents are stored under:
 * the first 16 hex digits of the SHA-1 of [streamUrl]. [orderIndex] is the channel's position in
 * the playlist, from 0.
 */
data class ParsedChannel(
    val channelKey: String,
    val name: String,
    val streamUrl: String,
    val logoUrl: String?,
    val groupTitle: String,
    val tvgId: String?,
    val tvgName: String?,
    val orderIndex: Int,
)
