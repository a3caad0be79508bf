/*
 * Renders a button that sets the shared confirmDelete flag to true, which callers reading that
 * state use to enter the delete-confirmation step.
 */
package com.welrino.player.ui.screens

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class FolderEditDialogConfirmDelete(
    private val confirmDelete: MutableState<Boolean>
) {

    @Composable
    operator fun invoke() {
        TextButton(onClick = remember { createConfirmDeleteAction(confirmDelete) }) { Text("HAPUS") }
    }

    companion object {
        /**
         * Writes true only and does not read the flag first, so repeated presses keep it true.
         */
        private fun createConfirmDeleteAction(confirmDelete: MutableState<Boolean>): () -> Unit = { confirmDelete.value = true }
    }
}
