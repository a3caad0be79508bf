/*
 * Renders one grid tile that switches the screen back to the category list. A tap sets mode to
 * "cats" and clears the selected category. Both are MutableState holders owned by the caller, so
 * the change recomposes whatever reads them.
 */
package com.welrino.player.ui.screens

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Composable
import com.welrino.player.R
import com.welrino.player.data.network.WelriNoCatalog
import com.welrino.player.ui.components.GenreTile

/** "All Movies" tile'ı → kategori listesine geçer, seçili kategoriyi temizler. */
internal class AllMoviesItem(
  private val mode: MutableState<String>,
  private val selectedCat: MutableState<WelriNoCatalog.Cat?>,
) {
  @Composable
  operator fun invoke(it: LazyGridItemScope) {
      GenreTile(
              "🎬", "All Movies", R.drawable.ic_g_allmovies,
              { showCategories(mode, selectedCat) }
          )
  }

  private companion object {
    fun showCategories(mode: MutableState<String>, selectedCat: MutableState<WelriNoCatalog.Cat?>) {
      mode.value = "cats"
      selectedCat.value = null
    }
  }
}
