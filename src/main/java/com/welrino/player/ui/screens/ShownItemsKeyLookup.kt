package com.welrino.player.ui.screens

import com.welrino.player.data.network.WelriNoCatalog

// Maps a grid index to the key of the movie at that index.
class ShownItemsKeyLookup(
    private val key: (Int, WelriNoCatalog.Movie) -> Any,
    private val items: List<WelriNoCatalog.Movie>,
) : (Int) -> Any {
    /**
     * Keys may depend on the position as well as the movie.
     */
    override fun invoke(p1: Int): Any {
        return key(p1, items[p1])
    }
}
