/*
 * Renders a Save button that stores the typed PIN through the view model and then clears
 * showSetPin.
 */
package com.welrino.player.ui.screens

import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.welrino.player.ui.AppViewModel

internal class SetPinConfirmButton(
    private val vm: AppViewModel,
    private val newPin: MutableState<String>,
    private val showSetPin: MutableState<Boolean>,
) : @Composable () -> Unit {
    @Composable override fun invoke() {
        // Only a full four-digit PIN is saved; with "123" the click does nothing and the dialog
        // stays open.
        Button(onClick = {
            if (newPin.value.length == 4) {
                vm.setParentalPin(newPin.value)
                showSetPin.value = false
            }
        }) { Text("Save") }
    }
}
