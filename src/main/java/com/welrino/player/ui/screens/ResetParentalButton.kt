/*
 * Renders a Reset PIN button whose single click resets parental state in the view model and swaps
 * one dialog flag for another.
 */
package com.welrino.player.ui.screens

import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.welrino.player.ui.AppViewModel

// Clears the parental settings and opens the set-PIN dialog.
internal class ResetParentalButton(
    private val vm: AppViewModel,
    private val showForgot: MutableState<Boolean>,
    private val showSetPin: MutableState<Boolean>,
) : @Composable () -> Unit {
    @Composable override fun invoke() {
        // Both flags change in the same click, so the next recomposition goes straight from one
        // dialog to the other.
        Button(onClick = {
            vm.resetParental()
            showForgot.value = false
            showSetPin.value = true
        }) { Text("Reset PIN") }
    }
}
