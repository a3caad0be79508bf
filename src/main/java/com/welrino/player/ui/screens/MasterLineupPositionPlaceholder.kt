/*
 * Shows the fixed sample text "e.g. 2" and takes no receiver.
 */
package com.welrino.player.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.material3.Text

val MasterLineupPositionPlaceholder: @Composable () -> Unit = {
    Text("e.g. 2")
}
