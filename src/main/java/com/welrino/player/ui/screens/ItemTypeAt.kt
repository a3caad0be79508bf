/*
 * Adapts a per-item content-type function into an index-based lookup.
 */
package com.welrino.player.ui.screens

private class ItemTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
