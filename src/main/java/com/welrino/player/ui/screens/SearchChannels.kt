package com.welrino.player.ui.screens

import com.welrino.player.data.db.ChannelEntity
import com.welrino.player.util.ContentSafety

/**
 * Channels whose name contains [q] (ignoring case), dropping adult ones
 * while [adultLocked] is set; at most 100 results.
 */
internal suspend fun searchChannels(
    channels: List<ChannelEntity>,
    q: String,
    adultLocked: Boolean,
): List<ChannelEntity> {
    // Every channel is filtered before take(100) caps the result; an empty query matches every
    // name, and unlocked searches skip the adult check.
    return channels.filter {
        it.name.contains(q, true) && (!adultLocked || !ContentSafety.isAdult(it.groupTitle, it.name))
    }.take(100)
}
