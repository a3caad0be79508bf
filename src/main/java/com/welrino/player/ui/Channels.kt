package com.welrino.player.ui

import com.welrino.player.data.db.ChannelEntity
import com.welrino.player.lineup.Lineup
import com.welrino.player.lineup.MasterOrder

/**
 * The channels to show. When the Master Order is active, [MasterOrder] arranges them by the
 * [lineup]. Otherwise header rows are dropped and the rest keep their order.
 */
fun channels(
    channels: List<ChannelEntity>,
    lineup: Lineup,
    masterOrderActive: Boolean,
): List<ChannelEntity> =
    if (masterOrderActive) {
        // Header rows go to MasterOrder as they are; it decides what to do with them.
        MasterOrder.apply(channels, lineup)
    } else if (channels.any { it.isHeader }) {
        // Without a Master Order, header rows are removed.
        channels.filterNot { it.isHeader }
    } else {
        // With no header rows, the input list itself is returned.
        channels
    }
