/*
 * Renders one genre tile per grid index: invoke looks up the genre at that index in items and
 * hands GenreTile its emoji, its label, an icon resolved from that label and a click action. The
 * constructor holds the coroutine scope, the category list, the credentials and the screen's
 * mutable states. Each call forwards them without reading any of them itself.
 */
package com.welrino.player.ui.screens

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.welrino.player.data.network.WelriNoCatalog
import com.welrino.player.ui.components.GenreTile
import kotlinx.coroutines.CoroutineScope

/**
 * Implements the composable (LazyGridItemScope, Int) -> Unit shape, so an instance can stand in
 * for a grid item content lambda.
 */
class GenreItemContent(
    private val items: List<MovieGenre>,
    private val scope: CoroutineScope,
    private val categories: List<WelriNoCatalog.Cat>,
    private val user: String,
    private val pass: String,
    private val catalogBaseState: State<String>,
    private val genreState: MutableState<MovieGenre?>,
    private val modeState: MutableState<String>,
    private val loadingMoviesState: MutableState<Boolean>,
    private val moviesState: MutableState<List<WelriNoCatalog.Movie>>,
    private val queryState: MutableState<String>,
    private val filterState: MutableState<WelriNoCatalog.MovieFilter>,
) : @Composable (LazyGridItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        item: LazyGridItemScope,
        index: Int,
    ) {
        // An index outside items throws IndexOutOfBoundsException here, before anything is drawn.
        val genre = items[index]
        val genreIcon = genreIconRes(genre.label)
        // A new GenreOpenAction is built on each composition. It carries the scope, the user and
        // pass credentials, and every piece of screen state the tile's click is given.
        GenreTile(
            genre.emoji,
            genre.label,
            genreIcon,
            GenreOpenAction(
                genre,
                scope,
                genreState,
                modeState,
                loadingMoviesState,
                moviesState,
                queryState,
                categories,
                user,
                pass,
                filterState,
                catalogBaseState
            )
        )
    }
}
