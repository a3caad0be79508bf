/*
 * Shows the fixed text about opening Custom to make or rename tabs, inside Row content.
 */
package com.welrino.player.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
fun RowScope.OpenCustomTabsLabel() {
    Text("Open Custom (make / rename tabs)")
}
