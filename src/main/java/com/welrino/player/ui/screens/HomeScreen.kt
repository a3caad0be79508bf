/*
 * Draws the app's start screen from three state flows of the view model: the playlists, the
 * announcement and the remote config. A wordmark comes first, then a maintenance banner and a
 * dismissible announcement when they apply. With no playlists the screen shows four onboarding
 * buttons and stops there. Otherwise a row of large category cards sits above an adaptive grid of
 * menu cards. Each tap navigates by a route string on the NavHostController, and config flags
 * decide which categories and menu entries appear, so a new config value redraws the screen with a
 * different set of cards.
 */
package com.welrino.player.ui.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.History
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Link
import androidx.compose.material.icons.filled.List
import androidx.compose.material.icons.filled.LiveTv
import androidx.compose.material.icons.filled.Movie
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.SportsBasketball
import androidx.compose.material.icons.filled.Tv
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.welrino.player.R
import com.welrino.player.ui.AppViewModel
import com.welrino.player.ui.components.TimedAnnouncement
import com.welrino.player.ui.theme.brandMuted
import com.welrino.player.ui.theme.brandRed
import com.welrino.player.ui.theme.brandSurface
import com.welrino.player.ui.theme.brandWhite

@Composable
fun HomeScreen(vm: AppViewModel, nav: NavHostController) {
    // collectAsState subscribes for as long as this composable is shown, and each new value
    // triggers a recomposition that reads the latest value.
    val playlists by vm.playlists.collectAsState()
    val announcement by vm.announcement.collectAsState()
    val config by vm.config.collectAsState()

    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
    ) {
        Image(
            painter = painterResource(R.drawable.welrino_wordmark),
            contentDescription = "WELRINO",
            modifier = Modifier.width(210.dp).height(140.dp),
        )

        // The banner needs both conditions. With maintenance mode on but a blank message, nothing
        // is drawn, so an empty red strip never appears.
        if (config.maintenanceMode && config.maintenanceMessage.isNotBlank()) {
            Text(
                text = "🛠  ${config.maintenanceMessage}",
                modifier = Modifier
                    .padding(top = 14.dp)
                    .fillMaxWidth()
                    .background(brandRed, RoundedCornerShape(10.dp))
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                color = brandWhite,
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium,
            )
        }

        // A null announcement renders nothing; the banner exists only while the view model holds
        // one.
        announcement?.let { a ->
            val onDismiss: () -> Unit = remember(vm) { { vm.dismissAnnouncement() } }
            TimedAnnouncement(
                a,
                onDismiss,
                modifier = Modifier.padding(top = 16.dp),
            )
        }

        if (playlists.isEmpty()) {
            // First run: the four ways to bring in a list, as stacked buttons
            // in the centre of the screen.
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) {
                // The inner column fills the Box, so the centring comes from its vertical
                // arrangement and horizontal alignment.
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text("Welcome to WELRINO", color = brandWhite, fontSize = 26.sp, fontWeight = FontWeight.Bold)
                    Text(
                        "Get started one of these ways:",
                        modifier = Modifier.padding(top = 8.dp, bottom = 8.dp),
                        color = brandMuted,
                    )
                    // fillMaxWidth(0.7f) makes each button 70% of the padded column width. For
                    // example, on a 1280dp-wide screen the 24dp padding on each side leaves
                    // 1232dp, so each button is about 862dp wide.
                    Button(
                        onClick = { nav.navigate("login") },
                        modifier = Modifier.padding(top = 12.dp).fillMaxWidth(0.7f),
                    ) {
                        Text("Login With Existing Account")
                    }
                    Button(
                        onClick = { nav.navigate("activate") },
                        modifier = Modifier.padding(top = 10.dp).fillMaxWidth(0.7f),
                    ) {
                        Text("Activate Your Subscription")
                    }
                    Button(
                        onClick = { nav.navigate("add_playlist") },
                        modifier = Modifier.padding(top = 12.dp).fillMaxWidth(0.7f),
                    ) {
                        Text("Add Playlist")
                    }
                    Button(
                        onClick = { nav.navigate("direct") },
                        modifier = Modifier.padding(top = 10.dp).fillMaxWidth(0.7f),
                    ) {
                        Text("Play Direct URL")
                    }
                }
            }
            // Column is an inline function, so this return leaves HomeScreen itself. In the
            // empty-playlist case, neither the hero row nor the menu grid below is ever emitted.
            return
        }

        // Once a list is loaded, the big top-level categories come first, ahead of
        // the finer-grained menu; the remote config decides which of them are shown.
        Row(
            modifier = Modifier.fillMaxWidth().padding(top = 14.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // Live TV is the only hero card that is always shown. weight(1f) splits the row evenly
            // among the cards that are visible: with all four cards and three 16dp gaps, each card
            // gets (width − 48dp) / 4, and with Live TV alone it spans the whole row.
            HeroCard("Live TV", Icons.Default.LiveTv, Modifier.weight(1f)) {
                nav.navigate("live_menu")
            }
            // Each flag is looked up by its string key on the config, and the same check gates
            // entries in the menu list below.
            if (config.enabled("movies")) {
                HeroCard("Movies", Icons.Default.Movie, Modifier.weight(1f)) { nav.navigate("movies") }
            }
            if (config.enabled("series")) {
                HeroCard("Series", Icons.Default.Tv, Modifier.weight(1f)) { nav.navigate("series") }
            }
            if (config.enabled("sportsHub")) {
                HeroCard("Sports", Icons.Default.SportsBasketball, Modifier.weight(1f)) { nav.navigate("sports") }
            }
        }

        // List order is grid order, read left to right and top to bottom. Seven entries are always
        // present, and the nowNext and search flags can raise the count to nine.
        val menuItems = buildList {
            if (config.enabled("nowNext")) add(MenuItem("Now & Next", Icons.Default.Schedule, "nownext"))
            add(MenuItem("All Channels", Icons.Default.List, "browse"))
            add(MenuItem("Favorites", Icons.Default.Favorite, "favorites"))
            if (config.enabled("search")) add(MenuItem("Search", Icons.Default.Search, "search"))
            add(MenuItem("Recently Watched", Icons.Default.History, "recent"))
            add(MenuItem("EPG Sources", Icons.Default.Info, "guide"))
            add(MenuItem("Playlists", Icons.Default.List, "playlists"))
            add(MenuItem("Play Direct URL", Icons.Default.Link, "direct"))
            add(MenuItem("Settings", Icons.Default.Settings, "settings"))
        }
        // Adaptive(190.dp) fits as many columns as allow at least 190dp each, counting the 14dp
        // gaps. In a 1232dp-wide area, six columns need 6 × 190 + 5 × 14 = 1210dp, which fits, and
        // seven would need 1414dp, so the grid shows six.
        LazyVerticalGrid(
            columns = GridCells.Adaptive(190.dp),
            modifier = Modifier.fillMaxSize().padding(top = 16.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp),
            horizontalArrangement = Arrangement.spacedBy(14.dp),
        ) {
            // No key is given, so items are tracked by position. Each card's click reads the route
            // from its own item.
            items(menuItems) { item ->
                Card(
                    onClick = { nav.navigate(item.route) },
                    modifier = Modifier.fillMaxWidth().height(104.dp),
                    colors = CardDefaults.cardColors(containerColor = brandSurface),
                ) {
                    Column(
                        modifier = Modifier.fillMaxSize().padding(16.dp),
                        verticalArrangement = Arrangement.Center,
                    ) {
                        // The icon's content description is null because the label text below it
                        // already names the entry.
                        Icon(item.icon, null, modifier = Modifier.size(32.dp), tint = brandRed)
                        Text(
                            item.label,
                            modifier = Modifier.padding(top = 8.dp),
                            color = brandWhite,
                            fontSize = 17.sp,
                            fontWeight = FontWeight.Medium,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Shares the menu card layout but is taller, uses a red container with white content, and has
 * larger type. The caller's modifier, which carries the row weight, comes first, and the fixed
 * 148dp height is appended to it.
 */
@Composable
private fun HeroCard(label: String, icon: ImageVector, modifier: Modifier, onClick: () -> Unit) {
    Card(
        onClick = onClick,
        modifier = modifier.height(148.dp),
        colors = CardDefaults.cardColors(containerColor = brandRed),
    ) {
        Column(
            modifier = Modifier.fillMaxSize().padding(18.dp),
            verticalArrangement = Arrangement.Center,
        ) {
            Icon(icon, null, modifier = Modifier.size(46.dp), tint = brandWhite)
            Text(
                label,
                modifier = Modifier.padding(top = 10.dp),
                color = brandWhite,
                fontSize = 24.sp,
                fontWeight = FontWeight.ExtraBold,
            )
        }
    }
}
