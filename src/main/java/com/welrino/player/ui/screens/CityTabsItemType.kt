/*
 * Returns null as the content type for every index, after reading items[index], which throws when
 * out of range.
 */
package com.welrino.player.ui.screens

private class CityTabsItemType(
    private val items: List<String>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
