/*
 * Turns a per-channel content-type function into an index lookup for lazy list callbacks.
 */
package com.welrino.player.ui.screens

import com.welrino.player.data.db.ChannelEntity

internal class MnLiveHideContentType(
    private val contentType: (ChannelEntity) -> Any?,
    private val items: List<ChannelEntity>) : (Int) -> Any? {
    /**
     * An index outside items throws from the list lookup.
     */
    override fun invoke(p1: Int) = contentType.invoke(items[p1])
}
