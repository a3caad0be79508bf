/*
 * Renders the New Releases grid tile. A tap calls openNew with the captured coroutine scope,
 * credentials and catalog base, plus the screen's shared holders for genre, mode, loading flag,
 * movie list, query and filter. The class only keeps these references, and openNew does the work.
 */
package com.welrino.player.ui.screens

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.Composable
import com.welrino.player.R
import com.welrino.player.data.network.WelriNoCatalog
import kotlinx.coroutines.CoroutineScope
import com.welrino.player.ui.components.GenreTile

/** "New Releases" tile'ı → `openNew(...)` çağırır. */
internal class NewReleasesItem(
  private val scope: CoroutineScope,
  private val user: String,
  private val pass: String,
  private val catalogBase: State<String>,
  private val genre: MutableState<MovieGenre?>,
  private val mode: MutableState<String>,
  private val loadingMovies: MutableState<Boolean>,
  private val movies: MutableState<List<WelriNoCatalog.Movie>>,
  private val query: MutableState<String>,
  private val filter: MutableState<WelriNoCatalog.MovieFilter>,
) {
  @Composable
  operator fun invoke(it: LazyGridItemScope) {
      // The click passes the MutableState holders themselves, not their current values, so openNew
      // can write new values into them.
      GenreTile(
              "🆕", "New Releases", R.drawable.ic_g_newrelease,
              { openNew(scope, genre, mode, loadingMovies, movies, query, user, pass, catalogBase, filter) }
          )
  }
}
