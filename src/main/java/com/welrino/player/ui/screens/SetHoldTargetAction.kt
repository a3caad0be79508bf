package com.welrino.player.ui.screens

import O.f0_2
import com.welrino.player.data.db.ChannelEntity

internal class SetHoldTargetAction(
    private val channel: ChannelEntity,
    private val holdTarget: f0_2,
) : () -> Unit {
    /**
     * This only records the channel as the hold target; nothing plays or navigates here.
     */
    override fun invoke() {
        setHoldTarget(holdTarget, channel)
    }
}
