/*
 * Checkbox change handler that adds or removes one channel's key in the shared hidden-key set.
 */
package com.welrino.player.ui.screens

import androidx.compose.runtime.MutableState
import com.welrino.player.data.db.ChannelEntity

internal class MnLiveHideCheckChange(
    private val channel: ChannelEntity,
    private val hiddenKeys: MutableState<Set<String>>) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        // Assigns a new set instead of mutating, so readers of the state see the change; adding a
        // present key changes nothing.
        hiddenKeys.value = if (p1) {
            hiddenKeys.value + channel.channelKey
        } else {
            hiddenKeys.value - channel.channelKey
        }
    }
}
