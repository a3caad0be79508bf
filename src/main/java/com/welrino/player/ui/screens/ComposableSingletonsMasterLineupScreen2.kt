package com.welrino.player.ui.screens

import androidx.compose.runtime.Composable
import L.N0_2
import x.Y_2

/**
 * The Y_2 receiver means this label fits only Y_2-scoped slots.
 */
val ComposableSingletonsMasterLineupScreen2: @Composable Y_2.() -> Unit = {
    N0_2.b("Save & leave")
}
