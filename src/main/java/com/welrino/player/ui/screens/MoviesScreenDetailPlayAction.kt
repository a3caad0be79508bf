/*
 * Opens the detail popup for a movie without playing it. It stores the movie in `detailMovie` and
 * stores a `MoviesScreenPlayAction` in `detailPlay`, which later calls `vm.playMovies(shown, i,
 * cn)` and navigates to "player".
 */
package com.welrino.player.ui.screens

import androidx.compose.runtime.MutableState
import com.welrino.player.data.network.WelriNoCatalog
import com.welrino.player.ui.AppViewModel

/** Opens the detail popup for a movie and stores the action that plays it. */
internal class MoviesScreenDetailPlayAction(private val movie: WelriNoCatalog.Movie, private val selectedCat: MutableState<WelriNoCatalog.Cat?>, private val detailMovie: MutableState<WelriNoCatalog.Movie?>, private val vm: AppViewModel, private val shown: List<WelriNoCatalog.Movie>, private val i: Int, private val nav: androidx.navigation.NavController, private val detailPlay: MutableState<(() -> Unit)?>) : Function0<Unit> { override fun invoke() { invokePlay() }
    /**
     * The category name is read when the popup opens, not when play is pressed. When no category
     * is selected, `cn` becomes an empty string.
     */
    fun invokePlay() {
        val cat: WelriNoCatalog.Cat? = this.selectedCat.value
        val cn: String = cat?.name ?: ""
        this.detailMovie.value = this.movie
        this.detailPlay.value = MoviesScreenPlayAction(this.vm, this.shown, this.i, cn, this.nav)
    }
}
