package com.welrino.player.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Same text as turnOffCancelLabel and resetPinCancelLabel, but a separate instance.
 */
internal val lambda19: @Composable RowScope.() -> Unit = {
    Text("Cancel")
}
