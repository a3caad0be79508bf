/*
 * Wraps a movie as a click handler passing its name and play URL to onPick.
 */
package com.welrino.player.ui.screens

import com.welrino.player.data.network.WelriNoCatalog

internal class MoviePickAction(private val onPick: (PaneSource) -> Unit, private val m: WelriNoCatalog.Movie) : () -> Unit {
    override fun invoke() = onPick(PaneSource(m.name, m.playUrl))
}
