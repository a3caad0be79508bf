package com.welrino.player.ui.screens

import androidx.compose.runtime.Composable
import L.N0_2
import x.Y_2

/**
 * This shares the Y_2 receiver with Reset, so both fit one slot type.
 */
val ComposableSingletonsMasterLineupScreen12: @Composable Y_2.() -> Unit = {
    N0_2.b("Cancel")
}
