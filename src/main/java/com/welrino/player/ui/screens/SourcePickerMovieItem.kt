package com.welrino.player.ui.screens

import androidx.compose.runtime.Composer
import androidx.compose.foundation.lazy.LazyItemScope
import com.welrino.player.data.network.WelriNoCatalog
import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.Lambda

class SourcePickerMovieItem(
    private val items: List<WelriNoCatalog.Movie>,
    private val onPick: (WelriNoCatalog.Movie) -> Unit,
) : Lambda<Unit>(
    arity = 4
), Function4<LazyItemScope, Int, Composer, Int, Unit> {
    /**
     * Draws the movie at index with its name as title and rating as subtitle; a click passes that
     * movie to onPick.
     */
    override fun invoke(itemScope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        val m = items[index]
        PickerRow(
            title = m.name,
            subtitle = m.rating,
            onClick = moviePickAction(onPick, m),
        )
    }
}
