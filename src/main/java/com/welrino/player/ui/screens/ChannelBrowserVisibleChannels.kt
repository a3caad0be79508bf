package com.welrino.player.ui.screens

import androidx.compose.runtime.State
import com.welrino.player.data.db.ChannelEntity
import com.welrino.player.util.ContentSafety

/** When adult content is locked, adult channels are filtered out via [ContentSafety]. */
internal suspend fun visibleChannels(
    adultLocked: Boolean,
    channelsState: State<List<ChannelEntity>>,
): List<ChannelEntity> {
    val all = channelsState.value
    // Adult channels are judged from both group title and name; when unlocked the list is returned
    // unfiltered.
    return if (adultLocked) all.filter { !ContentSafety.isAdult(it.groupTitle, it.name) }
    else all
}
