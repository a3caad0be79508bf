/*
 * Renders one movie row, with the movie name as its label and its rating as the sub line. A click
 * runs MoviePickAction, which carries onPick and that movie.
 */
package com.welrino.player.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyItemScope
import com.welrino.player.data.network.WelriNoCatalog
import com.welrino.player.ui.components.PickerRow

internal class SourcePickerMovieItem(
    private val items: List<WelriNoCatalog.Movie>,
    private val onPick: (PaneSource) -> Unit,
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
        val m = items[index]
        PickerRow(
            label = m.name,
            sub = m.rating,
            onClick = MoviePickAction(onPick, m),
        )
    }
}
