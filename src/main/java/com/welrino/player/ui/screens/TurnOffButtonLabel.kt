/*
 * Turn off label; the RowScope receiver lets it serve directly as button content.
 */
package com.welrino.player.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal val turnOffButtonLabel: @Composable RowScope.() -> Unit = {
    Text("Turn off")
}
