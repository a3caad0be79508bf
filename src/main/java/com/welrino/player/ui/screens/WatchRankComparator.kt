/*
 * Orders channels by ascending watch rank from the map. A channel with no entry gets
 * Int.MAX_VALUE, so unranked channels come last.
 */
package com.welrino.player.ui.screens

import com.welrino.player.data.db.ChannelEntity
import java.util.Comparator

class WatchRankComparator(private val watchRank: Map<String, Int>) : Comparator<ChannelEntity> {
    override fun compare(a: ChannelEntity, b: ChannelEntity): Int {
        val ra = watchRank[a.channelKey] ?: Int.MAX_VALUE
        val rb = watchRank[b.channelKey] ?: Int.MAX_VALUE
        return compareValues(ra, rb)
    }
}
