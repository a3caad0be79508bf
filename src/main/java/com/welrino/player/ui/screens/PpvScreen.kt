/*
 * Shows a list of event and pay-per-view channels, picked from the view model's channel list by
 * keyword matching on each channel's name and group title. The list is re-filtered on a background
 * dispatcher each time the channel flow emits, and an empty-state message shows until matches
 * exist. Tapping a row records it as recent, starts playback with the filtered list as the queue,
 * and navigates to the player route.
 */
package com.welrino.player.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.welrino.player.data.db.ChannelEntity
import com.welrino.player.ui.AppViewModel
import com.welrino.player.ui.components.ChannelLogo
import com.welrino.player.ui.components.rememberFocusBorder
import com.welrino.player.ui.theme.brandBg
import com.welrino.player.ui.theme.brandMuted
import com.welrino.player.ui.theme.brandSurface
import com.welrino.player.ui.theme.brandSurface2
import com.welrino.player.ui.theme.brandWhite
import com.welrino.player.ui.theme.focusRing
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Matched as plain substrings, so each entry also hits any longer text containing it; entries must
 * stay lowercase because only the searched text is lowercased.
 */
private val PPV_KEYWORDS = listOf(
    "ppv", "pay per view", "pay-per-view", "pay per", "24/7 ppv",
    "event", "fight night", "main event", "ufc", "boxing", "wwe",
    "aew", "wrestlemania", "royal rumble", "summerslam", "bellator",
    "pfl", "dazn", "matchroom", "premier boxing", "canelo"
)

// True when the lowercased name and group title together contain any of the keywords.
private fun ppvMatches(name: String, group: String): Boolean {
    // The space keeps name and group apart, though a keyword can still span both. For example,
    // name "UFC 300" and group "Sports" give "ufc 300 sports", which contains "ufc".
    val haystack = "$name $group".lowercase()
    // any stops at the first keyword found, so list order only affects speed, not the result.
    return PPV_KEYWORDS.any { haystack.contains(it) }
}

@Composable
fun PpvScreen(vm: AppViewModel, nav: NavController) {
    val channels by vm.channels.collectAsState()
    // Filtering runs off the main thread whenever the channel list changes.
    val matched by produceState(
        initialValue = emptyList<IndexedValue<ChannelEntity>>(),
        channels
    ) {
        // produceState is keyed on channels, so a new list cancels any filter still running and
        // starts a fresh one. The empty initial value means the empty-state message shows until
        // the first result arrives.
        value = withContext(Dispatchers.Default) {
            // withIndex pairs each channel with its position in the full list before filtering.
            channels.withIndex().filter { ppvMatches(it.value.name, it.value.groupTitle) }
        }
    }

    Column(modifier = Modifier.fillMaxSize().background(brandBg)) {
        Row(
            modifier = Modifier.background(brandSurface).fillMaxWidth().padding(horizontal = 20.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text("🎟  EVENTS", color = brandWhite, fontSize = 22.sp, fontWeight = FontWeight.Bold)
            Text("  Live events", modifier = Modifier.padding(start = 10.dp), color = brandMuted, fontSize = 14.sp)
        }

        // Also true before the first filter finishes, not only when no channel matches.
        if (matched.isEmpty()) {
            Column(
                Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text("🥊", fontSize = 48.sp)
                Text("No events right now.", modifier = Modifier.padding(top = 12.dp), color = brandWhite,
                    fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
                Text("Check back soon — live events show up here automatically.",
                    modifier = Modifier.padding(start = 24.dp, top = 6.dp, end = 24.dp),
                    color = brandMuted, fontSize = 14.sp)
            }
        } else {
            // The positions from withIndex are dropped here. Indices below count within the
            // filtered list only.
            val ppvList = matched.map { it.value }
            LazyColumn {
                itemsIndexed(ppvList) { i, ch ->
                    val (modifier, focused) = rememberFocusBorder()
                    // The focus modifier starts the chain, and focused switches both the
                    // background and the 3 dp border.
                    Row(
                        modifier = modifier.fillMaxWidth()
                            .clickable { vm.recordRecent(ch); vm.play(ppvList, i); nav.navigate("player") }
                            .background(if (focused) brandSurface2 else brandBg)
                            .then(if (focused) Modifier.border(3.dp, focusRing) else Modifier)
                            .padding(horizontal = 18.dp, vertical = 12.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Box(
                            Modifier.size(48.dp).clip(RoundedCornerShape(6.dp)).background(brandSurface),
                            contentAlignment = Alignment.Center
                        ) {
                            // A 46 dp logo in the 48 dp box leaves a 1 dp margin on each side.
                            ChannelLogo(ch.logoUrl, Modifier.size(46.dp))
                        }
                        // weight(1f) gives the name all width left after the logo and the fixed
                        // 160 dp group label. Long names are cut with an ellipsis.
                        Text(ch.name, modifier = Modifier.padding(start = 14.dp).weight(1f), color = brandWhite,
                            fontSize = 15.sp, fontWeight = FontWeight.Medium, overflow = TextOverflow.Ellipsis,
                            maxLines = 1)
                        // A blank group title adds no label, so the name can take that width too.
                        if (ch.groupTitle.isNotBlank()) Text(ch.groupTitle, modifier = Modifier.width(160.dp),
                            color = brandMuted, fontSize = 11.sp, overflow = TextOverflow.Ellipsis, maxLines = 1)
                    }
                }
            }
        }
    }
}
