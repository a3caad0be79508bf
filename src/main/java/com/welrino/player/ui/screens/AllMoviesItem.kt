package com.welrino.player.ui.screens

import O.MutableState
import androidx.compose.runtime.Composable
import com.welrino.player.R
import com.welrino.player.data.network.WelriNoCatalog
import z.k_2

/** "All Movies" tile'ı → kategori listesine geçer, seçili kategoriyi temizler. */
private class AllMoviesItem(
  private val mode: MutableState<String>,
  private val selectedCat: MutableState<WelriNoCatalog.Cat?>,
) {
  @Composable
  operator fun invoke(it: k_2) {
      GenreTile(
              "🎬", "All Movies", R.drawable.ic_g_allmovies,
              { showCategories(mode, selectedCat) }
          )
  }

  private companion object {
    fun showCategories(mode: MutableState<String>, selectedCat: MutableState<WelriNoCatalog.Cat?>) {
      // Setting mode to "cats" and clearing selectedCat together starts the list at the category
      // level instead of inside an earlier choice.
      mode.value = "cats"
      selectedCat.value = null
    }
  }
}
