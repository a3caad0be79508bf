/*
 * Gives every channel index a null content type.
 */
package com.welrino.player.ui.screens

import com.welrino.player.data.db.ChannelEntity

internal class ChannelContentTypeProvider(private val items: List<ChannelEntity>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // The lookup makes an out-of-range index throw before null is returned.
        items[index]
        return null
    }
}
