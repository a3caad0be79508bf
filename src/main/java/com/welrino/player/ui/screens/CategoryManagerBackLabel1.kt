/*
 * Draws the single-line text "‹ Back", with a left angle quote, using default Text styling.
 */
package com.welrino.player.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object CategoryManagerBackLabel1 {
    @Composable
    operator fun invoke(scope: RowScope) {
        Text("\u2039 Back")
    }
}
