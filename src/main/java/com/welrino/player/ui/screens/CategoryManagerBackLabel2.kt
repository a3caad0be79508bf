/*
 * Draws the text "‹ Back" with default styling, the same output as CategoryManagerBackLabel1.
 */
package com.welrino.player.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object CategoryManagerBackLabel2 {
    @Composable
    operator fun invoke(scope: RowScope) {
        Text("\u2039 Back")
    }
}
