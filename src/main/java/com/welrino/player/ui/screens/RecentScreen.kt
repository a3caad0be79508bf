/*
 * Shows the user's recently watched channels as a tappable list with a clear-all button. The
 * composable collects vm.recents, filters the entries through ContentSafety, and converts them
 * into ChannelEntity rows for display. Tapping a card hands the whole visible list to vm.play,
 * starting at that card, then records the channel again and navigates to the "player" route.
 */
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
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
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
import com.welrino.player.ui.theme.brandSurface
import com.welrino.player.ui.theme.brandWhite
import com.welrino.player.util.ContentSafety

@Composable
fun RecentScreen(vm: AppViewModel, nav: NavController) {
    // Until the recents source emits, the initial empty list makes the screen show the empty
    // state.
    val items by vm.recents.collectAsState(initial = emptyList())
    // Keep only the entries that ContentSafety allows to be remembered.
    val safeItems = items.filter { ContentSafety.canRemember(null, it.name) }
    Column(Modifier.fillMaxSize().padding(20.dp)) {
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
            Text("Recently Watched", color = brandWhite, fontSize = 26.sp, fontWeight = FontWeight.Bold)
            // The button depends on the filtered list, so it is hidden when every stored entry was
            // filtered out.
            if (safeItems.isNotEmpty()) {
                Button(onClick = { vm.clearRecents() }) {
                    Icon(
                        imageVector = Icons.Filled.Delete,
                        contentDescription = "Clear Recently Watched",
                        modifier = Modifier.padding(end = 6.dp),
                    )
                    Text("Clear all")
                }
            }
        }
        // return@Column leaves only the Column's content lambda, so the header row stays above the
        // empty state and no list is built.
        if (safeItems.isEmpty()) { EmptyState("Nothing here yet", "Channels you watch will appear here."); return@Column }
        // Recents become temporary channel entries (no playlist), de-duplicated by channel key.
        val channels = safeItems.mapIndexed { index, it ->
            ChannelEntity(playlistId = -1L, channelKey = it.channelKey, name = it.name, streamUrl = it.streamUrl, logoUrl = it.logoUrl, tvgId = it.tvgId, orderIndex = index)
        }.distinctBy { it.channelKey }
        // orderIndex is taken before distinctBy, so it can skip numbers: keys A, A, B give
        // orderIndex 0 and 2.
        LazyColumn(Modifier.fillMaxSize().padding(top = 12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // LazyColumn needs unique keys, and a duplicate channelKey would make it throw; the
            // distinctBy above guarantees uniqueness.
            items(channels, key = { it.channelKey }) { c ->
                Card(onClick = { val idx = channels.indexOf(c); if (idx >= 0) { vm.play(channels, idx); vm.recordRecent(c); nav.navigate("player") } },
                    modifier = Modifier.fillMaxWidth(), colors = CardDefaults.cardColors(containerColor = brandSurface)) {
                    // The name takes weight(1f), so it fills the width left after the 44dp logo.
                    Row(Modifier.fillMaxWidth().padding(10.dp), verticalAlignment = Alignment.CenterVertically) { ChannelLogo(c.logoUrl, Modifier.size(44.dp).clip(RoundedCornerShape(6.dp))); Text(c.name, modifier = Modifier.weight(1f).padding(start = 12.dp), color = brandWhite, fontSize = 16.sp) }
                }
            }
        }
    }
}
