package com.welrino.player.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.material3.Text
import androidx.compose.foundation.layout.RowScope

/**
 * This shares the RowScope receiver with Cancel, so both fit one slot type.
 */
val MasterLineupResetLabel: @Composable RowScope.() -> Unit = {
    Text("Reset")
}
