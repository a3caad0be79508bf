/*
 * Wraps an episode as a click handler passing its title and play URL to onPick.
 */
package com.welrino.player.ui.screens

import com.welrino.player.data.network.WelriNoCatalog

internal class EpisodePickAction(private val onPick: (PaneSource) -> Unit, private val ep: WelriNoCatalog.Episode) : () -> Unit {
    override fun invoke() = onPick(PaneSource(ep.title, ep.playUrl))
}
