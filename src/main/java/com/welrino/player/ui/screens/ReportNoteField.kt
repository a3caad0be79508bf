/*
 * Renders helper text above a tall note field whose text lives in caller-owned state, so other
 * code holding that state, such as a send button, reads the same note.
 */
package com.welrino.player.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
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

internal class ReportNoteField(private val note: MutableState<String>) : @Composable () -> Unit {
    @Composable override fun invoke() {
        val msg by note
        Column {
            Text(
                "Describe what's happening (e.g. \"channel 5 keeps freezing\"). Your device info is included automatically.",
                color = brandMuted, fontSize = 13.sp,
            )
            // Every edit is accepted unfiltered, and singleLine is not set, so line breaks are
            // allowed. The height is fixed at 120dp, and because padding comes after height, the
            // 10dp top gap is taken from inside that box.
            TextField(
                value = msg,
                onValueChange = { note.value = it },
                modifier = Modifier.fillMaxWidth().height(120.dp).padding(top = 10.dp),
                placeholder = { Text("What's wrong?") },
            )
        }
    }
}
