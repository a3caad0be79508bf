package com.welrino.player.ui.screens

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.welrino.player.ui.AppViewModel
import com.welrino.player.ui.components.CategoryChips
import com.welrino.player.ui.components.TvEditField
import com.welrino.player.ui.theme.brandMuted
import com.welrino.player.ui.theme.brandWhite

private const val SOURCE_M3U = "M3U URL"
private const val SOURCE_XTREAM = "Xtream Codes"

/**
 * Route "add_playlist": a playlist from an M3U address or an Xtream account (server, user,
 * password), or an M3U file from the device. The view model reports success or the reason it
 * failed as a message; on success the channels open in "browse". An EPG address given here is
 * added as a guide source once the playlist is in.
 */
@Composable
fun AddPlaylistScreen(vm: AppViewModel, nav: NavController) {
    val sourceType = remember { mutableStateOf(SOURCE_M3U) }
    val name = remember { mutableStateOf("") }
    val url = remember { mutableStateOf("") }
    val server = remember { mutableStateOf("") }
    val username = remember { mutableStateOf("") }
    val password = remember { mutableStateOf("") }
    val epgUrl = remember { mutableStateOf("") }
    val location = remember { mutableStateOf("") }
    // While busy the buttons are off, so one request runs at a time.
    val busy = remember { mutableStateOf(false) }
    val status = remember { mutableStateOf("") }
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        // A closed picker gives null and changes nothing.
        if (uri != null) onLocalPlaylistPicked(vm, busy, status, name, location, epgUrl, nav, uri)
    }

    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        Text("Add Playlist", color = brandWhite, fontSize = 26.sp, fontWeight = FontWeight.Bold)
        CategoryChips(listOf(SOURCE_M3U, SOURCE_XTREAM), sourceType.value) { setSourceType(sourceType, it) }
        TvEditField(name.value, { name.value = it }, Modifier.fillMaxWidth(), label = "Playlist name")
        if (sourceType.value == SOURCE_M3U) {
            TvEditField(url.value, { url.value = it }, Modifier.fillMaxWidth(),
                placeholder = "http://example.com/playlist.m3u", label = "M3U URL", keyboardType = KeyboardType.Uri)
        } else {
            TvEditField(server.value, { server.value = it }, Modifier.fillMaxWidth(),
                placeholder = "http://example.com:8080", label = "Server URL", keyboardType = KeyboardType.Uri)
            TvEditField(username.value, { username.value = it }, Modifier.fillMaxWidth(), label = "Username")
            TvEditField(password.value, { password.value = it }, Modifier.fillMaxWidth(), label = "Password",
                isPassword = true)
        }
        TvEditField(epgUrl.value, { epgUrl.value = it }, Modifier.fillMaxWidth(),
            label = "EPG URL (XMLTV, optional)", keyboardType = KeyboardType.Uri)
        TvEditField(location.value, { location.value = it }, Modifier.fillMaxWidth(), label = "Location (optional)")
        Button(
            onClick = {
                busy.value = true
                status.value = "Loading channels\u2026"
                val done = { ok: Boolean -> onAddFinished(vm, nav, busy, status, name, epgUrl, ok) }
                if (sourceType.value == SOURCE_M3U) {
                    vm.addRemotePlaylist(name.value, url.value, location.value, done)
                } else {
                    vm.addXtream(name.value, server.value, username.value, password.value, location.value, done)
                }
            },
            enabled = !busy.value,
            modifier = Modifier.fillMaxWidth(),
        ) { Text(if (busy.value) "Adding\u2026" else "Add Playlist") }
        OutlinedButton(
            onClick = { launchFilePicker(launcher) },
            enabled = !busy.value,
            modifier = Modifier.fillMaxWidth(),
        ) { ImportM3uFileLabel(this) }
        if (status.value.isNotBlank()) Text(status.value, color = brandMuted, fontSize = 14.sp)
    }
}

private fun setSourceType(sourceType: MutableState<String>, type: String) {
    sourceType.value = type
}

/** Any file type: playlists come as .m3u, .m3u8 or plain text. */
private fun launchFilePicker(launcher: ManagedActivityResultLauncher<String, Uri?>) {
    launcher.launch("*/*")
}

private fun onLocalPlaylistPicked(
    vm: AppViewModel,
    busy: MutableState<Boolean>,
    status: MutableState<String>,
    name: MutableState<String>,
    location: MutableState<String>,
    epgUrl: MutableState<String>,
    nav: NavController,
    uri: Uri,
) {
    busy.value = true
    status.value = "Importing\u2026"
    vm.importLocalPlaylist(name.value, uri, location.value) { ok -> onAddFinished(vm, nav, busy, status, name, epgUrl, ok) }
}

/**
 * The view model has already said how it went. On success the EPG address, if any, becomes a
 * guide source and the channels open in "browse" above home, so Back skips this form.
 */
private fun onAddFinished(
    vm: AppViewModel,
    nav: NavController,
    busy: MutableState<Boolean>,
    status: MutableState<String>,
    name: MutableState<String>,
    epgUrl: MutableState<String>,
    ok: Boolean,
) {
    busy.value = false
    status.value = ""
    if (!ok) return
    if (epgUrl.value.isNotBlank()) vm.addEpg(name.value.ifBlank { "Playlist EPG" }, epgUrl.value)
    nav.navigate("browse") { popUpTo("home") }
}
