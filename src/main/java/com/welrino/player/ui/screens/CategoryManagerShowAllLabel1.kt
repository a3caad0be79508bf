/*
 * Draws the plain text "Show All" with default Text styling as the caller's row content.
 */
package com.welrino.player.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object CategoryManagerShowAllLabel1 {
    @Composable
    operator fun invoke(scope: RowScope) {
        Text("Show All")
    }
}
