package com.welrino.player.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Button content of the recordings screen showing "Delete".
 */
internal object RecordingsDeleteLabel {
    /**
     * Same word as the muted variant, but in the default text color.
     */
    internal val content = @Composable { _: RowScope ->
        Text(
            text = "Delete",
        )
    }
}
