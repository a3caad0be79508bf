/*
 * Renders a field for typing a channel's new guide position, under a hint giving the range from
 * one to the current list size. Each keystroke goes through onPositionEntered, which writes to
 * entry only when the whole text is digits and at most five characters.
 */
package com.welrino.player.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.welrino.player.ui.theme.brandMuted

/** Guide position input for moving a single channel. */
@Composable
private fun PositionFieldContent(
    entry: MutableState<String>,
    work: MutableState<List<String>>,
) {
    Column {
        // With work holding 40 ids the hint reads 1 – 40; the text field itself does not check
        // this range.
        Text(
            "Enter the guide position (1 \u2013 ${work.value.size}). Only this channel moves.",
            color = brandMuted,
            fontSize = 13.sp,
        )
        TextField(
            value = entry.value,
            onValueChange = { onPositionEntered(entry, it) },
            modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
            placeholder = { Text("Position") },
            singleLine = true,
        )
    }
}

/** Accepts the new text only if it is at most five digits. */
private fun onPositionEntered(
    entry: androidx.compose.runtime.MutableState<String>,
    s: String,
) { if (s.length <= 5 && s.all(Char::isDigit)) entry.value = s }
