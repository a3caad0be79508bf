package com.welrino.player.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.welrino.player.ui.theme.BrandMuted

/**
 * Text button content of the recordings screen showing a muted "Delete".
 */
internal object ComposableSingletonsRecordingsScreen2 {
    /**
     * The muted color sets this Delete apart from the plain one in the third recordings object.
     */
    internal val lambda1 = @Composable { _: RowScope ->
        Text(
            text = "Delete",
            color = BrandMuted,
        )
    }
}
