/*
 * Shows a prompt, a PIN field and an optional error line, all driven by two caller-owned states:
 * entry holds the typed digits and wrong shows the error. Nothing here sets wrong to true; it is
 * only cleared here.
 */
package com.welrino.player.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.welrino.player.ui.theme.brandMuted
import com.welrino.player.ui.theme.brandRed

// PIN-entry body of the dialog that turns off adult-content hiding.
@Composable
internal fun PinEntryContent(
    entry: MutableState<String>,
    wrong: MutableState<Boolean>,
) {
    val pin by entry
    Column {
        Text("Enter your PIN to turn off adult-content hiding.", color = brandMuted, fontSize = 13.sp)
        // An accepted edit of at most four digits updates entry and also clears wrong, so the
        // error disappears as soon as the user retypes. Rejected input such as "12345" changes
        // neither state.
        TextField(
            value = pin,
            onValueChange = { if (it.length <= 4 && it.all { c -> c.isDigit() }) { entry.value = it; wrong.value = false } },
            modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
            placeholder = { Text("PIN") },
            singleLine = true,
        )
        if (wrong.value) Text("Wrong PIN.", modifier = Modifier.padding(top = 6.dp), color = brandRed, fontSize = 12.sp)
    }
}
