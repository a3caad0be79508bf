/*
 * Turns a key function that takes an index and an episode into a key lookup by index alone,
 * reading items[i].
 */
package com.welrino.player.ui.screens

import com.welrino.player.data.network.WelriNoCatalog

class SeriesDetailViewItemKey(private val key: (Int, WelriNoCatalog.Episode) -> Any, private val items: List<WelriNoCatalog.Episode>) : (Int) -> Any {
    override fun invoke(i: Int): Any = key(i, items[i])
}
