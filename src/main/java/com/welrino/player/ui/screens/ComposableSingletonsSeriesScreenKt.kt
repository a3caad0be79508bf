package com.welrino.player.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object ComposableSingletonsSeriesScreenKt {
    internal val lambda1: @Composable RowScope.() -> Unit = {
        Text("Cancel")
    }

    /**
     * Always four bullets, whatever value it stands in for.
     */
    internal val lambda2: @Composable () -> Unit = {
        Text("\u2022\u2022\u2022\u2022")
    }
}
