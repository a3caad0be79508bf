/*
 * Binds a single-line outlined text field to the name state, writing every edit straight into it
 * so the field shows the new text on recomposition.
 */
package com.welrino.player.ui.screens

import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class FolderEditDialogNameChange(private val name: MutableState<String>) {

    @Composable
    operator fun invoke() {
        OutlinedTextField(
            value = name.value,
            onValueChange = remember(name) { createNameChangeAction(name) },
            singleLine = true
        )
    }

    companion object {
        private val createNameChangeAction: (MutableState<String>) -> (String) -> Unit = { name -> { v -> name.value = v } }
    }
}
