/*
 * Renders the playlist-management screen from three view-model state flows: the playlist list, the
 * combine-all flag and the selected playlist id. Every user action goes straight to AppViewModel
 * or the NavController, and the only local state is the playlist being renamed. A card's "active"
 * outline depends on the mode: in combined mode every enabled playlist is active, otherwise only
 * the selected id is. The rename dialog is composed after the main column and sits over it
 * whenever renaming is non-null.
 */
package com.welrino.player.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ArrowDownward
import androidx.compose.material.icons.filled.ArrowUpward
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.welrino.player.data.db.PlaylistEntity
import com.welrino.player.ui.AppViewModel
import com.welrino.player.ui.components.EmptyState
import com.welrino.player.ui.theme.BrandMuted
import com.welrino.player.ui.theme.BrandRed
import com.welrino.player.ui.theme.BrandSurface
import com.welrino.player.ui.theme.BrandSurface2
import com.welrino.player.ui.theme.BrandWhite

/**
 * Playlists management: a combine-all toggle, one card per playlist with its
 * actions and settings, and a rename dialog. The active playlist is outlined in
 * brand red.
 */
@Composable
fun PlaylistsScreen(vm: AppViewModel, nav: NavController) {
    val playlists by vm.playlists.collectAsState()
    val combineAll by vm.combineAll.collectAsState()
    val selectedId by vm.selectedPlaylistId.collectAsState()
    // Sums only enabled playlists, so enabled counts 120 and 80 plus a disabled 50 give 200. It is
    // recomputed on every recomposition and shown only in the combine-all subtitle.
    val combinedChannelTotal = playlists.filter { it.enabled }.sumOf { it.channelCount }
    // Holds the playlist whose rename dialog is open, and null means no dialog. Plain remember
    // keeps it across recompositions but not across configuration changes.
    var renaming by remember { mutableStateOf<PlaylistEntity?>(null) }

    Column(modifier = Modifier.fillMaxSize().padding(24.dp)) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text("Playlists", color = BrandWhite, fontSize = 26.sp, fontWeight = FontWeight.Bold)
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Only remote playlists can be refreshed.
                if (playlists.count { !it.isLocalFile } >= 1) {
                    OutlinedButton({ vm.refreshAllPlaylists() }) { Icon(Icons.Filled.Refresh, null); Text("  Update All") }
                }
                Button({ nav.navigate("add_playlist") }) { Icon(Icons.Filled.Add, null); Text("  Add") }
            }
        }

        // Column is inline, so the return below leaves PlaylistsScreen itself. With no playlists,
        // the toggle, the list and the rename dialog are all skipped.
        if (playlists.isEmpty()) {
            EmptyState("No playlists yet", "Add your authorized M3U playlist to get started.")
            return
        }

        // The combine toggle appears only with two or more playlists. With a single playlist,
        // whatever combineAll value the view model holds still decides which card is active.
        if (playlists.size >= 2) {
            // Sends the negation of the last collected value, so each tap flips the current mode.
            Card(onClick = { vm.setCombineAll(!combineAll) },
                modifier = Modifier.fillMaxWidth().padding(top = 14.dp),
                colors = CardDefaults.cardColors(containerColor = if (combineAll) BrandRed else BrandSurface)) {
                Row(
                    modifier = Modifier.fillMaxWidth().padding(16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Column(modifier = Modifier.weight(1f)) {
                        Text("Combine all playlists", color = BrandWhite, fontSize = 17.sp,
                            fontWeight = FontWeight.Bold)
                        // The subtitle is white when combining and muted otherwise.
                        Text(
                            if (combineAll) "ON — showing your enabled playlists together " +
                                "($combinedChannelTotal channels)"
                            else "OFF — tap a playlist below to use just that one",
                            modifier = Modifier.padding(top = 2.dp),
                            color = if (combineAll) BrandWhite else BrandMuted,
                            fontSize = 12.sp,
                        )
                    }
                    Text(if (combineAll) "ON" else "OFF", color = BrandWhite, fontSize = 16.sp,
                        fontWeight = FontWeight.ExtraBold)
                }
            }
        }

        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(top = 16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // Keying by id ties each card's remembered state, such as its chip row's scroll
            // position, to the playlist rather than its position, so it follows the playlist when
            // movePlaylist reorders the list. LazyColumn requires these keys to be unique.
            items(playlists, key = { it.id }) { entity ->
                val active = if (combineAll) entity.enabled else entity.id == selectedId
                Card(modifier = Modifier.fillMaxWidth(),
                    colors = CardDefaults.cardColors(containerColor = BrandSurface),
                    border = if (active) BorderStroke(2.dp, BrandRed) else null) {
                    Column(modifier = Modifier.fillMaxWidth().padding(14.dp)) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // Tapping the title area forces a single-playlist view of this entry.
                            // It enables the playlist if it is off, leaves combined mode so the
                            // selection decides what is shown, selects it and only then opens
                            // browse.
                            Column(modifier = Modifier.weight(1f).clickable {
                                if (!entity.enabled) vm.setPlaylistEnabled(entity.id, true)
                                if (combineAll) vm.setCombineAll(false)
                                vm.selectPlaylist(entity.id)
                                nav.navigate("browse")
                            }) {
                                // Disabled playlists get an "(off)" suffix and a muted colour, yet
                                // they stay tappable here.
                                Text(entity.name + if (!entity.enabled) "  (off)" else "",
                                    color = if (entity.enabled) BrandWhite else BrandMuted, fontSize = 18.sp,
                                    fontWeight = FontWeight.SemiBold)
                                // The location part is appended only when it is not blank.
                                Text("${entity.channelCount} channels" +
                                    (if (entity.location.isNotBlank()) "  ·  📍 ${entity.location}" else ""),
                                    color = BrandMuted, fontSize = 13.sp)
                                // The badge text differs by mode but uses the same active rule as
                                // the outline.
                                if (active)
                                    Text(if (combineAll) "● Showing (combined)" else "▶ NOW SHOWING",
                                        color = BrandRed, fontSize = 12.sp, fontWeight = FontWeight.ExtraBold,
                                        modifier = Modifier.padding(top = 3.dp))
                            }

                            // Passes a relative step of -1 (up) or +1 (down). How the view model
                            // handles the first or last entry is decided inside movePlaylist.
                            IconButton(onClick = { vm.movePlaylist(entity.id, -1) }) { Icon(Icons.Filled.ArrowUpward, "Move up", tint = BrandWhite) }
                            IconButton(onClick = { vm.movePlaylist(entity.id, 1) }) { Icon(Icons.Filled.ArrowDownward, "Move down", tint = BrandWhite) }
                            // Setting renaming makes the dialog below appear with this entity.
                            IconButton(onClick = { renaming = entity }) { Icon(Icons.Filled.Edit, "Rename", tint = BrandWhite) }
                            // The per-card refresh button follows the same local-file rule as
                            // Update All.
                            if (!entity.isLocalFile) {
                                IconButton(onClick = { vm.refreshPlaylist(entity.id) }) { Icon(Icons.Filled.Refresh, "Refresh", tint = BrandWhite) }
                            }
                            // Deletion is issued immediately, with no confirmation step on this
                            // screen.
                            IconButton(onClick = { vm.deletePlaylist(entity.id) }) { Icon(Icons.Filled.Delete, "Delete", tint = BrandRed) }
                        }
                        // Secondary (toggle-style) state — keep as small Chips.
                        Row(
                            modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState())
                                .padding(top = 8.dp),
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // The label shows the current state, and a tap sends its opposite.
                            Chip(if (entity.enabled) "Enabled" else "Disabled", entity.enabled) {
                                vm.setPlaylistEnabled(entity.id, !entity.enabled)
                            }
                            if (!entity.isLocalFile) {
                                Text("Auto-update:", modifier = Modifier.padding(start = 6.dp),
                                    color = BrandMuted, fontSize = 12.sp)
                                // Pairs a stored autoRefresh value with its chip label. The
                                // highlight uses string equality with entity.autoRefresh, so a
                                // stored value outside these four leaves no chip selected.
                                listOf("OFF" to "Off", "ON_START" to "On open", "EVERY_12H" to "12h", "EVERY_24H" to "24h")
                                    .forEach { (value, label) ->
                                        Chip(label, entity.autoRefresh == value) {
                                            // Sends the stored value, not the label, to the view
                                            // model.
                                            vm.setPlaylistAutoRefresh(entity.id, value)
                                        }
                                    }
                            }
                        }
                    }
                }
            }
        }
    }

    renaming?.let { entity ->
        var name by remember(entity.id) { mutableStateOf(entity.name) }
        // Dismissing, like Cancel, just clears renaming, so unsaved text is dropped.
        AlertDialog(onDismissRequest = { renaming = null },
            title = { Text("Rename playlist", fontWeight = FontWeight.Bold) },
            text = {
                TextField(value = name, onValueChange = { name = it }, modifier = Modifier.fillMaxWidth(),
                    singleLine = true)
            },
            confirmButton = {
                Button(onClick = { vm.renamePlaylist(entity.id, name); renaming = null }) { Text("Save") }
            },
            dismissButton = { TextButton(onClick = { renaming = null }) { Text("Cancel") } })
    }
}

/**
 * A pill-shaped toggle label whose fill shows the selected state. Clip comes before background so
 * the rounded shape bounds both the fill and the click ripple. Padding comes after clickable, so
 * the padded area is part of the tap target.
 */
@Composable
private fun Chip(label: String, selected: Boolean, onClick: () -> Unit) {
    Box(
        modifier = Modifier.clip(RoundedCornerShape(16.dp))
            .background(if (selected) BrandRed else BrandSurface2)
            .clickable(onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 7.dp)
    ) { Text(label, color = BrandWhite, fontSize = 13.sp) }
}
