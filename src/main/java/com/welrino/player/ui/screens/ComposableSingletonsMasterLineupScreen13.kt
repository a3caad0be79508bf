package com.welrino.player.ui.screens

import androidx.compose.runtime.Composable
import L.N0_2
import N0.k_2

/**
 * This uses the same k_2.k weight as the "Save your changes?" title.
 */
val ComposableSingletonsMasterLineupScreen13: @Composable () -> Unit = {
    N0_2.b("Reset the lineup?", fontWeight = k_2.k)
}
