/*
 * Writes a checkbox's new value into the shared hidden-key set as a fresh set; adding a present
 * key or removing an absent one changes nothing.
 */
package com.welrino.player.ui.screens

import com.welrino.player.data.db.ChannelEntity

// Checkbox change: a checked box hides the channel.
internal class ChannelSwitchAction(
    private val ch: ChannelEntity,
    private val hiddenSet: androidx.compose.runtime.MutableState<Set<String>>,
) : (Boolean) -> Unit {
    override fun invoke(isChecked: Boolean) {
        hiddenSet.value = if (isChecked) hiddenSet.value + ch.channelKey
                          else hiddenSet.value - ch.channelKey
    }
}
