package com.welrino.player.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import D3.d_2

object HomeScreenLambda3 {
    @Composable
    fun invoke(scope: RowScope) {
        // Null description because the text names the action; leading spaces pad after the icon.
        Icon(d_2.H(), null)
        Text("  Add your own playlist")
    }
}
