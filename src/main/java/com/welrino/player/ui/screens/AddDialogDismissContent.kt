/*
 * Renders a Cancel text button whose click only sets the shared addTarget state to null, leaving
 * navigation and every other state untouched.
 */
package com.welrino.player.ui.screens

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.welrino.player.data.db.ChannelEntity

internal class AddDialogDismissContent(
    private val addTarget: MutableState<ChannelEntity?>,
) {
    @Composable
    operator fun invoke() {
        TextButton(
            onClick = { addTarget.value = null },
            content = { Text(text = "Cancel") },
        )
    }
}
