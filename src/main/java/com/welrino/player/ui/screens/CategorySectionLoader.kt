/*
 * Loads a scope's categories and its hidden names from the view model, setting loaded to false
 * before the fetch and back to true after it.
 */
package com.welrino.player.ui.screens

import androidx.compose.runtime.MutableState
import com.welrino.player.data.network.WelriNoCatalog
import com.welrino.player.ui.AppViewModel

internal suspend fun loadCategorySection(vm: AppViewModel, scope: String, loaded: MutableState<Boolean>,
                                 cats: MutableState<List<WelriNoCatalog.Cat>>, hiddenSet: MutableState<Set<String>>) {
    loaded.value = false
    val list = vm.catSectionCategories(scope)
    val hidden = vm.catHiddenOnce(scope).toHashSet()
    cats.value = list
    // Keeps only the hidden names that match a loaded category; for example, hidden {A, Z} with
    // categories A and B gives {A}.
    hiddenSet.value = list.map { it.name }.filter { it in hidden }.toSet()
    loaded.value = true
}
