package com.welrino.player.ui.screens

// Content type for the item at the given index; items carry no content type.
class ItemTypeFunction(private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // The lookup still checks index bounds. Returning null gives every row the same content
        // type.
        items[index]
        return null
    }
}
