/*
 * Wraps a channel as a click handler passing its name and stream URL to onPick.
 */
package com.welrino.player.ui.screens

import com.welrino.player.data.db.ChannelEntity

internal class ChannelPickAction(private val onPick: (PaneSource) -> Unit, private val ch: ChannelEntity) : () -> Unit {
    override fun invoke() = onPick(PaneSource(ch.name, ch.streamUrl))
}
