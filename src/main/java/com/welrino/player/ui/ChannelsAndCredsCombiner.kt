package com.welrino.player.ui

import com.welrino.player.data.db.ChannelEntity

class ChannelsAndCredsCombiner {
    /**
     * Pairs the flag with the channels so a combine emits them as one value.
     */
    suspend operator fun invoke(
        combine: Boolean,
        channels: List<ChannelEntity>,
    ): Pair<Boolean, List<ChannelEntity>> = Pair(combine, channels)
}
