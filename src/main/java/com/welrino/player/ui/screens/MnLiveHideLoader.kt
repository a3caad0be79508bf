/*
 * Fills the live hide screen's state from the channel list and the saved hidden keys, and sets the
 * loaded flag last.
 */
package com.welrino.player.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.welrino.player.data.db.ChannelEntity
import com.welrino.player.ui.AppViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads live channels (IO) and computes initial hidden-key set, then marks the screen as loaded.
 */
suspend fun loadLiveChannels(
    mvm: AppViewModel,
    allChannels: State<List<ChannelEntity>>,
    channels: MutableState<List<ChannelEntity>>,
    hiddenKeys: MutableState<Set<String>>,
    loaded: MutableState<Boolean>
) {
    val loadedChannels = withContext(Dispatchers.IO) { allChannels.value }
    val hidden = mvm.mgrHiddenKeys().toHashSet()
    channels.value = loadedChannels
    // Saved keys for channels not in the list are dropped; e.g. saved {a, z} with channels a, b
    // gives {a}.
    hiddenKeys.value = loadedChannels.asSequence()
        .map { it.channelKey }
        .filter { it in hidden }
        .toSet()
    // Set last, so observers of loaded find channels and hiddenKeys already filled.
    loaded.value = true
}
