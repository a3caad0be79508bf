package com.welrino.player.ui.screens

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import com.welrino.player.ui.theme.BrandRed
import r0.c_2

object GuideScreenLambda5 {
    @Composable
    fun invoke() {
        // "Remove" is the description accessibility services read, since the icon carries no text.
        Icon(c_2.r(), "Remove", tint = BrandRed)
    }
}
