package com.welrino.player.ui.screens

// Default content type of an indexed item: the item is read but no type is given.
private class IndexedItemType(private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // Reading the item still throws for an index outside items, while the type stays null.
        items[index]
        return null
    }
}
