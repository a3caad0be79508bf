package com.welrino.player.ui.screens

import com.welrino.player.data.db.ChannelEntity
import com.welrino.player.ui.AppViewModel

internal class PlayChannelAction(
    private val channel: ChannelEntity,
    private val vm: AppViewModel,
    private val nav: D1.r_2,
    private val filtered: O.d1_2,
) : () -> Unit {
    override fun invoke() {
        val i = filteredOf(filtered).indexOf(channel)
        // A channel missing from the filtered list gives -1, so the tap does nothing instead of
        // playing from an invalid index.
        if (i >= 0) {
            vm.play(filteredOf(filtered), i)
            vm.recordRecent(channel)
            D1.r_2.m(nav, "player", null, 6)
        }
    }
}
