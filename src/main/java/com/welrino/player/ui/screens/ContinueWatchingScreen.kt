/*
 * Shows the viewer's partially watched items as a poster grid, with an overlay panel of playback
 * choices for one selected item. The list comes from the view model's continueWatching state and
 * is filtered before display. A single local state, options, holds the selected item: while it is
 * non-null the overlay is drawn over the grid and Back is intercepted to clear it. Each play
 * action calls vm.playResume first and then navigates to the "player" route, while Remove calls
 * vm.clearResume with the item's playUrl and closes the panel.
 */
package com.welrino.player.ui.screens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.welrino.player.ui.AppViewModel
import com.welrino.player.ui.components.PosterCard
import com.welrino.player.ui.theme.brandBg
import com.welrino.player.ui.theme.brandMuted
import com.welrino.player.ui.theme.brandRed
import com.welrino.player.ui.theme.brandSurface
import com.welrino.player.ui.theme.brandWhite
import com.welrino.player.util.ContentSafety

/** A remote‑friendly grid of everything the viewer has paused/partially watched.
 *  OK on an item resumes it; a long press shows a small options panel — Resume,
 *  Start Over, Remove — so they control where playback picks up. */
@Composable
fun ContinueWatchingScreen(vm: AppViewModel, nav: NavController) {
    // Collected as Compose state, so each new list emitted by the view model recomposes the
    // screen.
    val raw by vm.continueWatching.collectAsState()
    // The filter runs again on every recomposition, and only entries for which
    // ContentSafety.canRemember returns true for the item's name are shown or counted toward the
    // empty case.
    val items = raw.filter { ContentSafety.canRemember(null, it.name) }
    // Null means no panel is open. Setting it to an item both draws the overlay and enables the
    // BackHandler below.
    var options by remember { mutableStateOf<AppViewModel.Resume?>(null) }

    // Back closes the options panel while it is open.
    BackHandler(enabled = options != null) { options = null }

    // The Box stacks its children, so the overlay declared after the Column is drawn on top of the
    // grid.
    Box(Modifier.fillMaxSize().background(brandBg)) {
        Column(Modifier.fillMaxSize(), horizontalAlignment = Alignment.Start) {
            Text("▶  CONTINUE WATCHING", color = brandWhite, fontWeight = FontWeight.Bold,
                fontSize = 20.sp, modifier = Modifier.padding(start = 20.dp, top = 18.dp, bottom = 4.dp))
            Text("OK to resume · hold OK for Start Over / Remove.", color = brandMuted, fontSize = 13.sp,
                modifier = Modifier.padding(start = 20.dp, bottom = 10.dp))

            // This checks the filtered list, so the empty message also appears when entries exist
            // but all of them are filtered out.
            if (items.isEmpty()) {
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Text("Nothing to continue yet.\nStart a movie or show and it will appear here.",
                        color = brandMuted, fontSize = 15.sp, modifier = Modifier.padding(24.dp))
                }
            } else {
                // Adaptive cells fit as many columns of at least 150dp as the width allows.
                LazyVerticalGrid(GridCells.Adaptive(150.dp), modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(16.dp),
                    verticalArrangement = Arrangement.spacedBy(14.dp),
                    horizontalArrangement = Arrangement.spacedBy(14.dp)) {
                    // Of the two card callbacks, the one that sets options opens the panel. The
                    // other resumes playback and navigates straight to the player.
                    items(items) { r ->
                        PosterCard(r.name, r.icon, "",
                            { options = r },
                            { vm.playResume(r); nav.navigate("player") })
                    }
                }
            }
        }

        // Small remote panel for the selected item.
        options?.let { r ->
            val firstBtn = remember { FocusRequester() }
            // Keyed on the item, so focus moves to Resume each time a different item is opened.
            // runCatching discards any exception from the focus request, so the panel still shows.
            LaunchedEffect(r) { runCatching { firstBtn.requestFocus() } }
            // The semi-transparent black backdrop dims the grid behind the panel.
            Box(Modifier.fillMaxSize().background(Color(0xCC000000)), contentAlignment = Alignment.Center) {
                Column(Modifier.width(360.dp)
                    .clip(RoundedCornerShape(14.dp)).background(brandSurface).padding(22.dp),
                    horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(r.name, color = brandWhite, fontWeight = FontWeight.SemiBold, fontSize = 18.sp,
                        maxLines = 2, overflow = TextOverflow.Ellipsis)
                    // A non-positive duration gives 0, which avoids dividing by zero. For example,
                    // 1,800,000 of 3,600,000 ms gives 50. A position past the end is clamped to
                    // 100.
                    val pct = if (r.durationMs > 0) ((r.positionMs * 100) / r.durationMs).toInt().coerceIn(0, 100) else 0
                    // When the percentage is 0, no progress line is shown.
                    if (pct > 0) Text("$pct% watched", color = brandMuted, fontSize = 13.sp,
                        modifier = Modifier.padding(top = 4.dp))
                    // The panel is cleared before navigating, so it is closed if this screen is
                    // shown again.
                    Button(onClick = { options = null; vm.playResume(r); nav.navigate("player") },
                        colors = ButtonDefaults.buttonColors(containerColor = brandRed),
                        modifier = Modifier.fillMaxWidth().padding(top = 16.dp).focusRequester(firstBtn)) { Text("Resume") }
                    // The same call as Resume, with true passed as the second argument.
                    OutlinedButton(onClick = { options = null; vm.playResume(r, true); nav.navigate("player") },
                        modifier = Modifier.fillMaxWidth().padding(top = 10.dp)) { Text("Start Over") }
                    // The item is removed by its playUrl, and the panel then closes without any
                    // navigation.
                    OutlinedButton(onClick = { vm.clearResume(r.playUrl); options = null },
                        modifier = Modifier.fillMaxWidth().padding(top = 10.dp)) { Text("Remove") }
                    Text("Press Back to close", color = brandMuted, fontSize = 11.sp, modifier = Modifier.padding(top = 12.dp))
                }
            }
        }
    }
}
