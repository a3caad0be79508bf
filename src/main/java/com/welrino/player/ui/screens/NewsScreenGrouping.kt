package com.welrino.player.ui.screens

import com.welrino.player.data.db.ChannelEntity

// ---------------------------------------------------------------------------
//  City channel grouping
// ---------------------------------------------------------------------------

private fun groupNewsByCity(channels: List<ChannelEntity>): Map<String, List<ChannelEntity>> =
    channels
        .filter { isNews(it.name, it.groupTitle) }
        .groupBy { cityOf(it.name, it.groupTitle) ?: "National" }
