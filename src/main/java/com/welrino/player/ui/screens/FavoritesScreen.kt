package com.welrino.player.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.welrino.player.data.db.ChannelEntity
import com.welrino.player.ui.AppViewModel
import com.welrino.player.ui.components.ChannelLogo
import com.welrino.player.ui.components.EmptyState
import com.welrino.player.ui.theme.brandRed
import com.welrino.player.ui.theme.brandSurface
import com.welrino.player.ui.theme.brandWhite

/**
 * Displays the user's saved favorite channels in a vertical list.
 *
 * Selecting a card plays the favorites list from that channel and opens the player.
 * The heart at the right toggles the channel's favorite state.
 * Shows an empty-state prompt when no favorites exist yet.
 */
@Composable
fun FavoritesScreen(vm: AppViewModel, nav: NavController) {
    // The screen recomposes on every emission of the favorites flow.
    val favorites by vm.favorites.collectAsState()

    Column(modifier = Modifier.fillMaxSize().padding(20.dp)) {
        Text("Favorites", color = brandWhite, fontSize = 26.sp, fontWeight = FontWeight.Bold)
        // The title stays visible; only the list area switches to the empty prompt.
        if (favorites.isEmpty()) {
            EmptyState("No favorites yet", "Press the heart on any channel to save it here.")
        } else {
            // Favorites become playable channel rows, one per channel key
            val asChannels = favorites.mapIndexed { i, f ->
                ChannelEntity(
                    playlistId = -1L, channelKey = f.channelKey, name = f.name, streamUrl = f.streamUrl,
                    logoUrl = f.logoUrl, tvgId = f.tvgId, orderIndex = i
                )
            }.distinctBy { it.channelKey }
            // distinctBy keeps the first entry per key, and orderIndex keeps the original position.
            // Keys A, A, B give rows with orderIndex 0 and 2. The lazy list needs unique keys, so
            // the dedupe must happen before this point.
            LazyColumn(modifier = Modifier.fillMaxSize().padding(top = 12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // The click handler plays the deduplicated list, starting at this row's position.
                items(asChannels, key = { it.channelKey }) { ch ->
                    Card(
                        onClick = {
                            val idx = asChannels.indexOf(ch)
                            if (idx >= 0) { vm.play(asChannels, idx); vm.recordRecent(ch); nav.navigate("player") }
                        },
                        modifier = Modifier.fillMaxWidth(),
                        colors = CardDefaults.cardColors(containerColor = brandSurface)
                    ) {
                        Row(modifier = Modifier.fillMaxWidth().padding(10.dp), verticalAlignment = Alignment.CenterVertically) {
                            ChannelLogo(ch.logoUrl, Modifier.size(44.dp).clip(RoundedCornerShape(6.dp)))
                            // weight(1f) gives the name the remaining width so the heart stays at
                            // the right edge.
                            Text(ch.name, color = brandWhite, fontSize = 16.sp, modifier = Modifier.weight(1f).padding(start = 12.dp))
                            // The toggle receives the rebuilt entity, with playlistId -1 and
                            // an empty groupTitle, not a stored channel row.
                            IconButton(onClick = { vm.toggleFavorite(ch) }) {
                                Icon(Icons.Filled.Favorite, contentDescription = "Unfavorite", tint = brandRed)
                            }
                        }
                    }
                }
            }
        }
    }
}
