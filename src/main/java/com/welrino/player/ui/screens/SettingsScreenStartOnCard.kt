/*
 * Shows a settings card for choosing which screen the app opens on. Five chips pair a code, such
 * as "GUIDE", with a label, such as "TV Guide". A chip is highlighted when startOn holds exactly
 * its code. A tap sends that code to model.setStartOn. If startOn holds a string that matches none
 * of the codes, no chip is highlighted.
 */
package com.welrino.player.ui.screens

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.welrino.player.ui.AppViewModel
import com.welrino.player.ui.theme.BrandMuted
import com.welrino.player.ui.theme.BrandWhite

class SettingsScreenStartOnCard(
    private val model: AppViewModel,
    private val startOn: State<String>
) {
    @Composable
    fun ColumnScope.Content() {
        val model = model
        Column(Modifier.padding(16.dp)) {
            Text("Start App On", color = BrandWhite, fontSize = 16.sp, fontWeight = FontWeight.Bold)
            Text(
                "Where WelriNo opens each time",
                color = BrandMuted,
                fontSize = 13.sp
            )
            // The row scrolls sideways so that all five chips stay reachable when they are wider
            // than the card.
            Row(
                Modifier
                    .fillMaxWidth()
                    .horizontalScroll(rememberScrollState())
                    .padding(top = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // The first element of each pair is the value handed to the model. The second is
                // the text the user sees.
                val options = listOf(
                    "HOME" to "Home",
                    "LIVE" to "Live TV",
                    "SPORTS" to "Sports",
                    "GUIDE" to "TV Guide",
                    "LAST" to "Last Channel"
                )
                for ((optValue, optLabel) in options) {
                    // The match is an exact, case-sensitive string comparison. For example,
                    // "guide" would not select the "GUIDE" chip.
                    val selected = startOn.value == optValue
                    // Tapping "Last Channel" calls setStartOn("LAST"), since the click sends the
                    // code rather than the label.
                    OptionChip(
                        label = optLabel,
                        selected = selected,
                        horizontalPadding = 14,
                        onClick = { model.setStartOn(optValue) }
                    )
                }
            }
        }
    }
}
