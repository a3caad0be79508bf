/*
 * Draws a default-styled "Show All" text, with the same output as the other three Show All labels.
 */
package com.welrino.player.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object CategoryManagerShowAllLabel4 {
    @Composable
    operator fun invoke(scope: RowScope) {
        Text("Show All")
    }
}
