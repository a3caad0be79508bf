/*
 * Draws a rounded search panel with a title, a single-line text field and Cancel/Search buttons.
 * The typed text lives in a MutableState the caller owns, so the caller can preset or clear it,
 * and the FocusRequester lets the caller move focus into the field. The keyboard's Search action
 * and the Search button both pass the trimmed text to onSearch, and only when it is not blank.
 * Cancel only calls onDismiss.
 */
package com.welrino.player.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.welrino.player.ui.theme.brandSurface
import com.welrino.player.ui.theme.brandSurface2
import com.welrino.player.ui.theme.brandWhite
import com.welrino.player.ui.theme.focusRing

@Composable
internal fun SearchSheetBody(
    title: String,
    onSearch: (String) -> Unit,
    focus: FocusRequester,
    text: MutableState<String>,
    onDismiss: () -> Unit,
) {
    // The first padding comes before clip and background, so it acts as an outer margin; the
    // padding after background is the inner spacing of the panel.
    Column(
        Modifier
            .fillMaxWidth()
            .padding(24.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(brandSurface)
            .padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        Text(title, color = brandWhite, fontSize = 20.sp, fontWeight = FontWeight.Bold)
        // The field is controlled: each keystroke is written into the shared state, and the
        // unfocused indicator uses the container colour, so the underline only shows while
        // focused.
        TextField(
            value = text.value,
            onValueChange = { text.value = it },
            modifier = Modifier
                .fillMaxWidth()
                .focusRequester(focus),
            placeholder = { Text("Search") },
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
            keyboardActions = KeyboardActions(onSearch = {
                if (text.value.isNotBlank()) {
                    // Trimming turns "  dune " into "dune"; input such as "   " fails isNotBlank,
                    // so nothing is sent.
                    onSearch(text.value.trim())
                }
            }),
            singleLine = true,
            colors = TextFieldDefaults.colors(
                focusedTextColor = brandWhite,
                unfocusedTextColor = brandWhite,
                focusedContainerColor = brandSurface2,
                unfocusedContainerColor = brandSurface2,
                cursorColor = focusRing,
                focusedIndicatorColor = focusRing,
                unfocusedIndicatorColor = brandSurface2,
            ),
        )
        // Both buttons use weight(1f), so each takes half of the row width, minus the 12dp gap
        // between them.
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            OutlinedButton(onClick = onDismiss, modifier = Modifier.weight(1f)) { Text("Cancel") }
            // This repeats the keyboard action's blank check and trim, so the keyboard and the
            // button send the same query.
            Button(onClick = {
                if (text.value.isNotBlank()) {
                    onSearch(text.value.trim())
                }
            }, modifier = Modifier.weight(1f)) { Text("Search") }
        }
    }
}
