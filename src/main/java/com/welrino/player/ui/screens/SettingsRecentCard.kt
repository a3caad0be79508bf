/*
 * Draws a settings card for choosing how many recently watched channels to keep, plus a link that
 * clears them. The caller owns recentLimit, and the card only reads it to mark the current choice.
 * Picking a chip or tapping the link goes to the view model.
 */
package com.welrino.player.ui.screens

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.welrino.player.ui.AppViewModel
import com.welrino.player.ui.theme.BrandMuted
import com.welrino.player.ui.theme.BrandWhite

@Composable
internal fun ColumnScope.SettingsRecentCard(
    vm: AppViewModel,
    recentLimit: MutableIntState,
) {
    Column(modifier = Modifier.padding(16.dp)) {
        Text(
            text = "Recently Watched",
            color = BrandWhite,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
        )
        Text(text = "How many recent channels to remember for quick switching", color = BrandMuted, fontSize = 13.sp)
        // Horizontal scrolling keeps all four chips reachable when the row is narrower than they
        // are.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .horizontalScroll(rememberScrollState())
                .padding(top = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // A chip is marked only when recentLimit equals its value exactly, so a stored limit
            // of 30 would leave no chip marked. The card never writes recentLimit itself. The mark
            // moves only when the caller's state changes after setRecentLimit.
            listOf(25, 50, 100, 200).forEach { n ->
                OptionChip(
                    n.toString(),
                    recentLimit.intValue == n,
                    16,
                ) {
                    vm.setRecentLimit(n)
                }
            }
        }
        Box(modifier = Modifier.padding(top = 10.dp)) {
            SettingLink("Clear Recently Watched") { vm.clearRecents() }
        }
    }
}
