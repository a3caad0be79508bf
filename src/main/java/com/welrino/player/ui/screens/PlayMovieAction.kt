/*
 * Click handler for one movie row. It gives the displayed list, the tapped index and the category
 * name to the view model, then navigates to the "player" route.
 */
package com.welrino.player.ui.screens

import androidx.navigation.NavController
import com.welrino.player.data.network.WelriNoCatalog
import com.welrino.player.ui.AppViewModel

/** Film satırı tıklandığında: `vm.playMovies(...)` ile listeyi oynatıcıya ver + player rotasına git. */
internal class PlayMovieAction(
  private val vm: AppViewModel,
  private val displayed: List<WelriNoCatalog.Movie>,
  private val index: Int,
  private val catName: String,
  private val nav: NavController,
) : Function0<Unit> {
  override fun invoke() {
      vm.playMovies(displayed, index, catName)
        nav.navigate("player")
  }
}
