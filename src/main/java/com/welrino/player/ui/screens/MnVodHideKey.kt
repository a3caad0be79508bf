/*
 * Turns a per-pair key function into an index lookup for lazy list keys.
 */
package com.welrino.player.ui.screens

internal class MnVodHideKey(
    private val key: (Pair<String, String>) -> Any,
    private val items: List<Pair<String, String>>) : (Int) -> Any? {
    override fun invoke(p1: Int) = key.invoke(items[p1])
}
