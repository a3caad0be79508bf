package com.welrino.player.ui.screens

import O.MutableState
import O.State
import androidx.compose.runtime.Composable
import com.welrino.player.R
import com.welrino.player.data.network.WelriNoCatalog
import m3.CoroutineScope
import z.k_2

/** "New Releases" tile'ı → `openNew(...)` çağırır. */
private class NewReleasesItem(
  private val scope: CoroutineScope,
  private val user: String,
  private val pass: String,
  private val catalogBase: State<String>,
  private val genre: MutableState<MovieGenre?>,
  private val mode: MutableState<String>,
  private val loadingMovies: MutableState<Boolean>,
  private val movies: MutableState<List<WelriNoCatalog.Movie>>,
  private val query: MutableState<String>,
  private val filter: MutableState<String>,
) {
  @Composable
  operator fun invoke(it: k_2) {
      // The tap hands the state holders captured at construction to openNew, so it acts on exactly
      // the instances the caller passed in.
      GenreTile(
              "🆕", "New Releases", R.drawable.ic_g_newrelease,
              { openNew(scope, genre, mode, loadingMovies, movies, query, user, pass, catalogBase, filter) }
          )
  }
}
