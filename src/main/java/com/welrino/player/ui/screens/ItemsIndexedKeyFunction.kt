package com.welrino.player.ui.screens

/**
 * Key lookup for an itemsIndexed list: passes each index and its item to [key].
 */
internal class ItemsIndexedKeyFunction(
    private val key: (Int, Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    /**
     * p1 must index into items, or the lookup throws IndexOutOfBoundsException.
     */
    override fun invoke(p1: Int): Any {
        return key(p1, items[p1])
    }
}
