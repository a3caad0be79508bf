/*
 * Emits a fixed four-character Text from one stored lambda with no receiver.
 */
package com.welrino.player.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal val pinDotsPlaceholder: @Composable () -> Unit = {
    Text("\u2022\u2022\u2022\u2022")
}
