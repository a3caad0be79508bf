/*
 * Turns a per-channel key function into an index lookup for lazy list keys.
 */
package com.welrino.player.ui.screens

import com.welrino.player.data.db.ChannelEntity

internal class MnLiveHideKey(
    private val key: (ChannelEntity) -> Any,
    private val items: List<ChannelEntity>) : (Int) -> Any? {
    /**
     * An index outside items throws.
     */
    override fun invoke(p1: Int) = key.invoke(items[p1])
}
