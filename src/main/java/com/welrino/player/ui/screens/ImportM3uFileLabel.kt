/*
 * Draws the file-open icon, then the text "Import M3U File", side by side in the row.
 */
package com.welrino.player.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FileOpen
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object ImportM3uFileLabel {
    @Composable
    operator fun invoke(scope: RowScope) {
        // A null contentDescription leaves the icon unannounced, so accessibility services read
        // only the text.
        Icon(
            imageVector = Icons.Default.FileOpen,
            contentDescription = null)
        // The two leading spaces make the gap after the icon.
        Text("  Import M3U File")
    }
}
