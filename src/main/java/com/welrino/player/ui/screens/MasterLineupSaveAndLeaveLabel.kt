package com.welrino.player.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.material3.Text
import androidx.compose.foundation.layout.RowScope

/**
 * The RowScope receiver means this label fits only RowScope-scoped slots.
 */
val MasterLineupSaveAndLeaveLabel: @Composable RowScope.() -> Unit = {
    Text("Save & leave")
}
