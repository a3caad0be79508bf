package com.welrino.player.ui.screens

import com.welrino.player.data.db.ChannelEntity

/** Guide data: the channels, the group labels and the merged groups per label. */
internal class GuideModel(
    val allChannels: List<ChannelEntity>,
    val groups: List<String>,
    val mergeMap: Map<String, List<String>> = emptyMap(),
)
