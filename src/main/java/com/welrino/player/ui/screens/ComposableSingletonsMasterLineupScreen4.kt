package com.welrino.player.ui.screens

import androidx.compose.runtime.Composable
import L.N0_2
import N0.k_2

/**
 * This takes no receiver, so it fits plain composable slots; weight comes from k_2.k.
 */
val ComposableSingletonsMasterLineupScreen4: @Composable () -> Unit = {
    N0_2.b("Save your changes?", fontWeight = k_2.k)
}
