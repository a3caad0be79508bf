/*
 * Renders a single-line PIN field bound to caller-owned state, and can be passed directly wherever
 * a composable lambda is expected.
 */
package com.welrino.player.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier

// Input for a new PIN: at most four digits.
internal class NewPinField(private val newPin: MutableState<String>) : @Composable () -> Unit {
    @Composable override fun invoke() {
        val pin by newPin
        // An edit longer than four characters or containing a non-digit is dropped whole, so
        // typing "12a" or a fifth digit leaves the text unchanged.
        TextField(
            value = pin,
            onValueChange = { if (it.length <= 4 && it.all { c -> c.isDigit() }) newPin.value = it },
            modifier = Modifier.fillMaxWidth(),
            placeholder = { Text("PIN") },
            singleLine = true,
        )
    }
}
