/*
 * Renders the Live TV menu as a header above a responsive grid of cards. The screen keeps no state
 * of its own, and its fixed list of eight tiles is rebuilt on each recomposition. Tapping a card
 * passes that tile's route to the NavController, so each route string must match a destination in
 * the app's navigation graph.
 */
package com.welrino.player.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CalendarMonth
import androidx.compose.material.icons.filled.History
import androidx.compose.material.icons.filled.List
import androidx.compose.material.icons.filled.LiveTv
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.Tv
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.welrino.player.ui.AppViewModel
import com.welrino.player.ui.theme.BrandMuted
import com.welrino.player.ui.theme.BrandRed
import com.welrino.player.ui.theme.BrandSurface
import com.welrino.player.ui.theme.BrandWhite

/** Live TV sub-menu: a grid of tiles, each navigating to a live-channel screen. */
@Composable
fun LiveTvMenuScreen(vm: AppViewModel, nav: NavController) {
    // The grid fills row by row, left to right, in this order. Routes go to navigate unchanged, so
    // renaming one here without renaming its graph destination breaks that tile.
    val tiles = listOf(
        LiveTile("TV Guide", Icons.Filled.Tv, "live"),
        LiveTile("All Channels", Icons.Filled.List, "browse"),
        LiveTile("Now & Next", Icons.Filled.CalendarMonth, "nownext"),
        LiveTile("Favorites", Icons.Filled.Star, "favorites"),
        LiveTile("Arrange Channels", Icons.Filled.List, "lineup"),
        LiveTile("Hidden Channels", Icons.Filled.VisibilityOff, "hidden"),
        LiveTile("Recently Watched", Icons.Filled.History, "recent"),
        LiveTile("Search", Icons.Filled.Search, "search"),
    )
    // Stacks the header row, the subtitle and the grid from top to bottom inside 28dp of outer
    // padding.
    Column(
        Modifier.fillMaxSize().padding(28.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // A null content description marks the icon as decorative, so the title text beside it
            // carries the meaning.
            Icon(Icons.Filled.LiveTv, null, tint = BrandRed, modifier = Modifier.size(40.dp))
            Text(
                "LIVE TV", color = BrandWhite, fontSize = 30.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.padding(start = 12.dp),
            )
        }
        Text(
            "Pick how you want to browse live channels.", color = BrandMuted,
            fontSize = 15.sp, modifier = Modifier.padding(top = 6.dp),
        )
        // Adaptive fits as many columns of at least 220dp as it can. For example, at 944dp wide
        // with 16dp gaps it computes (944+16)/(220+16) = 4.07, which gives 4 columns, so the eight
        // tiles form two rows.
        LazyVerticalGrid(
            columns = GridCells.Adaptive(220.dp),
            modifier = Modifier.fillMaxSize().padding(top = 22.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // Tiles have no explicit key and are tracked by position. Each tap pushes the route
            // onto the back stack above this menu, so Back returns here.
            items(tiles) { t ->
                Card(
                    onClick = { nav.navigate(t.route) },
                    modifier = Modifier.fillMaxWidth().height(140.dp),
                    colors = CardDefaults.cardColors(containerColor = BrandSurface),
                ) {
                    // The Card's fixed 140dp height lets Arrangement.Center vertically center the
                    // icon and label.
                    Column(
                        Modifier.fillMaxSize().padding(18.dp),
                        verticalArrangement = Arrangement.Center,
                    ) {
                        Icon(t.icon, null, tint = BrandRed, modifier = Modifier.size(44.dp))
                        Text(
                            t.label, color = BrandWhite, fontSize = 20.sp,
                            fontWeight = FontWeight.Medium,
                            modifier = Modifier.padding(top = 10.dp),
                        )
                    }
                }
            }
        }
    }
}
