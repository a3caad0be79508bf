package com.welrino.player.ui.screens

// Maps a list index to the value the key lambda gives for the item at that index.
class SourcePickerItemKey(private val key: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {
    /**
     * An index outside items throws IndexOutOfBoundsException; with the default key every valid
     * index gives null.
     */
    override fun invoke(i: Int): Any? = key(items[i])
}
