/*
 * Shows a form that plays a stream by URL without a playlist. The two text fields write into
 * remembered state holders, and the Play button passes the URL and name to the view model, then
 * navigates to the player route. The state is kept only by remember, so it resets when the screen
 * leaves composition. The button is enabled only while the URL is not blank, and playDirectUrl
 * checks this again before it acts.
 */
package com.welrino.player.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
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
import com.welrino.player.ui.components.TvEditField
import com.welrino.player.ui.theme.brandMuted
import com.welrino.player.ui.theme.brandWhite

@Composable
public fun DirectUrlScreen(vm: AppViewModel, nav: NavController) {
  // Starts empty, so Play starts disabled.
  val url = remember { mutableStateOf("") }
  val name = remember { mutableStateOf("") }
  Column(modifier = Modifier.fillMaxSize().padding(24.dp), verticalArrangement = Arrangement.spacedBy(14.dp)) {
    Text(text = "Play Direct URL", color = brandWhite, fontSize = 26.sp, fontWeight = FontWeight.Bold)
    Text(text = "Enter an authorized media URL (HLS/DASH/MP4/RTSP). It does not need to be in a playlist.", color = brandMuted, fontSize = 14.sp)
    TvEditField(
      value = name.value,
      onValueChange = { onNameChanged(name, it) },
      modifier = Modifier.fillMaxWidth(),
      label = "Name (optional)"
    )
    TvEditField(
      value = url.value,
      onValueChange = { onStreamUrlChanged(url, it) },
      modifier = Modifier.fillMaxWidth(),
      placeholder = "https://example.com/stream.m3u8",
      label = "Stream URL",
      keyboardType = KeyboardType.Uri
    )
    Button(
      onClick = { playDirectUrl(url, vm, nav, name) },
      modifier = Modifier.fillMaxWidth(),
      enabled = url.value.isNotBlank()
    ) {
      Text(text = "Play")
    }
  }
}

private fun onStreamUrlChanged(url: MutableState<String>, newUrl: String) {
  url.value = newUrl
}

private fun onNameChanged(name: MutableState<String>, newName: String) {
  name.value = newName
}

/**
 * Does nothing when the URL is blank. Otherwise a blank name becomes "Direct Stream": a name of "
 * " plays as "Direct Stream", while "News" is passed unchanged.
 */
private fun playDirectUrl(
  url: MutableState<String>,
  model: AppViewModel,
  navigator: NavController,
  name: MutableState<String>
) {
  if (url.value.isNotBlank()) {
    model.playDirect(url.value, name.value.ifBlank { "Direct Stream" })
    // Called after playDirect, so the view model gets the stream before the player route is
    // pushed.
    navigator.navigate(route = "player")
  }
}
