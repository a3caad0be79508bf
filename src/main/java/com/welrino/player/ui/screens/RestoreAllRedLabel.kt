/*
 * Emits the Text "Restore all" coloured BrandRed; it differs from RestoreAllLabel in both casing
 * and colour.
 */
package com.welrino.player.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.welrino.player.ui.theme.BrandRed

object RestoreAllRedLabel {
    @Composable
    fun invoke(scope: RowScope) {
        Text("Restore all", color = BrandRed)
    }
}
