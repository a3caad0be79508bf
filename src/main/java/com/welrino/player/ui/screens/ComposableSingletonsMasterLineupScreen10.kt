package com.welrino.player.ui.screens

import androidx.compose.runtime.Composable
import L.N0_2

/**
 * MainShellScreen lambda-8 points here, so changing this text changes that screen.
 */
val ComposableSingletonsMasterLineupScreen10: @Composable () -> Unit = {
    N0_2.b("e.g. 2")
}
