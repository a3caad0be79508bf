/*
 * Shows the fixed Previous episode text, prefixed with a return arrow, in brandWhite for use
 * inside Row content.
 */
package com.welrino.player.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.welrino.player.ui.theme.brandWhite

@Composable
fun RowScope.PreviousEpisodeLabel() {
    Text("↩ Previous episode", color = brandWhite)
}
