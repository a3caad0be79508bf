package com.welrino.player.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.material3.Text
import androidx.compose.ui.text.font.FontWeight

/**
 * This uses the same FontWeight.Bold weight as the "Save your changes?" title.
 */
val MasterLineupResetTitle: @Composable () -> Unit = {
    Text("Reset the lineup?", fontWeight = FontWeight.Bold)
}
