/*
 * Send label stored once; the RowScope receiver matches button content slots.
 */
package com.welrino.player.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal val sendButtonLabel: @Composable RowScope.() -> Unit = {
    Text("Send")
}
