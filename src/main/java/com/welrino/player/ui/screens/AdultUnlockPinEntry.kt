/*
 * Renders the adult-unlock PIN prompt and field. Each edit goes through onPinChanged, which
 * accepts it only when it is at most four digits and then clears wrong, so the error line hides as
 * soon as a valid edit arrives. entry and wrong are the same states the confirm button reads and
 * writes.
 */
package com.welrino.player.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.welrino.player.ui.theme.brandMuted
import com.welrino.player.ui.theme.brandRed

internal object AdultUnlockPinEntry {
    /**
     * Rejected input is dropped, so the controlled field keeps its old value: typing a fifth digit
     * onto "1234" leaves it at "1234". Char.isDigit also accepts non-ASCII decimal digits.
     */
    fun onPinChanged(entry: MutableState<String>, wrong: MutableState<Boolean>, s: String) {
        // Only accept up to four digits.
        if (s.length <= 4 && s.all { it.isDigit() }) { entry.value = s; wrong.value = false }
    }

    @Composable
    fun PinText(entry: MutableState<String>, wrong: MutableState<Boolean>) {
        Column {
            Text(
                "Enter your PIN to show protected content. It re-locks automatically when you leave the app.",
                color = brandMuted,
                fontSize = 13.sp,
            )
            // No keys, so the lambda keeps the entry and wrong states given at first composition.
            val onValueChange = remember { { s: String -> onPinChanged(entry, wrong, s) } }
            OutlinedTextField(
                value = entry.value,
                onValueChange = onValueChange,
                modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                placeholder = { Text("PIN") },
                singleLine = true,
            )
            if (wrong.value) {
                Text(
                    "Wrong PIN.",
                    modifier = Modifier.padding(top = 6.dp),
                    color = brandRed,
                    fontSize = 12.sp,
                )
            }
        }
    }
}
