/*
 * Adapts a two-argument key function into a lookup by index alone over items.
 */
package com.welrino.player.ui.screens

private class IndexedItemKey(private val key: (Int, Any?) -> Any, private val items: List<Any?>) :
    (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
