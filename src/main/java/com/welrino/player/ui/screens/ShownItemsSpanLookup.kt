/*
 * Adapts an index-and-movie span function into an index-only one by reading the movie from items
 * at that index.
 */
package com.welrino.player.ui.screens

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import com.welrino.player.data.network.WelriNoCatalog

class ShownItemsSpanLookup(
    private val span: (LazyGridItemSpanScope, Int, Any?) -> GridItemSpan,
    private val items: List<WelriNoCatalog.Movie>,
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(
        p1: LazyGridItemSpanScope,
        p2: Int,
    ): GridItemSpan {
        // An index outside items throws before span is called.
        return span(p1, p2, items[p2])
    }
}
