/*
 * Cancel button for the parental-off dialog: a click only sets its visibility flag to false.
 */
package com.welrino.player.ui.screens

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal object ParentalOffDismiss {
    fun onDismiss(showParentalOff: MutableState<Boolean>) { showParentalOff.value = false }

    @Composable
    fun DismissButton(showParentalOff: MutableState<Boolean>) {
        // Unlike the other dismiss buttons, this one uses a plain lambda rather than
        // StateSwitchThunk, remembered without keys.
        val onClick = remember { { onDismiss(showParentalOff) } }
        TextButton(onClick = onClick) { Text("Cancel") }
    }
}
