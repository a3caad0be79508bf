package com.welrino.player.ui.screens

import com.welrino.player.data.network.WelriNoCatalog

/**
 * Every row reports content type null, so all rows share one type.
 */
class SeriesDetailViewItemType(private val items: List<WelriNoCatalog.Episode>) : (Int) -> Any? {
    override fun invoke(i: Int): Any? {
        // The item is looked up, but no content type is assigned.
        items[i]
        return null
    }
}
