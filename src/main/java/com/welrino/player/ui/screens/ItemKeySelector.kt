/*
 * Maps a list index to the key computed from that item.
 */
package com.welrino.player.ui.screens

class ItemKeySelector(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? = key.invoke(items[p1])
}
