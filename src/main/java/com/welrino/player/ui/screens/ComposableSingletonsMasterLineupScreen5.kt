package com.welrino.player.ui.screens

import androidx.compose.runtime.Composable
import L.N0_2
import com.welrino.player.ui.theme.brandMuted
import r0.c_2

/**
 * The brandMuted color and size 13 are fixed here for every caller.
 */
val ComposableSingletonsMasterLineupScreen5: @Composable () -> Unit = {
    N0_2.b("You moved or hid channels but haven't saved.", color = brandMuted, fontSize = c_2.x(13))
}
