/*
 * Turns an index into a key by passing that index and its ChannelEntity to the key function.
 */
package com.welrino.player.ui.screens

import com.welrino.player.data.db.ChannelEntity

internal class ChannelKeyProvider(private val key: (Int, Any) -> Any, private val items: List<ChannelEntity>) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
