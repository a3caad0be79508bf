/*
 * Draws one category row of a lazy list and, when it is clicked, starts the movie-loading action
 * for that category. The shared creds, catalogBase, openCat, loadingMovies and movies states are
 * handed unchanged to OpenMovieCatAction.
 */
package com.welrino.player.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.foundation.lazy.LazyItemScope
import com.welrino.player.data.network.WelriNoCatalog
import com.welrino.player.ui.components.PickerRow
import kotlinx.coroutines.CoroutineScope

class SourcePickerCatItem(
    private val items: List<WelriNoCatalog.Cat>,
    private val scope: CoroutineScope,
    private val creds: State<Pair<String, String>?>,
    private val catalogBase: State<String>,
    private val openCat: MutableState<WelriNoCatalog.Cat?>,
    private val loadingMovies: MutableState<Boolean>,
    private val movies: MutableState<List<WelriNoCatalog.Movie>>,
) {
    @Composable
    operator fun invoke(
        itemScope: LazyItemScope,
        index: Int,
    ) {
        val cat: WelriNoCatalog.Cat = items.get(index)
        // OpenMovieCatAction is built only when the row is clicked, and is then called at once
        // with no arguments.
        val onClick: () -> Unit = {
            OpenMovieCatAction(
                cat,
                scope,
                openCat,
                loadingMovies,
                creds,
                catalogBase,
                movies,
            )()
        }
        // Category rows always pass an empty sub line.
        PickerRow(
            label = cat.name,
            sub = "",
            onClick = onClick,
        )
    }
}
