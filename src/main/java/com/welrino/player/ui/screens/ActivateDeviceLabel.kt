/*
 * Emits a single Text, "Activate this device", from an invoke that takes a RowScope.
 */
package com.welrino.player.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object ActivateDeviceLabel {
    @Composable
    fun invoke(scope: RowScope) {
        Text("Activate this device")
    }
}
