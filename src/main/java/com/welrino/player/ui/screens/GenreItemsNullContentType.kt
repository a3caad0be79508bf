/*
 * Returns null for any argument, as one shared object instance.
 */
package com.welrino.player.ui.screens

object GenreItemsNullContentType : (Any?) -> Nothing? {
    override fun invoke(p1: Any?) = null
}
