/*
 * Passes each index and its category string to the two-argument key function.
 */
package com.welrino.player.ui.screens

internal class CategoryKeyProvider(private val key: (Int, Any) -> Any, private val items: List<String>) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
