/*
 * Turns a per-pair content-type function into an index lookup over items for lazy lists.
 */
package com.welrino.player.ui.screens

internal class MnVodHideContentType(
    private val contentType: (Pair<String, String>) -> Any?,
    private val items: List<Pair<String, String>>) : (Int) -> Any? {
    override fun invoke(p1: Int) = contentType.invoke(items[p1])
}
