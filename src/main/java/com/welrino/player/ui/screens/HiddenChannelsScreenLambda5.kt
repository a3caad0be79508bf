package com.welrino.player.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import N0.k_2
import com.welrino.player.ui.theme.BrandRed
import r0.c_2

object HiddenChannelsScreenLambda5 {
    @Composable
    fun invoke(scope: RowScope) {
        // Upper-case red label; its size and weight are set here, not inherited.
        Text("RESTORE", color = BrandRed, fontSize = c_2.x(13), fontWeight = k_2.k)
    }
}
