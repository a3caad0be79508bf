/*
 * Emits one default-styled Text reading "Show All", identical to the other Show All labels.
 */
package com.welrino.player.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object CategoryManagerShowAllLabel3 {
    @Composable
    operator fun invoke(scope: RowScope) {
        Text("Show All")
    }
}
