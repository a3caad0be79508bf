/*
 * Emits a Link icon and then the text "Play a direct URL" inside the caller's row.
 */
package com.welrino.player.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Link
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object PlayDirectUrlLabel {
    @Composable
    fun invoke(scope: RowScope) {
        Icon(Icons.Filled.Link, null)
        // The leading spaces make the gap after the icon, because no Spacer sits between them.
        Text("  Play a direct URL")
    }
}
