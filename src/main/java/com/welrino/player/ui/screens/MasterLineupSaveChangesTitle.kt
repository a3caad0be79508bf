package com.welrino.player.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.material3.Text
import androidx.compose.ui.text.font.FontWeight

/**
 * This takes no receiver, so it fits plain composable slots; weight comes from FontWeight.Bold.
 */
val MasterLineupSaveChangesTitle: @Composable () -> Unit = {
    Text("Save your changes?", fontWeight = FontWeight.Bold)
}
