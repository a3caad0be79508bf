/*
 * Supplies a text button that, when pressed, passes the current name to onSave with surrounding
 * whitespace trimmed, then calls onClose.
 */
package com.welrino.player.ui.screens

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import kotlin.text.trim

// Confirm button of the rename dialog: saves the trimmed name and closes.
class RenameChannelAction(
    private val onSave: (String) -> Unit,
    private val nameState: MutableState<String>,
    private val onClose: () -> Unit,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        TextButton(
            onClick = { invokeRenameAction(onSave, onClose, nameState) },
            content = `ComposableSingletons$MyGuideScreenKt`.INSTANCE.`getLambda_11$app_directRelease`(),
        )
    }

    companion object {
        private fun invokeRenameAction(onSave: (String) -> Unit, onClose: () -> Unit, nameState: MutableState<String>) {
            // The value is read at click time, so the latest typed text is saved. A blank entry
            // becomes an empty string and is still passed on.
            onSave(nameState.value.trim())
            // onClose runs after onSave, and only if onSave returns without throwing.
            onClose()
        }
    }
}
