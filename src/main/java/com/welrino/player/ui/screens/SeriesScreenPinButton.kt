/*
 * Shows the label for a PIN button inside a row, chosen from the current PIN text.
 */
package com.welrino.player.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

internal class SeriesScreenPinButton(private val pin: State<String>) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(
        rowScope: RowScope
    ) {
                // Reading pin.value here recomposes the label when the PIN changes; only a length
                // of exactly 4 shows "Unlock".
                Text(if (pin.value.length == 4) "Unlock" else "Set PIN & Open")
    }
}
