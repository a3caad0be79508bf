/*
 * Renders a button that sets the shared confirmDelete flag back to false, leaving the
 * delete-confirmation step; the click lambda is remembered with no keys, so it is built once.
 */
package com.welrino.player.ui.screens

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class FolderEditDialogCancelDelete(
    private val confirmDelete: MutableState<Boolean>
) {

    @Composable
    operator fun invoke() {
        TextButton(onClick = remember { createCancelDeleteAction(confirmDelete) }) { Text("BATAL") }
    }

    companion object {
        /**
         * Writes false only and does not read the flag first, so pressing it when already false
         * changes nothing.
         */
        private fun createCancelDeleteAction(confirmDelete: MutableState<Boolean>): () -> Unit = { confirmDelete.value = false }
    }
}
