/*
 * Produces the channel list to show for the current group, search text and sort mode, as a suspend
 * function whose coroutine scope argument goes unused. Filtering runs first, and then the
 * comparator for the sort key orders the result. An unrecognised sort key keeps the source order.
 */
package com.welrino.player.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.welrino.player.data.db.ChannelEntity
import kotlinx.coroutines.CoroutineScope

/** Filters the visible channels by group and query, then sorts them in `sort` order. */
internal class FilteredChannelsLambda(
    private val visibleChannels: State<List<ChannelEntity>>,
    private val group: MutableState<String>,
    private val query: MutableState<String>,
    private val sort: State<String>,
    private val favKeys: State<Set<String>>,
    private val watchRank: Map<String, Int>,
) : suspend (CoroutineScope) -> List<ChannelEntity> {
    override suspend fun invoke(scope: CoroutineScope): List<ChannelEntity> {
        val list = visibleChannels.value
        val group = group.value
        val query = query.value
        // "All Channels" skips the group check. The query matches the name or the group title
        // ignoring case, and a blank query matches every channel.
        val filtered = list.filter { c ->
            (group == "All Channels" || c.groupTitle == group) &&
                (query.isBlank() || c.name.contains(query, true) ||
                    c.groupTitle.contains(query, true))
        }
        // sortedWith is stable, so channels that compare equal keep their filtered order.
        return when (sort.value) {
            "AZ" -> filtered.sortedWith(ChannelNameComparator())
            "ZA" -> filtered.sortedWith(ChannelNameDescComparator())
            "LOCAL" -> filtered.sortedWith(LocalFirstComparator())
            "FAV" -> filtered.sortedWith(FavoriteFirstComparator(favKeys))
            "WATCHED" -> filtered.sortedWith(WatchRankComparator(watchRank))
            else -> filtered
        }
    }
}
