/*
 * Renders a Cancel text button whose click sets the shared pendingGroup state to null and changes
 * nothing else.
 */
package com.welrino.player.ui.screens

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class ClearPendingGroupContent(
    private val pendingGroup: MutableState<String?>,
) {
    @Composable
    operator fun invoke() {
        TextButton(
            onClick = { pendingGroup.value = null },
            content = { Text(text = "Cancel") },
        )
    }
}
