package com.welrino.player.ui.screens

import com.welrino.player.data.network.WelriNoCatalog

// Maps a grid index to the key of the movie at that index.
class PosterItemsKeyLookup(
    private val key: (Int, WelriNoCatalog.Movie) -> Any,
    private val items: List<WelriNoCatalog.Movie>,
) : (Int) -> Any {
    /**
     * The key function receives both the index and the movie.
     */
    override fun invoke(p1: Int): Any {
        return key(p1, items[p1])
    }
}
