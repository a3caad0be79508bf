/*
 * Supplies a single-line outlined text field that reads its value from nameState and writes each
 * edit back to it, so the caller's state always holds the edited text.
 */
package com.welrino.player.ui.screens

import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

// Single-line text field bound to the name being edited in the rename dialog.
class RenameChannelNameField(private val nameState: MutableState<String>) : Function2<Composer, Int, Unit> {

    /**
     * Each keystroke replaces nameState's value, and reading that state here makes the field
     * recompose with the new text. The field keeps no copy of its own.
     */
    override fun invoke(composer: Composer, changed: Int) {
        OutlinedTextField(
            renameDialogName(nameState),
            { setRenameDialogName(nameState, it) },
            placeholder = `ComposableSingletons$MyGuideScreenKt`.INSTANCE.`getLambda_14$app_directRelease`(),
            singleLine = true,
        )
    }

    private fun renameDialogName(state: MutableState<String>) = state.value

    private fun setRenameDialogName(state: MutableState<String>, value: String) {
        state.value = value
    }
}
