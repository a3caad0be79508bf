/*
 * Lists saved recordings from RecordingManager, shows a banner with a Stop button while a
 * recording is running, and lets the user play or delete finished files. The manager's recordings
 * and current flows are collected as Compose state, so the screen recomposes whenever either
 * changes. A refresh is requested once when the screen enters composition. Playing hands the file
 * path and name to the view model and then navigates to "player". Deleting first opens a
 * confirmation dialog driven by local state.
 */
package com.welrino.player.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.welrino.player.player.RecordingManager
import com.welrino.player.ui.AppViewModel
import com.welrino.player.ui.components.rememberFocusBorder
import com.welrino.player.ui.theme.brandBg
import com.welrino.player.ui.theme.brandMuted
import com.welrino.player.ui.theme.brandRed
import com.welrino.player.ui.theme.brandSurface
import com.welrino.player.ui.theme.brandSurface2
import com.welrino.player.ui.theme.brandWhite
import com.welrino.player.ui.theme.focusRing
import java.io.File

@Composable
fun RecordingsScreen(vm: AppViewModel, nav: NavController) {
    val context = LocalContext.current
    val recordings by RecordingManager.recordings.collectAsState()
    val current by RecordingManager.current.collectAsState()
    // Holds the file awaiting delete confirmation, and null means no dialog is shown. A row's
    // Delete button sets it, and confirming, cancelling or dismissing the dialog clears it.
    var confirmDelete by remember { mutableStateOf<File?>(null) }

    // Keyed on Unit, so refresh runs once per entry into composition rather than on every
    // recomposition. Until it completes, the list shows whatever the flow already holds.
    LaunchedEffect(Unit) { RecordingManager.refresh(context) }

    Column(Modifier.fillMaxSize().background(brandBg)) {
        Text(
            "⏺  RECORDINGS",
            modifier = Modifier.background(brandSurface).fillMaxWidth().padding(horizontal = 20.dp, vertical = 12.dp),
            color = brandWhite,
            fontSize = 22.sp,
            fontWeight = FontWeight.Bold,
        )

        // The banner appears only while current is non-null. Stop goes through the view model, not
        // straight to RecordingManager.
        current?.let { name ->
            Row(Modifier.fillMaxWidth().background(brandSurface2).padding(horizontal = 18.dp, vertical = 12.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(
                    "● Recording: $name",
                    modifier = Modifier.weight(1f),
                    color = brandRed,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.SemiBold,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                Button(onClick = { vm.stopRecording() }, colors = ButtonDefaults.buttonColors(containerColor = brandRed)) { Text("Stop") }
            }
        }

        // The help text appears only when there are no files and nothing is recording. While
        // recording with an empty list, the banner shows above an empty LazyColumn instead.
        if (recordings.isEmpty() && current == null) {
            Text(
                "No recordings yet.\n\nWhile watching a live channel, open the options menu and choose “⏺ Record” — or in the TV Guide, pick an upcoming program and choose “⏺ Record this program.”",
                color = brandMuted,
                fontSize = 15.sp,
                modifier = Modifier.padding(24.dp),
            )
        } else {
            LazyColumn {
                items(recordings) { rec ->
                    val (focusModifier, focused) = rememberFocusBorder()
                    // rememberFocusBorder supplies a focus-tracking modifier and a focused flag.
                    // When focused, the row switches to brandSurface2 and gains a 3 dp focusRing
                    // border.
                    Row(
                        focusModifier
                            .fillMaxWidth()
                            .clickable {
                                // Rows still being recorded ignore clicks. They also hide their
                                // Delete button (see the inProgress check further down), so a
                                // growing file can be neither played nor deleted here.
                                if (!rec.inProgress) {
                                    // The view model is given the path and display name before
                                    // navigation happens.
                                    vm.playRecording(rec.file.absolutePath, rec.name)
                                    nav.navigate("player")
                                }
                            }
                            .background(if (focused) brandSurface2 else brandBg)
                            .then(if (focused) Modifier.border(3.dp, focusRing) else Modifier)
                            .padding(horizontal = 18.dp, vertical = 14.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Column(Modifier.weight(1f)) {
                            Text(
                                rec.name,
                                color = brandWhite,
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Medium,
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis,
                            )
                            // The subtitle shows the running size while recording, otherwise the
                            // size plus a play hint. Both use sizeLabel.
                            Text(
                                if (rec.inProgress) "Recording… ${sizeLabel(rec.sizeBytes)}" else "${sizeLabel(rec.sizeBytes)}  ·  tap to play",
                                color = if (rec.inProgress) brandRed else brandMuted,
                                fontSize = 12.sp,
                                modifier = Modifier.padding(top = 2.dp),
                            )
                        }
                        if (!rec.inProgress) {
                            TextButton(onClick = { confirmDelete = rec.file }) { Text("Delete", color = brandMuted) }
                        }
                    }
                }
            }
        }
    }

    // The dialog text is built from the file name: everything after the last dot is dropped and
    // underscores become spaces, so "Late_Show.ts" shows as "Late Show". Confirm deletes through
    // RecordingManager and then clears the state, which closes the dialog.
    confirmDelete?.let { file ->
        AlertDialog(
            onDismissRequest = { confirmDelete = null },
            confirmButton = { Button(onClick = { RecordingManager.delete(context, file); confirmDelete = null }, colors = ButtonDefaults.buttonColors(containerColor = brandRed)) { Text("Delete") } },
            dismissButton = { TextButton(onClick = { confirmDelete = null }) { Text("Cancel") } },
            title = { Text("Delete recording?", fontWeight = FontWeight.Bold) },
            text = { Text(file.name.substringBeforeLast('.').replace('_', ' ')) },
        )
    }
}

/**
 * Uses decimal units (1e9, 1e6, 1e3), not powers of 1024. Examples: 2_500_000_000 gives "2.5 GB",
 * 734_200_000 gives "734 MB", and 48_700 gives "49 KB". Because "%.0f" rounds, 999_600_000 gives
 * "1000 MB" and 400 bytes gives "0 KB". String.format uses the default locale, so the decimal
 * separator can differ.
 */
private fun sizeLabel(bytes: Long): String = when {
    // Zero or negative sizes, such as a file that is still empty, show a dash instead of a number.
    bytes <= 0 -> "—"
    bytes >= 1_000_000_000 -> "%.1f GB".format(bytes / 1e9)
    bytes >= 1_000_000 -> "%.0f MB".format(bytes / 1e6)
    else -> "%.0f KB".format(bytes / 1e3)
}
