/*
 * Gives every category index a null content type.
 */
package com.welrino.player.ui.screens

internal class CategoryContentTypeProvider(private val items: List<String>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // An out-of-range index still throws here.
        items[index]
        return null
    }
}
