package com.welrino.player.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

class EpgGuideUnlockButtonContent(
    private val parentalPin: State<String>
) {
    /**
     * Only the length is checked, so an empty or partial PIN shows the set-PIN label.
     */
    @Composable
    operator fun invoke(scope: RowScope) {
        // A complete 4-digit PIN already exists; otherwise the button sets one first.
        Text(
            if (parentalPin.value.length == 4) "Unlock" else "Set PIN & Open"
        )
    }
}
