/*
 * Emits "RESTORE" in bold BrandRed at 13 sp; the explicit size overrides the font size of the
 * surrounding text style.
 */
package com.welrino.player.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.welrino.player.ui.theme.BrandRed

object RestoreLabel {
    @Composable
    fun invoke(scope: RowScope) {
        Text("RESTORE", color = BrandRed, fontSize = 13.sp, fontWeight = FontWeight.Bold)
    }
}
