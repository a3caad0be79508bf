/*
 * Adapts a key function of index and label to the index-only form a lazy list takes.
 */
package com.welrino.player.ui.screens

private class CityTabsItemKey(
    private val key: (Int, String) -> Any,
    private val items: List<String>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
