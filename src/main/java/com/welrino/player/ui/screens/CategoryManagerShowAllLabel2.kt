/*
 * Draws "Show All" with default Text styling, the same output as CategoryManagerShowAllLabel1.
 */
package com.welrino.player.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object CategoryManagerShowAllLabel2 {
    @Composable
    operator fun invoke(scope: RowScope) {
        Text("Show All")
    }
}
