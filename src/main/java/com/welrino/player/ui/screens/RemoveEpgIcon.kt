/*
 * Emits a Delete icon tinted BrandRed, with "Remove" as the content description that accessibility
 * services read out.
 */
package com.welrino.player.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import com.welrino.player.ui.theme.BrandRed

object RemoveEpgIcon {
    @Composable
    fun invoke() {
        Icon(Icons.Default.Delete, "Remove", tint = BrandRed)
    }
}
