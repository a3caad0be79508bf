/*
 * Draws a settings card where the user types a ZIP code and saves it as the local area. The caller
 * owns zipInput. The text field writes filtered text into it, and the save button reads it when
 * clicked. Saving stores the ZIP through LocalArea, asks the view model to refresh playlists and
 * sync the device, then shows a toast.
 */
package com.welrino.player.ui.screens

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.welrino.player.ui.AppViewModel
import com.welrino.player.ui.components.TvEditField
import com.welrino.player.ui.theme.BrandMuted
import com.welrino.player.ui.theme.BrandWhite
import com.welrino.player.util.LocalArea

/**
 * The input state is hoisted to the caller, so the typed ZIP lives as long as the caller keeps
 * that state.
 */
@Composable
internal fun ColumnScope.SettingsLocalAreaCard(
    localCtx: Context,
    vm: AppViewModel,
    zipInput: MutableState<String>,
) {
    Column(modifier = Modifier.padding(16.dp)) {
        Text(
            text = "\ud83d\udccd Your Local Area",
            color = BrandWhite,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
        )
        Text(
            text = "Enter your ZIP code to get YOUR city's local channels (ABC, NBC, CBS, Fox\u2026) in a \u201c\ud83d\udccd Locals\u201d folder at the top of the guide. Leave blank for Dallas.",
            modifier = Modifier.padding(top = 2.dp, bottom = 10.dp),
            color = BrandMuted,
            fontSize = 13.sp,
        )
        Row(
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Modifier.weight(1f) gives the field whatever width the button leaves. As an example
            // of the filter, pasting "75-201a9" becomes "752019" after filtering and "75201" after
            // take(5).
            TvEditField(
                zipInput.value,
                // Only digits are kept, at most five of them
                { zipInput.value = it.filter(Char::isDigit).take(5) },
                Modifier.weight(1f),
                placeholder = "ZIP code",
                keyboardType = KeyboardType.Number,
            )

            Button(
                onClick = { saveLocalArea(localCtx, vm, zipInput) },
            ) { Text(text = "Save & Update Channels") }
        }
    }
}

/**
 * The ZIP is stored first, and then the playlist refresh and device sync are called, so both run
 * after the new value is saved. An empty field goes to setZip unchanged. The toast depends only on
 * whether the input is blank: "" gives the cleared message and "75201" gives the saved one.
 */
private fun saveLocalArea(context: Context, vm: AppViewModel, zipInput: MutableState<String>) {
    LocalArea.setZip(context, zipInput.value)
    vm.refreshAllPlaylists()
    vm.syncDevice()
    Toast.makeText(
        context,
        if (zipInput.value.isBlank()) "Local area cleared \u2014 using Dallas" else "Local area saved \u2014 updating your channels\u2026",
        Toast.LENGTH_LONG,
    ).show()
}
