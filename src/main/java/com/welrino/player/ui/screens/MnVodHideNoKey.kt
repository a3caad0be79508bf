/*
 * Key or content-type function that returns null for every key and label pair.
 */
package com.welrino.player.ui.screens

internal object MnVodHideNoKey : (Pair<String, String>) -> Any? {
    override fun invoke(p1: Pair<String, String>) = null
}
