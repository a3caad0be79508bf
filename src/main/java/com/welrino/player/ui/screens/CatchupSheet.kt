/*
 * Shows a catch-up picker for the current channel and starts a replay through the view model when
 * the user picks an entry. The caller supplies the schedule state. A null program list means it is
 * still loading, an empty pastShows list falls back to fixed jump buttons, and otherwise each past
 * show is listed with its start time. Every pick calls vm.playCatchup with a number of minutes
 * back from now and a second minute value capped at 600. It then sets catchupOpen to false so the
 * caller can hide the sheet.
 */
package com.welrino.player.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.welrino.player.data.db.ChannelEntity
import com.welrino.player.data.network.WelriNoCatalog
import com.welrino.player.ui.AppViewModel
import com.welrino.player.ui.theme.brandMuted
import com.welrino.player.ui.theme.brandSurface
import com.welrino.player.ui.theme.brandSurface2
import com.welrino.player.ui.theme.brandWhite
import com.welrino.player.ui.theme.focusRing
import java.text.SimpleDateFormat

// ── Catch-Up programme picker ────────────────────────────────────────────────────
@Composable
internal fun CatchupSheet(
    cur: ChannelEntity?,
    catchupDays: Int,
    programs: List<WelriNoCatalog.CatchupProgram>?,
    pastShows: List<WelriNoCatalog.CatchupProgram>,
    now: Long,
    vm: AppViewModel,
    tFmt: SimpleDateFormat,
    catchupOpen: MutableState<Boolean>,
) {
    Column(
        Modifier.width(500.dp).heightIn(max = 560.dp).clip(RoundedCornerShape(16.dp)).background(brandSurface)
            .padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text("⏪  Catch-Up", color = brandWhite, fontSize = 20.sp, fontWeight = FontWeight.SemiBold)
        // The note is singular only for exactly one day, so catchupDays = 3 gives "  ·  up to 3
        // days back", and zero or a negative value gives no note at all.
        val daysNote = if (catchupDays > 0) {
            "  ·  up to $catchupDays day${if (catchupDays == 1) "" else "s"} back"
        } else ""
        // A null channel leaves only the days note, or an empty line when there is no note.
        Text((cur?.name ?: "") + daysNote, color = focusRing, fontSize = 14.sp, fontWeight = FontWeight.Bold)

        // Past shows from the schedule when known; otherwise fixed "back N" jumps.
        when {
            // Null is tested before pastShows so that a schedule still loading shows this message
            // rather than the fallback jumps, which an empty pastShows would otherwise trigger.
            programs == null -> {
                Text("Loading the schedule…", color = brandMuted, fontSize = 13.sp,
                    modifier = Modifier.padding(vertical = 8.dp))
            }
            pastShows.isEmpty() -> {
                Text("No show list for this channel — jump back instead:",
                    color = brandMuted, fontSize = 13.sp)
                // The second minute value is capped at 600, so "Back 1 day" passes 1440 and 600.
                // With no current channel nothing plays, but the sheet still closes.
                fun jump(min: Int) {
                    cur?.let { vm.playCatchup(it, min, minOf(min, 600), "${it.name} — Replay") }
                    catchupOpen.value = false
                }
                // The four short jumps always appear. Longer jumps are added only when the channel
                // keeps enough history, so catchupDays = 1 gives five buttons and catchupDays ≥ 2
                // gives six.
                val jumps = buildList {
                    add(30 to "Back 30 minutes")
                    add(60 to "Back 1 hour")
                    add(120 to "Back 2 hours")
                    add(180 to "Back 3 hours")
                    if (catchupDays >= 1) add(720 to "Back 12 hours")
                    if (catchupDays >= 2) add(1440 to "Back 1 day")
                }
                jumps.forEach { (min, label) ->
                    Text(label, color = brandWhite, fontSize = 16.sp,
                        fontWeight = FontWeight.Medium,
                        modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(8.dp)).background(brandSurface2)
                            .clickable { jump(min) }.padding(start = 14.dp, top = 12.dp, end = 14.dp, bottom = 12.dp))
                }
            }
            else -> {
                Text("Tap a show to replay it", color = brandMuted, fontSize = 13.sp)
                LazyColumn(Modifier.heightIn(max = 420.dp),
                           verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    items(pastShows) { p ->
                        Row(
                            Modifier.fillMaxWidth().clip(RoundedCornerShape(8.dp))
                                .background(brandSurface2)
                                .clickable {
                                    cur?.let {
                                        // Integer division truncates toward zero, so a gap of
                                        // 5,430,000 ms gives 90 minutes. The value uses the now
                                        // captured when the sheet was composed, not the time of
                                        // the tap.
                                        val minsBack = ((now - p.startMs) / 60_000L).toInt()
                                        // The show title becomes the replay label, where the jump
                                        // buttons use the channel name plus " — Replay".
                                        vm.playCatchup(it, minsBack, minOf(minsBack, 600), p.title)
                                    }
                                    // The sheet closes even when cur is null and no replay was
                                    // started.
                                    catchupOpen.value = false
                                }.padding(horizontal = 12.dp, vertical = 10.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // The start time uses the caller's formatter in a fixed 120 dp column,
                            // and the title fills the remaining width on one ellipsized line.
                            Text(tFmt.format(java.util.Date(p.startMs)), color = focusRing,
                                 fontSize = 13.sp, fontWeight = FontWeight.Bold,
                                 modifier = Modifier.width(120.dp))
                            Text(p.title, color = brandWhite, fontSize = 15.sp,
                                 fontWeight = FontWeight.Medium, maxLines = 1,
                                 overflow = TextOverflow.Ellipsis,
                                 modifier = Modifier.weight(1f))
                        }
                    }
                }
            }
        }
    }
}
