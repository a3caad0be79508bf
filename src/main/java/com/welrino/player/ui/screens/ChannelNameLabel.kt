/*
 * Shows the fixed Channel name caption in brandMuted and, having no receiver, is usable outside a
 * Row.
 */
package com.welrino.player.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.welrino.player.ui.theme.brandMuted

@Composable
fun ChannelNameLabel() {
    Text("Channel name", color = brandMuted)
}
