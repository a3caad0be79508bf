package com.welrino.player.ui.screens

import com.welrino.player.data.db.ChannelEntity

// Builds the channel rows of the selected group from the current filter, favourites and sort.
internal suspend fun buildGroupChannelsAsync(allChannels: List<ChannelEntity>, watchRank: Map<String, Int>, customByCat: Map<String, List<ChannelEntity>>, gm: GuideModel, groupFilter: androidx.compose.runtime.MutableState<String>, favKeys: androidx.compose.runtime.State<Set<String>>, sort: androidx.compose.runtime.State<String>) = buildGroupChannels(allChannels, groupFilter.value, favKeys.value, sort.value, watchRank, customByCat, gm.mergeMap)
