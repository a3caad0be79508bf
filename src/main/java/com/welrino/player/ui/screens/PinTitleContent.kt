/*
 * Renders the dialog title in semi-bold: "Enter PIN" when the stored PIN has four characters and
 * "Create a PIN" otherwise, the same length check the gate's submit uses.
 */
package com.welrino.player.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.text.font.FontWeight

internal class PinTitleContent(
    private val parentalPin: State<String>,
) {
    @Composable
    operator fun invoke() {
        Text(
            text = if (parentalPin.value.length == 4) "Enter PIN" else "Create a PIN",
            fontWeight = FontWeight.SemiBold,
        )
    }
}
