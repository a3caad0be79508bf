/*
 * Sorts channels Z to A by name, ignoring case, by lowercasing both names and swapping the
 * arguments.
 */
package com.welrino.player.ui.screens

import com.welrino.player.data.db.ChannelEntity
import java.util.Comparator

class ChannelNameDescComparator : Comparator<ChannelEntity> {
    override fun compare(a: ChannelEntity, b: ChannelEntity): Int =
        compareValues(b.name.lowercase(), a.name.lowercase())
}
