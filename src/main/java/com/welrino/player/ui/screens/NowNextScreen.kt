/*
 * Shows every channel with the programme airing now and the one after it, and starts playback when
 * a row is clicked. NowNextScreen collects the channel list and guide map from the view model and,
 * for each lazily composed item, asks the view model to load guide data for that channel. It then
 * looks up that channel's programmes by the view model's guide key, picks the current and next
 * entries, and passes them to NowNextRow for drawing. A click records the channel as recent, plays
 * the whole list from that index, then navigates to "player".
 */
package com.welrino.player.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.welrino.player.data.db.EpgProgramEntity
import com.welrino.player.ui.AppViewModel
import com.welrino.player.ui.components.ChannelLogo
import com.welrino.player.ui.components.EmptyState
import com.welrino.player.ui.components.rememberFocusBorder
import com.welrino.player.ui.theme.BrandBg
import com.welrino.player.ui.theme.BrandMuted
import com.welrino.player.ui.theme.BrandRed
import com.welrino.player.ui.theme.BrandSurface
import com.welrino.player.ui.theme.BrandSurface2
import com.welrino.player.ui.theme.BrandWhite
import com.welrino.player.ui.theme.FocusRing
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * One formatter shared by every row, built with the default locale when the file loads, so a later
 * locale change is not picked up; "h:mm a" gives times such as 9:05 PM.
 */
private val nnFmt = SimpleDateFormat("h:mm a", Locale.getDefault())

@Composable
fun NowNextScreen(vm: AppViewModel, nav: NavController) {
    val channels by vm.channels.collectAsState()
    val guide by vm.guide.collectAsState()
    // Returns before any list is laid out, so guide loading is never requested while there are no
    // channels.
    if (channels.isEmpty()) {
        EmptyState("Now & Next", "Log in or add a playlist to see what's on.")
        return
    }
    Column(Modifier.fillMaxSize().background(BrandBg)) {
        Text("NOW & NEXT", color = BrandWhite, fontSize = 20.sp, fontWeight = FontWeight.Black,
            modifier = Modifier.background(BrandSurface).fillMaxWidth().padding(horizontal = 20.dp, vertical = 12.dp))
        LazyColumn {
            itemsIndexed(channels) { idx, ch ->
                LaunchedEffect(ch.channelKey) { vm.ensureGuideEpg(listOf(ch)) }
                val key = vm.epgKey(ch)
                val programs = guide[key].orEmpty()
                // Read during composition, so the now/next pick moves on only when this item
                // recomposes, for example when guide data arrives.
                val now = System.currentTimeMillis()
                // Program airing at this moment, then the first one starting after it
                val nowP = programs.firstOrNull { now in it.startMs until it.stopMs }
                // With no current programme, this falls back to the first one starting at or after
                // now. Example: entries 9:00–10:00 and 10:00–11:00 at 9:30 give the first as now
                // and the second as next. Both picks take the first match in list order.
                val nextP = programs.firstOrNull { it.startMs >= (nowP?.stopMs ?: now) }
                // idx is zero-based, so the shown number starts at 1.
                NowNextRow(idx + 1, ch.name, ch.logoUrl, nowP, nextP) {
                    vm.recordRecent(ch)
                    vm.play(channels, idx)
                    nav.navigate("player")
                }
            }
        }
    }
}

@Composable
private fun NowNextRow(
    num: Int, name: String, logo: String?,
    now: EpgProgramEntity?, next: EpgProgramEntity?, onClick: () -> Unit
) {
    // The returned modifier leads the chain and the focused flag drives the highlight colours
    // below.
    val (mod, focused) = rememberFocusBorder()
    Row(
        mod.fillMaxWidth()
            .clickable { onClick() }
            .background(if (focused) BrandSurface2 else BrandBg)
            .then(if (focused) Modifier.border(3.dp, FocusRing) else Modifier)
            .padding(horizontal = 16.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(num.toString(), color = if (focused) FocusRing else BrandMuted, fontSize = 16.sp,
            fontWeight = FontWeight.Bold, modifier = Modifier.width(42.dp))
        Box(Modifier.size(44.dp).clip(RoundedCornerShape(6.dp)).background(BrandSurface), contentAlignment = Alignment.Center) {
            ChannelLogo(logo, Modifier.size(42.dp))
        }
        Text(name, color = BrandWhite, fontSize = 14.sp, fontWeight = FontWeight.Bold,
            maxLines = 1, overflow = TextOverflow.Ellipsis,
            modifier = Modifier.width(180.dp).padding(start = 10.dp))
        // The NOW and NEXT columns share the width left after the fixed number, logo and name.
        Column(Modifier.weight(1f).padding(start = 8.dp)) {
            Text("NOW", color = BrandRed, fontSize = 10.sp, fontWeight = FontWeight.Black)
            // An em dash stands in for a missing programme, and only the start time is shown
            // underneath.
            Text(now?.title ?: "—", color = BrandWhite, fontSize = 13.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
            if (now != null) Text(nnFmt.format(Date(now.startMs)), color = BrandMuted, fontSize = 11.sp)
        }
        Column(Modifier.weight(1f)) {
            Text("NEXT", color = FocusRing, fontSize = 10.sp, fontWeight = FontWeight.Black)
            Text(next?.title ?: "—", color = BrandMuted, fontSize = 13.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
            if (next != null) Text(nnFmt.format(Date(next.startMs)), color = BrandMuted, fontSize = 11.sp)
        }
    }
}
