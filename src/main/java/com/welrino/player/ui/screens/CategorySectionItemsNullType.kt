/*
 * Content-type function that returns null for any item it gets.
 */
package com.welrino.player.ui.screens

object CategorySectionItemsNullType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
