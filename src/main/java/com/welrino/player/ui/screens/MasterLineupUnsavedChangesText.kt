/*
 * Shows a fixed unsaved-changes notice at 13 sp, colored with brandMuted from the app theme.
 */
package com.welrino.player.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.material3.Text
import com.welrino.player.ui.theme.brandMuted
import androidx.compose.ui.unit.sp

val MasterLineupUnsavedChangesText: @Composable () -> Unit = {
    Text("You moved or hid channels but haven't saved.", color = brandMuted, fontSize = 13.sp)
}
