/*
 * Emits a single Text, "Add EPG", from an invoke that takes a RowScope.
 */
package com.welrino.player.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object AddEpgLabel {
    @Composable
    fun invoke(scope: RowScope) {
        Text("Add EPG")
    }
}
