/*
 * Builds a lazy-list key from an index by passing the index and its item.
 */
package com.welrino.player.ui.screens

class CategorySidebarItemsKey(
    private val key: Function2<Int, String, Any>,
    private val items: List<String>
) : Function1<Int, Any> {
    override fun invoke(i: Int): Any =
        key.invoke(i, items[i])
}
