/*
 * Confirms turning parental controls off. A click compares entry with pin, then either disables
 * the controls through the view model and hides the dialog, or sets wrong to show the error.
 */
package com.welrino.player.ui.screens

import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.welrino.player.ui.AppViewModel

internal object ParentalOffConfirm {
    fun onConfirm(
        model: AppViewModel,
        entry: MutableState<String>,
        pin: State<String>,
        showParentalOff: MutableState<Boolean>,
        wrong: MutableState<Boolean>,
    ) {
        val ok = entry.value.equals(pin.value)
        if (ok) { model.setParentalEnabled(false); showParentalOff.value = false } else wrong.value = true
    }

    @Composable
    fun ConfirmButton(
        model: AppViewModel,
        entry: MutableState<String>,
        pin: State<String>,
        showParentalOff: MutableState<Boolean>,
        wrong: MutableState<Boolean>,
    ) {
        // Kind 2 routes the thunk to onConfirm. It is remembered until pin or model change,
        // keeping the other states from when it was built.
        val onClick = remember(pin, model) { SettingsActionThunk(model, entry, pin, showParentalOff, wrong, 2) }
        Button(onClick = onClick) { Text("Turn off") }
    }
}
