package com.welrino.player.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Button content of the recordings screen showing "Stop".
 */
internal object RecordingsStopLabel {
    /**
     * This is a plain label with no icon, so the row scope goes unused.
     */
    internal val content = @Composable { _: RowScope ->
        Text(
            text = "Stop",
        )
    }
}
