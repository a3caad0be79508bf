package com.welrino.player.ui.screens

import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.window.Dialog
import com.welrino.player.ui.theme.brandSurface2
import com.welrino.player.ui.theme.brandWhite

/**
 * Search prompt over the screen: [onSearch] gets the trimmed, non-blank text; Cancel, Back and
 * outside taps call [onDismiss]. The field takes focus when the sheet opens.
 */
@Composable
fun SearchSheet(title: String, onSearch: (String) -> Unit, onDismiss: () -> Unit) {
    val text = remember { mutableStateOf("") }
    val focus = remember { FocusRequester() }
    Dialog(onDismissRequest = onDismiss) {
        SearchSheetBody(title, onSearch, focus, text, onDismiss)
    }
    LaunchedEffect(Unit) { runCatching { focus.requestFocus() } }
}

/** Button that opens a [SearchSheet]. */
@Composable
fun SearchButton(onClick: () -> Unit) {
    Button(onClick = onClick, colors = ButtonDefaults.buttonColors(containerColor = brandSurface2, contentColor = brandWhite)) {
        Text("Search")
    }
}
