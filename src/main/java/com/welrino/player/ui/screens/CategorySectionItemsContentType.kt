/*
 * Turns a list index into the contentType result for that item.
 */
package com.welrino.player.ui.screens

class CategorySectionItemsContentType(private val contentType: (Any) -> Any, private val items: List<Any>) : (Int) -> Any {
    override fun invoke(index: Int): Any = contentType(items[index])
}
