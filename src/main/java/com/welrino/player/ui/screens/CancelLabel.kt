/*
 * Shows the fixed Cancel text in brandWhite; the RowScope receiver limits callers to Row content.
 */
package com.welrino.player.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.welrino.player.ui.theme.brandWhite

@Composable
fun RowScope.CancelLabel() {
    Text("Cancel", color = brandWhite)
}
