package com.welrino.player.ui.screens

internal class ItemsIndexedItemFunction(
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * An out-of-range index throws here just as in the key lookup.
     */
    override fun invoke(p1: Int): Any? {
        // The default content type is null; the item is still read.
        items[p1]
        return null
    }
}
