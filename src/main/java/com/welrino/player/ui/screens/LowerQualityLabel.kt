/*
 * Shows the fixed Lower Quality text with no explicit color, callable only inside Row content.
 */
package com.welrino.player.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
fun RowScope.LowerQualityLabel() {
    Text("Lower Quality")
}
