package com.welrino.player.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.material3.Text
import androidx.compose.foundation.layout.RowScope

/**
 * This shares the RowScope receiver with Reset, so both fit one slot type.
 */
val MasterLineupResetCancelLabel: @Composable RowScope.() -> Unit = {
    Text("Cancel")
}
