/*
 * Shows the body of the PIN dialog: an explanation that depends on whether a 4-character PIN
 * already exists, a single-line field bound to entry, and a "Wrong PIN." line while wrong is true.
 * Every accepted edit clears wrong, so the error disappears as soon as the user types again.
 */
package com.welrino.player.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.welrino.player.ui.theme.brandMuted
import com.welrino.player.ui.theme.brandRed

internal class PinHintContent(
    private val entry: MutableState<String>,
    private val wrong: MutableState<Boolean>,
    private val parentalPin: State<String>,
) {
    @Composable
    operator fun invoke() {
        Column {
            val sp13 = 13.sp
            Text(
                text = if (parentalPin.value.length == 4) "This category is for adults (18+). Enter your parental PIN to open it."
                else "This category is for adults (18+). Create a 4-digit PIN to open it — you'll use this same PIN from now on.",
                color = brandMuted,
                fontSize = sp13,
            )
            TextField(
                value = entry.value,
                onValueChange = remember(entry, wrong) {
                    { s: String ->
                        // Only up to four digits are accepted.
                        if (s.length <= 4 && s.all(Character::isDigit)) {
                            entry.value = s
                            wrong.value = false
                        }
                    }
                },
                modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                placeholder = { Text(text = "PIN") },
                singleLine = true,
            )
            if (wrong.value) {
                Text(
                    text = "Wrong PIN.",
                    modifier = Modifier.padding(top = 6.dp),
                    color = brandRed,
                    fontSize = 12.sp,
                )
            }
        }
    }

}
