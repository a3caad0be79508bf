/*
 * Adapts a key function of index and channel to the index-only key lambda of a lazy list.
 */
package com.welrino.player.ui.screens

import com.welrino.player.data.db.ChannelEntity

private class NewsChannelItemKey(
    private val key: (Int, ChannelEntity) -> Any,
    private val items: List<ChannelEntity>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
