/*
 * Sorts channels A to Z by name. Lowercasing both names first makes "abc" and "ABC" compare as
 * equal.
 */
package com.welrino.player.ui.screens

import com.welrino.player.data.db.ChannelEntity
import java.util.Comparator

/** Orders channels by name, ignoring case. */
class ChannelNameComparator : Comparator<ChannelEntity> {
    override fun compare(a: ChannelEntity, b: ChannelEntity): Int =
        compareValues(a.name.lowercase(), b.name.lowercase())
}
