package com.welrino.player.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.welrino.player.ui.theme.BrandMuted

/**
 * Text button content of the recordings screen showing a muted "Delete".
 */
internal object RecordingsMutedDeleteLabel {
    /**
     * The muted color sets this Delete apart from the plain one in RecordingsDeleteLabel.
     */
    internal val content = @Composable { _: RowScope ->
        Text(
            text = "Delete",
            color = BrandMuted,
        )
    }
}
