/*
 * Emits an Add icon and then the text "Add your own playlist" inside the caller's row.
 */
package com.welrino.player.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add

object AddOwnPlaylistLabel {
    @Composable
    fun invoke(scope: RowScope) {
        Icon(Icons.Filled.Add, null)
        // The leading spaces make the gap after the icon, because no Spacer sits between them.
        Text("  Add your own playlist")
    }
}
