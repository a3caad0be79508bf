/*
 * Turns a grid index into a content type by passing items[index] to contentType.
 */
package com.welrino.player.ui.screens

class GenreItemsContentTypeLookup(
    private val contentType: (Any?) -> Any?,
    private val items: List<MovieGenre>,
): (Int) -> Any? {
    override fun invoke(p1: Int): Any? {
        return contentType(items[p1])
    }
}
