/*
 * Renders one movie poster per grid index: invoke takes the movie at that index from items and
 * passes its name, icon and rating to PosterCard, with a PosterCardAction as onClick. The
 * displayed list, category name, navigator, view model and the two detail states are only
 * forwarded to that action.
 */
package com.welrino.player.ui.screens

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.welrino.player.data.network.WelriNoCatalog
import com.welrino.player.ui.AppViewModel
import com.welrino.player.ui.components.PosterCard
import androidx.navigation.NavController

class PosterItemContent(
    private val items: List<WelriNoCatalog.Movie>,
    private val vm: AppViewModel,
    private val displayed: List<WelriNoCatalog.Movie>,
    private val catName: String,
    private val nav: NavController,
    private val detailMovieState: MutableState<WelriNoCatalog.Movie?>,
    private val detailPlayState: MutableState<(() -> Unit)?>,
) : @Composable (LazyGridItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        item: LazyGridItemScope,
        index: Int,
    ) {
        // The same index is handed to PosterCardAction, which pairs it with displayed rather than
        // items.
        val movie = items[index]
        PosterCard(
            movie.name,
            movie.icon,
            movie.rating,
            onClick = PosterCardAction(
                movie,
                detailMovieState,
                vm,
                displayed,
                index,
                catName,
                nav,
                detailPlayState
            )
        )
    }

}
