/*
 * Shows the fixed Save text with no explicit color, inside Row content.
 */
package com.welrino.player.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
fun RowScope.SaveLabel() {
    Text("Save")
}
