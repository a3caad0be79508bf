/*
 * When invoked, stores the captured channel in the shared holdTarget state, replacing whatever
 * channel, or null, it held before.
 */
package com.welrino.player.ui.screens

import androidx.compose.runtime.MutableState
import com.welrino.player.data.db.ChannelEntity

internal class SetHoldTargetAction(
    private val channel: ChannelEntity,
    private val holdTarget: MutableState<ChannelEntity?>,
) : () -> Unit {
    override fun invoke() {
        holdTarget.value = channel
    }
}
