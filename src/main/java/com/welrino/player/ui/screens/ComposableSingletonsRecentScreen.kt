package com.welrino.player.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Composable lambda of the recent screen that captures nothing and is kept as a singleton.
 */
internal object ComposableSingletonsRecentScreen {
    /**
     * The row scope goes unused; the button shows only its label.
     */
    internal val clearLabel = @Composable { _: RowScope -> Text("Clear") }
}
