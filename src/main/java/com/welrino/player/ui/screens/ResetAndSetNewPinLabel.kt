/*
 * A single button-label lambda; its RowScope receiver lets it fill Material3 button content slots.
 */
package com.welrino.player.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal val resetAndSetNewPinLabel: @Composable RowScope.() -> Unit = {
    Text("Reset & set new PIN")
}
