/*
 * Keeps composable lambdas in vals of one object, so each is built once and the same instance is
 * passed wherever it is used.
 */
package com.welrino.player.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

internal object ComposableSingletonsRecordingsScreenKt {
    /**
     * The RowScope receiver matches button content slots.
     */
    internal val cancelLabel: @Composable RowScope.() -> Unit = {
        Text("Cancel")
    }

    /**
     * No receiver, unlike cancelLabel, so it fits slots typed () -> Unit.
     */
    internal val deleteRecordingTitle: @Composable () -> Unit = {
        Text("Delete recording?", fontWeight = FontWeight.Bold)
    }
}
