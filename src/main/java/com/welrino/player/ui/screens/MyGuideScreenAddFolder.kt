/*
 * Renders a create button that adds a guide category from the name state, selects the new folder
 * and hides the new-folder form. The three steps run in that order within one click.
 */
package com.welrino.player.ui.screens

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.welrino.player.ui.AppViewModel

internal class MyGuideScreenAddFolder(
    private val vm: AppViewModel,
    private val name: MutableState<String>,
    private val selectedCat: MutableState<String>,
    private val showNewFolder: MutableState<Boolean>
) {

    @Composable
    operator fun invoke() {
        TextButton(
            onClick = remember(vm) { createAddFolderAction(name, vm, selectedCat, showNewFolder) }
        ) { Text("BUAT") }
    }

    companion object {
        private val createAddFolderAction: (MutableState<String>, AppViewModel, MutableState<String>, MutableState<Boolean>) -> () -> Unit = { name, vm, selectedCat, showNewFolder ->
            {
                // Passes the raw, untrimmed field value; how blanks or duplicates are handled is
                // up to addGuideCategory.
                vm.addGuideCategory(name.value)
                // "  Sport " selects "Sport"; a blank name such as "   " keeps the previous
                // selection.
                selectedCat.value = name.value.trim().ifBlank { selectedCat.value }
                // Hiding the form runs last, after the category has been added and selected.
                showNewFolder.value = false
            }
        }
    }
}
