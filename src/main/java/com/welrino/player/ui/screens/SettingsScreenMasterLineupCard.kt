/*
 * Shows a settings card that turns the master channel lineup on or off. It draws a title, an
 * explanation and two chips, On and Off. The highlighted chip is the one whose value equals
 * masterLineup's current value. Tapping a chip passes its Boolean to model.setMasterLineup.
 * Content is a ColumnScope extension, so it has to be called from inside a Column.
 */
package com.welrino.player.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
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

class SettingsScreenMasterLineupCard(
    private val model: AppViewModel,
    private val masterLineup: State<Boolean>
) {
    @Composable
    fun ColumnScope.Content() {
        // The local copy shadows the property, so the click lambdas capture the model itself
        // rather than the enclosing card.
        val model = model
        Column(Modifier.padding(16.dp)) {
            Text(
                "Master Channel Lineup",
                color = BrandWhite,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
            Text(
                "On: the TV Guide and Live TV show ONE continuous channel list in the master order — " +
                    "channels are recognised automatically from every playlist category (AMC is AMC whether " +
                    "a provider files it under Entertainment, AT&T or USA). Off: the classic guide with the " +
                    "provider's own categories.",
                color = BrandMuted,
                fontSize = 13.sp
            )
            Row(
                Modifier.padding(top = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Each pair holds the value sent to the model and the chip's label, in display
                // order: On first, then Off.
                val options = listOf(true to "On", false to "Off")
                for ((optValue, optLabel) in options) {
                    // masterLineup is a Boolean, so exactly one of the two chips is highlighted at
                    // any time.
                    val selected = masterLineup.value == optValue
                    // The click sends the pair's value. For example, tapping "Off" calls
                    // setMasterLineup(false).
                    OptionChip(
                        label = optLabel,
                        selected = selected,
                        horizontalPadding = 18,
                        onClick = { model.setMasterLineup(optValue) }
                    )
                }
            }
        }
    }
}
