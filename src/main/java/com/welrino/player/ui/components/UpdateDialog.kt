/*
 * Shows an update prompt whose text, progress bar and buttons follow a string phase that moves
 * from ask to downloading, then either hands the verified file to the installer and calls
 * onDismiss or drops to error with a Retry button. The download runs in a coroutine tied to this
 * composition, and its progress callback writes Compose state so the bar and percentage redraw as
 * it reports. The buttons are plain boxes that draw their own focus colours for remote-control
 * navigation.
 */
package com.welrino.player.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.welrino.player.ui.theme.BrandRed
import com.welrino.player.ui.theme.BrandSurface2
import com.welrino.player.ui.theme.BrandWhite
import com.welrino.player.ui.theme.FocusRing
import com.welrino.player.update.UpdateManager
import com.welrino.player.update.VersionInfo
import kotlinx.coroutines.launch

/** In-app update prompt. */
@Composable
fun UpdateDialog(info: VersionInfo, onDismiss: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Holds "ask", "downloading" or "error"; a value outside these three would show neither the
    // hint, the bar nor the error text.
    var phase by remember { mutableStateOf("ask") }
    // Treated as a fraction: 0.437 shows a bar at 43.7% and the text "43%", because toInt
    // truncates.
    var progress by remember { mutableFloatStateOf(0f) }
    var err by remember { mutableStateOf("") }

    // Back or outside-tap dismissal is ignored while downloading and whenever the update is
    // required, so a required update can only be left by updating.
    AlertDialog(
        onDismissRequest = {
            if (phase != "downloading" && !info.required) onDismiss()
        },
        title = { Text("WelriNo Update Available", fontSize = 24.sp, fontWeight = FontWeight.Bold) },
        text = {
            Column {
                Text("Version ${info.versionName}", fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
                if (info.releaseNotes.isNotBlank()) {
                    Text(info.releaseNotes, fontSize = 14.sp, modifier = Modifier.padding(top = 8.dp))
                }
                if (phase == "ask") {
                    Text(
                        "Tap Update Now. The very first time, your TV may ask permission — " +
                            "choose \"Settings\", turn it on, then press Install. After that, " +
                            "updates are automatic.",
                        fontSize = 12.sp,
                        color = Color(0xFF9AA0A6),
                        modifier = Modifier.padding(top = 12.dp),
                    )
                }
                if (phase == "downloading") {
                    Spacer(Modifier.height(14.dp))
                    // Passing progress as a lambda lets the indicator read the latest value each
                    // time it draws.
                    LinearProgressIndicator(progress = { progress }, modifier = Modifier.fillMaxWidth())
                    Text(
                        "Downloading… ${(progress * 100).toInt()}%",
                        fontSize = 13.sp,
                        modifier = Modifier.padding(top = 6.dp),
                    )
                }
                if (phase == "error") {
                    Text(err, fontSize = 13.sp, color = Color(0xFFE11D2A), modifier = Modifier.padding(top = 12.dp))
                }
            }
        },
        confirmButton = {
            if (phase != "downloading") {
                // The same button serves the first attempt and every retry, and both reset
                // progress to 0 so the bar starts empty again.
                DialogButton(if (phase == "error") "Retry" else "Update Now") {
                    phase = "downloading"
                    progress = 0f
                    // The scope belongs to this composition, so the download is cancelled if the
                    // dialog leaves the screen.
                    scope.launch {
                        // The when covers both result types: Ok installs, Error switches to the
                        // error phase.
                        when (val r = UpdateManager.downloadAndVerify(context, info) { progress = it }) {
                            is UpdateManager.DownloadResult.Ok -> {
                                // The installer is started before onDismiss so the caller removes
                                // the dialog only after installation has been requested.
                                UpdateManager.installApk(context, r.file)
                                onDismiss()
                            }
                            is UpdateManager.DownloadResult.Error -> {
                                // Each failure overwrites the previous message, so only the latest
                                // error shows.
                                err = r.message
                                phase = "error"
                            }
                        }
                    }
                }
            }
        },
        dismissButton = {
            if (phase != "downloading" && !info.required) {
                // Hidden for required updates, which matches the onDismissRequest rule above.
                DialogButton("Later") { onDismiss() }
            }
        },
    )
}

/** D-pad friendly button with a visible focus ring (no default M3 highlight). */
@Composable
private fun DialogButton(label: String, onClick: () -> Unit) {
    // The returned modifier leads the chain below, and the focused flag picks the fill colour and
    // whether the ring is drawn.
    val (focusModifier, focused) = rememberFocusBorder()

    // Clipping comes before background and border so both follow the 24 dp corners, and padding
    // comes last so it sits inside the clickable area.
    Box(
        modifier = focusModifier
            .clip(RoundedCornerShape(24.dp))
            .background(if (focused) BrandRed else BrandSurface2)
            .then(
                if (focused) Modifier.border(4.dp, FocusRing, RoundedCornerShape(24.dp))
                else Modifier,
            )
            .clickable { onClick() }
            .padding(horizontal = 22.dp, vertical = 10.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(label, color = BrandWhite, fontSize = 15.sp, fontWeight = FontWeight.Bold)
    }
}
