/*
 * Renders one movie poster per grid index from items, passing name, icon and rating to PosterCard.
 * Unlike PosterItemContent, its click action is a MoviesScreenDetailPlayAction, which also
 * receives the selected category state and the shown list instead of a category name.
 */
package com.welrino.player.ui.screens

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.welrino.player.data.network.WelriNoCatalog
import com.welrino.player.ui.AppViewModel
import com.welrino.player.ui.components.PosterCard
import androidx.navigation.NavController

class ShownItemContent(
    private val items: List<WelriNoCatalog.Movie>,
    private val vm: AppViewModel,
    private val shown: List<WelriNoCatalog.Movie>,
    private val nav: NavController,
    private val selectedCatState: MutableState<WelriNoCatalog.Cat?>,
    private val detailMovieState: MutableState<WelriNoCatalog.Movie?>,
    private val detailPlayState: MutableState<(() -> Unit)?>,
) : @Composable (LazyGridItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        item: LazyGridItemScope,
        index: Int,
    ) {
        // The grid index is reused as the position passed with shown to the click action; an index
        // outside items throws here.
        val movie = items[index]
        PosterCard(
            movie.name,
            movie.icon,
            movie.rating, onClick = MoviesScreenDetailPlayAction(
                movie,
                selectedCatState,
                detailMovieState,
                vm,
                shown,
                index,
                nav,
                detailPlayState
            )
        )
    }
}
