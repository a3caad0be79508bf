package com.welrino.player.ui.screens

import com.welrino.player.data.db.ChannelEntity

// Row click: shows a hidden channel again, hides a shown one.
internal class ChannelToggleAction(
    private val checked: Boolean,
    private val ch: ChannelEntity,
    private val hiddenSet: androidx.compose.runtime.MutableState<Set<String>>,
) : () -> Unit {
    override fun invoke() {
        // checked is the hidden state captured when the row was composed; a new set is assigned,
        // so readers of hiddenSet are notified.
        hiddenSet.value = if (checked) hiddenSet.value - ch.channelKey
                          else hiddenSet.value + ch.channelKey
    }
}
