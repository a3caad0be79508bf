/*
 * Sets the shared optMenuOpen flag to false when clicked.
 */
package com.welrino.player.ui.screens

import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

// Button that closes the options menu.
@Composable
internal fun CloseOptionsMenu(optMenuOpen: MutableState<Boolean>) {
    // The menu's visibility depends on whoever reads this flag.
    Button({ optMenuOpen.value=false }) {Text("Close")}
}
