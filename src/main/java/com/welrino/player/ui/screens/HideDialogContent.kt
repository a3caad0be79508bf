/*
 * Renders the two actions of the hide dialog side by side: "Hidden channels" clears hideTarget and
 * then navigates to the "hidden" route, while Cancel only clears hideTarget.
 */
package com.welrino.player.ui.screens

import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import com.welrino.player.data.db.ChannelEntity

internal class HideDialogContent(
    private val nav: NavController,
    private val hideTarget: MutableState<ChannelEntity?>,
) {
    @Composable
    operator fun invoke() {
        Row {
            // hideTarget is cleared before navigating, so the dialog state is already reset when
            // the screen changes.
            val onConfirm = {
                hideTarget.value = null
                nav.navigate("hidden")
            }
            val onDismiss = { hideTarget.value = null }
            TextButton(
                onClick = onConfirm,
                content = { Text(text = "Hidden channels") },
            )
            TextButton(
                onClick = onDismiss,
                content = { Text(text = "Cancel") },
            )
        }
    }
}
