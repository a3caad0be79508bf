/*
 * A function object giving null for every channel, whatever its fields.
 */
package com.welrino.player.ui.screens

import com.welrino.player.data.db.ChannelEntity

private object ChannelItemsNullKey : (ChannelEntity) -> Any? {
    override fun invoke(item: ChannelEntity): Any? = null
}
