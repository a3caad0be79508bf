/*
 * Emits one default-styled Text reading "Hide All", identical to the other Hide All labels.
 */
package com.welrino.player.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object CategoryManagerHideAllLabel3 {
    @Composable
    operator fun invoke(scope: RowScope) {
        Text("Hide All")
    }
}
