package com.welrino.player.ui.screens

// Resolves the list key for the item at the given index.
class StringKeyFunction(
    private val key: (index: Int, item: Any) -> Any,
    private val items: List<Any>,
) : (Int) -> Any {
    /**
     * Keys must be unique across the list. An index out of range throws in items[index].
     */
    override fun invoke(index: Int): Any = key(index, items[index])
}
