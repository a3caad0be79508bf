/*
 * Row click handler that flips one channel's membership in the hidden-key set.
 */
package com.welrino.player.ui.screens

import androidx.compose.runtime.MutableState
import com.welrino.player.data.db.ChannelEntity

/** Row click toggle by key. */
internal class MnLiveHideToggle(
    private val hidden: Boolean,
    private val channel: ChannelEntity,
    private val hiddenKeys: MutableState<Set<String>>) : () -> Unit {
    override fun invoke() = applyToggle() 
    private fun applyToggle() {
        // The flag captured at creation decides the change, not the current set; e.g. hidden=true
        // always removes the key.
        hiddenKeys.value = if (hidden) hiddenKeys.value - channel.channelKey else hiddenKeys.value + channel.channelKey
    }
}
