package com.welrino.player.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object MainShellScreenLambda1 {
    @Composable
    fun invoke(scope: RowScope) {
        // Takes RowScope so it can sit in a row-scoped content slot.
        Text("Close")
    }
}
