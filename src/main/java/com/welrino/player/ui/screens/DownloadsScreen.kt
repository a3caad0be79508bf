/*
 * Shows the movies saved for offline viewing, read from the view model's downloads flow after
 * asking the view model to load them once. Each row turns the download's numeric state into a
 * status line and colour. Only finished rows open the player, while every row has a Remove action.
 * The back key pops the navigation stack.
 */
package com.welrino.player.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.activity.compose.BackHandler
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.material3.Text
import androidx.navigation.NavController
import com.welrino.player.ui.AppViewModel
import com.welrino.player.ui.components.ChannelLogo
import com.welrino.player.ui.components.EmptyState
import com.welrino.player.ui.theme.BrandBg
import com.welrino.player.ui.theme.BrandMuted
import com.welrino.player.ui.theme.BrandRed
import com.welrino.player.ui.theme.BrandSurface
import com.welrino.player.ui.theme.BrandSurface2
import com.welrino.player.ui.theme.BrandWhite
import com.welrino.player.ui.theme.FocusRing

@Composable
fun DownloadsScreen(vm: AppViewModel, nav: NavController) {
    // Keyed on Unit, so this runs once each time the screen enters composition and not on every
    // recomposition.
    LaunchedEffect(Unit) { vm.ensureDownloads() }
    BackHandler { nav.popBackStack() }
    // Collecting as state makes the list recompose whenever the flow emits, so progress
    // percentages and removals redraw without further calls.
    val downloads by vm.downloads.collectAsState()
    Column(
        Modifier.fillMaxSize().background(BrandBg),
    ) {
        Text(
            "⬇  DOWNLOADS", color = BrandWhite, fontSize = 26.sp, fontWeight = FontWeight.Bold,
            modifier = Modifier.padding(start = 20.dp, top = 18.dp),
        )
        Text(
            "Movies saved on this TV — watch them even with no internet.", color = BrandMuted, fontSize = 14.sp,
            modifier = Modifier.padding(start = 20.dp, top = 4.dp, bottom = 8.dp),
        )
        // An empty list shows the placeholder instead of the list.
        if (downloads.isEmpty()) {
            EmptyState(
                "No downloads yet",
                "Open any movie and tap ⬇ Download. It saves to this TV so you can watch it offline.",
            )
        } else {
            LazyColumn(Modifier.fillMaxSize().padding(12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // Keying rows by id keeps each row's identity steady when items are removed or
                // reordered, rather than matching rows by position.
                items(downloads, key = { it.id }) { d ->
                    // Download states: 3 = completed, 4 = failed
                    val done = d.state == 3
                    val failed = d.state == 4
                    // Order matters: a completed state wins, then failed, and any other state is
                    // treated as in progress showing the percent.
                    val status = when {
                        done -> "Ready to watch"
                        // A null or blank reason both fall back to the generic text, so a reason
                        // of "" still shows "Download failed — tap to retry.".
                        failed -> d.reason?.ifBlank { null } ?: "Download failed — tap to retry."
                        else -> "Downloading…  ${d.percent}%"
                    }
                    // The row is clickable only when done; the click calls vm.playDownload(d)
                    // before navigating to the "player" route.
                    Row(
                        Modifier.fillMaxWidth().clip(RoundedCornerShape(10.dp)).background(BrandSurface)
                            .clickable(enabled = done) { vm.playDownload(d); nav.navigate("player") }
                            .padding(12.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // A blank poster string is passed to ChannelLogo as null.
                        Box(
                            Modifier.size(46.dp).clip(RoundedCornerShape(6.dp)).background(BrandSurface2),
                            contentAlignment = Alignment.Center,
                        ) { ChannelLogo(d.poster.ifBlank { null }, Modifier.size(44.dp)) }
                        Column(Modifier.padding(start = 12.dp).weight(1f)) {
                            Text(d.title, color = BrandWhite, fontSize = 17.sp, fontWeight = FontWeight.SemiBold)
                            // The colour follows the same order as the status text: FocusRing for
                            // done, BrandRed for failed, BrandMuted otherwise.
                            Text(status, color = if (done) FocusRing else if (failed) BrandRed else BrandMuted, fontSize = 12.sp)
                        }
                        if (done) Text("▶ Play", color = FocusRing, fontSize = 14.sp, fontWeight = FontWeight.Medium, modifier = Modifier.padding(end = 6.dp))
                        // Remove has its own click handler, so it works in every state, including
                        // while downloading, and passes only the id to the view model.
                        Text(
                            "✕ Remove", color = BrandRed, fontSize = 13.sp, fontWeight = FontWeight.Medium,
                            modifier = Modifier.clip(RoundedCornerShape(8.dp)).clickable { vm.removeDownload(d.id) }
                                .padding(horizontal = 10.dp, vertical = 6.dp),
                        )
                    }
                }
            }
        }
    }
}
