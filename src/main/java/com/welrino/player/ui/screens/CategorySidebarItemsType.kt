package com.welrino.player.ui.screens

/**
 * Any index must lie inside the list; every row gets a null content type.
 */
class CategorySidebarItemsType(private val items: List<String>) : Function1<Int, Any?> {
    override fun invoke(i: Int): Any? {
        // The lookup still fails on an index outside the list; every item shares one content type.
        items[i]
        return null
    }
}
