/*
 * Checks the adult-unlock PIN on click. A match unlocks through the view model and closes the
 * dialog, and a mismatch sets wrong so the entry field shows an error.
 */
package com.welrino.player.ui.screens

import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.welrino.player.ui.AppViewModel

internal object AdultUnlockConfirm {
    fun onConfirm(
        model: AppViewModel,
        entry: MutableState<String>,
        pin: State<String>,
        showUnlock: MutableState<Boolean>,
        wrong: MutableState<Boolean>,
    ) {
        val ok = entry.value.equals(pin.value)
        // A failed match leaves entry and showUnlock untouched, so the dialog stays open with the
        // typed digits.
        if (ok) { model.unlockAdult(); showUnlock.value = false } else wrong.value = true
    }

    @Composable
    fun ConfirmButton(
        model: AppViewModel,
        entry: MutableState<String>,
        pin: State<String>,
        showUnlock: MutableState<Boolean>,
        wrong: MutableState<Boolean>,
    ) {
        // Kind 1 makes the thunk call onConfirm above. It is rebuilt only when pin or model
        // change.
        val onClick = remember(pin, model) { SettingsActionThunk(model, entry, pin, showUnlock, wrong, 1) }
        Button(onClick = onClick) { Text("Unlock") }
    }
}
