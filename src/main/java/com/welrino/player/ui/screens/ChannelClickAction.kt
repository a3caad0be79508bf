/*
 * Click handler for a channel card: plays the filtered list as it is now, starting at this
 * channel, records the channel as recent, then opens "player".
 */
package com.welrino.player.ui.screens

import androidx.compose.runtime.State
import androidx.navigation.NavController
import com.welrino.player.data.db.ChannelEntity
import com.welrino.player.ui.AppViewModel

internal class ChannelClickAction(
    private val channel: ChannelEntity,
    private val vm: AppViewModel,
    private val nav: NavController,
    private val filtered: State<List<ChannelEntity>>,
) : () -> Unit {
    override fun invoke() {
        // The list is read at click time; if the channel has left it, indexOf gives -1 and the
        // click does nothing.
        val i = filtered.value.indexOf(channel)
        if (i >= 0) {
            vm.play(filtered.value, i)
            vm.recordRecent(channel)
            nav.navigate("player")
        }
    }
}
