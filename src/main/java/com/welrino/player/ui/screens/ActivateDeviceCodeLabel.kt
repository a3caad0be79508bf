/*
 * Renders the fixed prompt to activate with a device code in brandMuted, and is callable only
 * inside Row content.
 */
package com.welrino.player.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.welrino.player.ui.theme.brandMuted

@Composable
fun RowScope.ActivateDeviceCodeLabel() {
    Text("Activate with a device code instead", color = brandMuted)
}
