/*
 * Puts channels whose channelKey is in the favorites set ahead of the rest. The arguments are
 * swapped because false sorts before true.
 */
package com.welrino.player.ui.screens

import androidx.compose.runtime.State
import com.welrino.player.data.db.ChannelEntity
import java.util.Comparator

class FavoriteFirstComparator(private val favKeys: State<Set<String>>) : Comparator<ChannelEntity> {
    override fun compare(a: ChannelEntity, b: ChannelEntity): Int {
        val aFav = favKeys.value.contains(a.channelKey)
        val bFav = favKeys.value.contains(b.channelKey)
        return compareValues(bFav, aFav)
    }
}
