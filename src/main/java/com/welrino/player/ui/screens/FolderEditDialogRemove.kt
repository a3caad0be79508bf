/*
 * Renders a button that removes the folder's guide category through the view model and then closes
 * the dialog.
 */
package com.welrino.player.ui.screens

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.welrino.player.ui.AppViewModel

internal class FolderEditDialogRemove(
    private val vm: AppViewModel,
    private val folder: String,
    private val onClose: () -> Unit
) {

    @Composable
    operator fun invoke() {
        TextButton(onClick = remember(vm, folder, onClose) { createRemoveFolderAction(vm, folder, onClose) }) { Text("HAPUS") }
    }

    companion object {
        /**
         * removeGuideCategory runs before onClose; the lambda is rebuilt when vm, folder or
         * onClose changes.
         */
        private fun createRemoveFolderAction(vm: AppViewModel, folder: String, onClose: () -> Unit): () -> Unit = { vm.removeGuideCategory(folder); onClose() }
    }
}
