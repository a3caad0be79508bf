/*
 * Renders a save button that renames the folder's guide category to the trimmed name, but only
 * when that text is non-blank and differs from the current folder name; the dialog closes either
 * way.
 */
package com.welrino.player.ui.screens

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.welrino.player.ui.AppViewModel

internal class FolderEditDialogRename(
    private val name: MutableState<String>,
    private val folder: String,
    private val vm: AppViewModel,
    private val onClose: () -> Unit
) {

    @Composable
    operator fun invoke() {
        TextButton(
            onClick = remember(name, folder, vm, onClose) { createRenameFolderAction(folder, vm, onClose, name) }
        ) { Text("SIMPAN") }
    }

    companion object {
        /**
         * With folder "News": name "  Sports " trims to "Sports" and is renamed; "  News " trims
         * to "News", equal to folder, so no call; "   " is blank, so no call; onClose runs in all
         * three cases.
         */
        private fun createRenameFolderAction(
            folder: String,
            vm: AppViewModel,
            onClose: () -> kotlin.Unit,
            name: MutableState<String>
        ): () -> kotlin.Unit = {
            if (!name.value.trim().toString().isBlank() && name.value.trim().toString() != folder) {
                // Receives the trimmed text, not the raw field value.
                vm.renameGuideCategory(folder, name.value.trim().toString())
            }
            onClose()
        }

    }
}
