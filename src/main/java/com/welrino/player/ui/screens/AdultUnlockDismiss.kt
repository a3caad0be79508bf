/*
 * Cancel button for the adult-unlock dialog: a click only sets the visibility flag to false.
 */
package com.welrino.player.ui.screens

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal object AdultUnlockDismiss {
    fun onDismiss(showUnlock: MutableState<Boolean>) { showUnlock.value = false }

    @Composable
    fun DismissButton(showUnlock: MutableState<Boolean>) {
        // Kind 29 routes the thunk to onDismiss. It is remembered with no keys, so the flag from
        // the first composition is kept.
        val onClick = remember { StateSwitchThunk(29, showUnlock) }
        TextButton(onClick = onClick) { Text("Cancel") }
    }
}
