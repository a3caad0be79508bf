/*
 * Key or content-type function that returns null for every channel.
 */
package com.welrino.player.ui.screens

import com.welrino.player.data.db.ChannelEntity

internal object MnLiveHideNoKey : (ChannelEntity) -> Any? {
    override fun invoke(p1: ChannelEntity) = null
}
