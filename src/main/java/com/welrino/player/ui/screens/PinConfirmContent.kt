/*
 * Renders the confirm button of the adult-content PIN prompt and decides on each tap whether to
 * unlock. A stored PIN counts as set only when it is exactly four characters long, and then the
 * typed entry must match it. Otherwise a four-character entry becomes the new PIN. On success the
 * view model is unlocked, the chosen category is opened through openCat and the pending category
 * is cleared. On failure only the wrong flag is raised.
 */
package com.welrino.player.ui.screens

import androidx.compose.material3.Button
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.Composable
import com.welrino.player.data.network.WelriNoCatalog
import com.welrino.player.ui.AppViewModel
import kotlinx.coroutines.CoroutineScope

/** Onay butonu — kayıtlı PIN'i doğrular ya da ilk kez girilen PIN'i kaydeder, sonra kategoriyi açar. */
internal class PinConfirmContent(
  private val pin: State<String>,
  private val entry: MutableState<String>,
  private val vm: AppViewModel,
  private val scope: CoroutineScope,
  private val user: String,
  private val pass: String,
  private val catalogBase: State<String>,
  private val cat: WelriNoCatalog.Cat,
  private val wrong: MutableState<Boolean>,
  private val selectedCat: MutableState<WelriNoCatalog.Cat?>,
  private val loadingMovies: MutableState<Boolean>,
  private val movies: MutableState<List<WelriNoCatalog.Movie>>,
  private val query: MutableState<String>,
  private val filter: MutableState<WelriNoCatalog.MovieFilter>,
  private val pendingCat: MutableState<WelriNoCatalog.Cat?>,
) {
  @Composable
  operator fun invoke() {
      // The button's label content comes from SeriesScreenPinButton, built from the stored PIN.
      Button(onClick = {
              submitPin(
                  vm = vm,
                  cat = cat,
                  pin = pin,
                  entry = entry,
                  scope = scope,
                  selectedCat = selectedCat,
                  loadingMovies = loadingMovies,
                  movies = movies,
                  query = query,
                  user = user,
                  pass = pass,
                  filter = filter,
                  catalogBase = catalogBase,
                  pendingCat = pendingCat,
                  wrong = wrong,
              )
          }) { SeriesScreenPinButton(pin)(this) }
  }

  private companion object {
    fun submitPin(
      vm: AppViewModel,
      cat: WelriNoCatalog.Cat,
      pin: State<String>,
      entry: MutableState<String>,
      scope: CoroutineScope,
      selectedCat: MutableState<WelriNoCatalog.Cat?>,
      loadingMovies: MutableState<Boolean>,
      movies: MutableState<List<WelriNoCatalog.Movie>>,
      query: MutableState<String>,
      user: String,
      pass: String,
      filter: MutableState<WelriNoCatalog.MovieFilter>,
      catalogBase: State<String>,
      pendingCat: MutableState<WelriNoCatalog.Cat?>,
      wrong: MutableState<Boolean>,
    ) {
      // Example: with stored "1234", entry "1234" unlocks and entry "1243" sets wrong. A stored
      // value of any other length, including empty, goes to the create branch.
      if (pin.value.length == 4) {
        if (entry.value == pin.value) {
          vm.unlockAdult()
          openCat(scope, selectedCat, loadingMovies, movies, query, user, pass, filter, catalogBase, cat)
          // pendingCat is cleared only on success, so a wrong PIN keeps the prompt's category in
          // place.
          pendingCat.value = null
        } else {
          // The entry is left as it is so the user can correct it, and PinFieldContent resets
          // wrong on the next accepted keystroke.
          wrong.value = true
        }
      } else if (entry.value.length == 4) {
        vm.setParentalPin(entry.value)
        vm.unlockAdult()
        openCat(scope, selectedCat, loadingMovies, movies, query, user, pass, filter, catalogBase, cat)
        pendingCat.value = null
      } else {
        // An entry shorter than four characters, such as "12", ends up here and is rejected
        // instead of being saved as the PIN.
        wrong.value = true
      }
    }
  }
}
