package com.welrino.player.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Same text as resetPinCancelLabel and lambda19, but a separate instance.
 */
internal val turnOffCancelLabel: @Composable RowScope.() -> Unit = {
    Text("Cancel")
}
