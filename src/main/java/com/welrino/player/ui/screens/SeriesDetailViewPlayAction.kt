/*
 * Zero-argument click action that calls onPlay with allEps and index seasonOffset + i; for
 * example, 3 + 1 gives 4.
 */
package com.welrino.player.ui.screens

import com.welrino.player.data.network.WelriNoCatalog

internal class SeriesDetailViewPlayAction(private val onPlay: (List<WelriNoCatalog.Episode>, Int) -> Unit, private val allEps: List<WelriNoCatalog.Episode>, private val seasonOffset: Int, private val i: Int) : () -> Unit {
    override fun invoke(): Unit = onPlay(allEps, seasonOffset + i)
}
