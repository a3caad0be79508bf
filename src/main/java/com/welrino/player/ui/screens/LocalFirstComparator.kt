/*
 * Puts channels whose group title or name contains "local", in any case, ahead of the others. The
 * swapped arguments sort true before false.
 */
package com.welrino.player.ui.screens

import com.welrino.player.data.db.ChannelEntity
import java.util.Comparator

class LocalFirstComparator : Comparator<ChannelEntity> {
    override fun compare(a: ChannelEntity, b: ChannelEntity): Int {
        val aL = a.groupTitle.contains("local", ignoreCase = true) || a.name.contains("local", ignoreCase = true)
        val bL = b.groupTitle.contains("local", ignoreCase = true) || b.name.contains("local", ignoreCase = true)
        return compareValues(bL, aL)
    }
}
