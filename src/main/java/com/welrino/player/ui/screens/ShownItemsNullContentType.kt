/*
 * Gives every shown-movie index a null content type.
 */
package com.welrino.player.ui.screens

import com.welrino.player.data.network.WelriNoCatalog

class ShownItemsNullContentType(
    private val items: List<WelriNoCatalog.Movie>,
) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? {
        // This read makes an out-of-range index throw.
        items[p1]
        return null
    }
}
