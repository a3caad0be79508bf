package com.welrino.player.ui.screens

import L.Text
import N0.FontWeight
import O.State
import androidx.compose.runtime.Composable

/** Title — 'Enter PIN' (PIN var) veya 'Create a PIN'. */
private class PinTitleContent(
  private val pin: State<String>,
) {
  @Composable
  operator fun invoke() {
      // Uses the same four-character test as submitPin, so the title always matches the mode the
      // button acts in.
      Text(if (pin.value.length == 4) "Enter PIN" else "Create a PIN", fontWeight = FontWeight.k)
  }
}
