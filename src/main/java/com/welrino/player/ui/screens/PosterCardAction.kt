/*
 * Poster click handler that does not play directly. It stores the movie as the detail movie, then
 * stores a fresh PlayMovieAction over vm, displayed, index, catName and nav as the detail play
 * action.
 */
package com.welrino.player.ui.screens

import androidx.navigation.NavController
import androidx.compose.runtime.MutableState
import com.welrino.player.data.network.WelriNoCatalog
import com.welrino.player.ui.AppViewModel

internal class PosterCardAction(
    private val movie: WelriNoCatalog.Movie,
    private val detailMovieState: MutableState<WelriNoCatalog.Movie?>,
    private val vm: AppViewModel,
    private val displayed: List<WelriNoCatalog.Movie>,
    private val index: Int,
    private val catName: String,
    private val nav: NavController,
    private val detailPlayState: MutableState<(() -> Unit)?>,
) : (() -> Unit) {
    override fun invoke() {
        detailMovieState.value = movie
        // PlayMovieAction is only created here, not invoked.
        detailPlayState.value = PlayMovieAction(
            vm,
            displayed,
            index,
            catName,
            nav
        )
    }
}
