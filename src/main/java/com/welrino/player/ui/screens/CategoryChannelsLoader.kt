/*
 * Fills three Compose states for one category: the deduplicated channel list, the keys among them
 * already hidden, and a done flag.
 */
package com.welrino.player.ui.screens

import com.welrino.player.data.db.ChannelEntity
import com.welrino.player.data.db.PlaylistEntity
import com.welrino.player.ui.AppViewModel

// Loads the category's channels (first entry per channel key) and marks which of them are hidden.
suspend fun loadCategoryChannels(
    model: AppViewModel,
    playlist: PlaylistEntity,
    category: String,
    channels: androidx.compose.runtime.MutableState<List<ChannelEntity>>,
    hiddenSet: androidx.compose.runtime.MutableState<Set<String>>,
    loaded: androidx.compose.runtime.MutableState<Boolean>
) {
    val seen = HashSet<String>()
    // seen.add returns false on a repeat key, so only the first entity per key survives, in source
    // order.
    val unique = model.mgrChannels(playlist.id, category)
        .filter { seen.add(it.channelKey) }
    val hidden = model.mgrHiddenKeys().toHashSet()
    channels.value = unique
    // Hidden keys outside this category are left out.
    hiddenSet.value = unique
        .asSequence()
        .map { it.channelKey }
        .filter { it in hidden }
        .toMutableSet()
    loaded.value = true
}
