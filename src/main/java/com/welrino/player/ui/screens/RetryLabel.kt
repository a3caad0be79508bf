/*
 * Shows the fixed Retry text with no explicit color, for use inside Row content.
 */
package com.welrino.player.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
fun RowScope.RetryLabel() {
    Text("Retry")
}
