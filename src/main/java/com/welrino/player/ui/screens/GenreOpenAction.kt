/*
 * Wraps one genre tap as a no-argument function object, so it can be passed directly as a click
 * handler. Each call forwards the captured scope, state holders, category list, credentials,
 * filter and catalog base to openGenre, together with this instance's own genre.
 */
package com.welrino.player.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.welrino.player.data.network.WelriNoCatalog
import kotlinx.coroutines.CoroutineScope

/** `onClick` lambda'sı — `openGenre(...)`'i 12 argümanlı çağırır. */
internal class GenreOpenAction(
  private val movieGenre: MovieGenre,
  private val scope: CoroutineScope,
  private val genreState: MutableState<MovieGenre?>,
  private val mode: MutableState<String>,
  private val loadingMovies: MutableState<Boolean>,
  private val movies: MutableState<List<WelriNoCatalog.Movie>>,
  private val query: MutableState<String>,
  private val categories: List<WelriNoCatalog.Cat>,
  private val user: String,
  private val pass: String,
  private val filter: MutableState<WelriNoCatalog.MovieFilter>,
  private val catalogBase: State<String>,
) : Function0<Unit> {
  /**
   * openGenre takes the genre as its last argument, while the constructor takes it first.
   */
  override operator fun invoke() {
      openGenre(scope, genreState, mode, loadingMovies, movies, query, categories, user, pass, filter,
              catalogBase, movieGenre)
  }
}
