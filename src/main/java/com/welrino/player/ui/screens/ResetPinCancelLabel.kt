package com.welrino.player.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Same text as turnOffCancelLabel and lambda19, but a separate instance.
 */
internal val resetPinCancelLabel: @Composable RowScope.() -> Unit = {
    Text("Cancel")
}
