/*
 * Packs the flag and channel list into a Pair unchanged, so both values travel downstream
 * together.
 */
package com.welrino.player.ui

import com.welrino.player.data.db.ChannelEntity

class ChannelsAndCredsCombiner : suspend (Boolean, List<ChannelEntity>) -> Pair<Boolean, List<ChannelEntity>> {
    override suspend fun invoke(
        combine: Boolean,
        channels: List<ChannelEntity>,
    ): Pair<Boolean, List<ChannelEntity>> = Pair(combine, channels)
}
