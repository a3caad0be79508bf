/*
 * The Cancel buttons for the Kids Mode and adult-unlock dialogs share StateSwitchThunk, whose kind
 * picks which onDismiss sets the given flag to false.
 */
package com.welrino.player.ui.screens

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class StateSwitchThunk(
    private val kind: Int, // 28=KidsOff dismiss, 29=AdultUnlock dismiss
    private val flag: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Kinds other than 28 and 29 make the click do nothing.
        when (kind) {
            28 -> KidsOffDismiss.onDismiss(flag)
            29 -> AdultUnlockDismiss.onDismiss(flag)
        }
    }
}

internal object KidsOffDismiss {
    fun onDismiss(showKidsOff: MutableState<Boolean>) { showKidsOff.value = false }

    @Composable
    fun DismissButton(showKidsOff: MutableState<Boolean>) {
        // Remembered with no keys, so the flag passed at first composition is the one later clicks
        // clear.
        val onClick = remember { StateSwitchThunk(28, showKidsOff) }
        TextButton(onClick = onClick) { Text("Cancel") }
    }
}
