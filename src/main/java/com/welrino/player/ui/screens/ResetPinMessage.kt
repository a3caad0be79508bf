/*
 * Holds a fixed explanatory paragraph drawn in the brandMuted theme color at 13 sp; with no
 * receiver, the lambda fits plain () -> Unit slots.
 */
package com.welrino.player.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import com.welrino.player.ui.theme.brandMuted

internal val resetPinMessage: @Composable () -> Unit = {
    Text(
        "This clears your PIN so you can set a new one. For your protection, adult content stays hidden and Kids Mode turns off \u2014 resetting the PIN never reveals protected content. Continue?",
        color = brandMuted,
        fontSize = 13.sp
    )
}
