/*
 * Emits the Text "Phone number" from an invoke that takes no scope.
 */
package com.welrino.player.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object PhoneNumberLabel {
    @Composable
    fun invoke() {
        Text("Phone number")
    }
}
