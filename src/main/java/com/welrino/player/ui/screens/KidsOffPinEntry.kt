/*
 * Renders the Kids Mode PIN prompt and field, with each edit going through onPinChanged. The error
 * line shows while wrong is true; the confirm button sets it on a mismatch, and the next accepted
 * edit clears it.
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

internal object KidsOffPinEntry {
    /**
     * Accepts "7" or "0420" and rejects "12345" or "12a". A rejected edit changes neither entry
     * nor wrong, so a shown error stays visible.
     */
    fun onPinChanged(entry: MutableState<String>, wrong: MutableState<Boolean>, s: String) {
        // Only accept up to four digits.
        if (s.length <= 4 && s.all { it.isDigit() }) { entry.value = s; wrong.value = false }
    }

    @Composable
    fun PinText(entry: MutableState<String>, wrong: MutableState<Boolean>) {
        Column {
            Text("Enter your PIN to turn off Kids Mode.", color = brandMuted, fontSize = 13.sp)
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
