/*
 * Two stored composable lambdas: a Cancel label for RowScope button slots and a fixed
 * four-character text with no receiver.
 */
package com.welrino.player.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object ComposableSingletonsSeriesScreenKt {
    internal val cancelLabel: @Composable RowScope.() -> Unit = {
        Text("Cancel")
    }

    internal val pinPlaceholder: @Composable () -> Unit = {
        Text("\u2022\u2022\u2022\u2022")
    }
}
