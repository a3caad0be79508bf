/*
 * Adapts a per-item key function into an index-based key lookup.
 */
package com.welrino.player.ui.screens

private class ItemKeyAt(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
