/*
 * Keeps the channels that isMovieNetChannel accepts, keeps the first one for each channelKey, and
 * sorts them by name ignoring case.
 */
package com.welrino.player.ui.screens

import androidx.compose.runtime.State
import com.welrino.player.data.db.ChannelEntity

fun mnLiveHideChannels(allChannels: State<List<ChannelEntity>>): List<ChannelEntity> =
    allChannels.value.filter { isMovieNetChannel(it.groupTitle, it.name) }.distinctBy { it.channelKey }.sortedBy { it.name.lowercase() }
