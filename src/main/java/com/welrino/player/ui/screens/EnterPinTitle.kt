/*
 * Stores a bold title composable once; with no receiver it fits plain () -> Unit slots.
 */
package com.welrino.player.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

internal val enterPinTitle: @Composable () -> Unit = {
    Text("Enter PIN", fontWeight = FontWeight.Bold)
}
