/*
 * Shows a single-line outlined text field for a new folder name with placeholder text, writing
 * each edit into the shared name state.
 */
package com.welrino.player.ui.screens

import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class MyGuideScreenFolderNameChange(private val name: MutableState<String>) {

    @Composable
    operator fun invoke() {
        OutlinedTextField(
            value = name.value,
            onValueChange = remember { createFolderNameChangeAction(name) },
            singleLine = true,
            placeholder = { Text("Nama folder baru") }
        )
    }

    companion object {
        /**
         * Each returned callback replaces name.value with the full new text from the field.
         */
        private val createFolderNameChangeAction: (MutableState<String>) -> (String) -> Unit = { name -> { value -> name.value = value } }
    }
}
