/*
 * Gives every channel row a null content type; the items[index] read throws for an out-of-range
 * index.
 */
package com.welrino.player.ui.screens

import com.welrino.player.data.db.ChannelEntity

private class NewsChannelItemType(
    private val items: List<ChannelEntity>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
