package com.welrino.player.ui.screens

// Maps a grid index to the key of the genre at that index.
class GenreItemsKeyLookup(
    private val key: (MovieGenre) -> Any,
    private val items: List<MovieGenre>,
) : (Int) -> Any {
    /**
     * The index must lie within items, or List indexing throws.
     */
    override fun invoke(p1: Int): Any {
        return key(items[p1])
    }
}
