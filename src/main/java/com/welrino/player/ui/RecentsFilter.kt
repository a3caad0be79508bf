package com.welrino.player.ui

import com.welrino.player.data.db.RecentEntity

/** Drops hidden channels from the recents list. */
fun filterRecents(recents: List<RecentEntity>, hiddenKeys: Collection<String>): List<RecentEntity> {
    if (hiddenKeys.isEmpty()) return recents
    val h = HashSet(hiddenKeys)
    // A hash set keeps each lookup constant time on long recents lists.
    return recents.filter { it.channelKey !in h }
}
