/*
 * Shows a TV-style news guide: channels whose group title or name contains a news keyword are
 * bucketed by the first city found in that text, and those with no city go to a national bucket.
 * The buckets feed a row of city chips and a vertical list of channel rows, each with a
 * horizontally scrolling programme timeline. One ScrollState is shared by the time header and
 * every row, so all timelines move together. Key events switch between the chip zone and the grid
 * zone, and EPG data is requested from the view model only for rows near the selection.
 */
package com.welrino.player.ui.screens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.welrino.player.data.db.ChannelEntity
import com.welrino.player.data.db.EpgProgramEntity
import com.welrino.player.ui.AppViewModel
import com.welrino.player.ui.components.ChannelLogo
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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Minutes the grid window reaches back before the current half-hour boundary.
 */
private const val NEWS_BACK_MIN = 30

/**
 * Label of the chip that shows every bucket; it is never a key in the grouped map.
 */
private const val ALL = "All"

/**
 * Bucket key for news channels in which no city name was found; its chip is always placed last.
 */
private const val NATIONAL = "National"

/**
 * Which part of the screen receives arrow and select keys: the channel grid or the city chips.
 */
private const val ZONE_GRID = 0
private const val ZONE_CHIPS = 1

/**
 * Matched as plain substrings of the lowercased group and name text, so an entry also matches
 * inside longer words.
 */
private val NEWS_KEYWORDS = listOf(
    "news", "newsnation", "cnn", "msnbc", "cnbc", "fox news", "bbc",
    "newsmax", "oann", "oan", "c-span", "cspan", "al jazeera", "aljazeera",
    "sky news", "euronews", "wion", "gb news", "weather", "eyewitness", "local")

/**
 * Example: group "US | Local", name "KXYZ" gives "us | local kxyz", which contains "local", so the
 * result is true.
 */
internal fun isNews(group: String, name: String): Boolean {
    val hay = "$group $name".lowercase()
    return NEWS_KEYWORDS.any { hay.contains(it) }
}

/**
 * List order decides ties, because cityOf takes the first match: text containing both "Fort Worth"
 * and "Dallas" yields "Dallas", which comes earlier here. "St. Louis" and "St Louis" are separate
 * entries and so become separate chips.
 */
private val CITIES = listOf(
    "New York", "Los Angeles", "Chicago", "Dallas", "Fort Worth", "Detroit",
    "Houston", "Atlanta", "Philadelphia", "Phoenix", "Boston", "San Francisco",
    "Seattle", "Washington", "Miami", "Denver", "Minneapolis", "Cleveland",
    "Orlando", "Tampa", "St. Louis", "St Louis", "Pittsburgh", "Charlotte",
    "Sacramento", "Portland", "Las Vegas", "Nashville", "San Antonio",
    "Columbus", "Indianapolis", "Kansas City", "Milwaukee", "Baltimore",
    "Memphis", "New Orleans", "Buffalo", "Cincinnati", "San Diego", "Austin",
    "Oklahoma City", "Salt Lake City", "Raleigh", "Richmond", "Jacksonville",
    "Hartford", "Louisville", "Birmingham", "Albuquerque", "Tucson", "Fresno",
    "Grand Rapids", "Norfolk", "Greensboro", "Albany", "Tulsa", "Wichita",
    "Omaha", "Honolulu", "Anchorage", "Providence", "Rochester", "Spokane",
    "Toledo", "Des Moines")

/**
 * Returns the city with this list's capitalisation, which becomes the chip label, or null when
 * none matches.
 */
internal fun cityOf(group: String, name: String): String? {
    val hay = "$group $name".lowercase()
    return CITIES.firstOrNull { hay.contains(it.lowercase()) }
}

private fun programAt(programs: List<EpgProgramEntity>, ms: Long): EpgProgramEntity? =
    programs.firstOrNull { ms >= it.startMs && ms < it.stopMs }

/**
 * Timeline geometry: 4 dp per minute across a 210-minute window gives an 840 dp track, cut into
 * 30-minute slots; NEWS_CELL_W is the fixed left column that the now line must also skip.
 */
internal val NEWS_CELL_W = 220.dp
private val NEWS_ROW_H = 76.dp
internal const val NEWS_WINDOW_MIN = 210
private const val NEWS_SLOT_MIN = 30
internal val NEWS_PER_MIN = 4.dp

/** News Guide — every news channel as an LIVE EPG list. Channels stack vertically;
 *  each row shows what's on now and upcoming (scrolling right). Background refresh
 *  keeps it all moving. */
@Composable
fun NewsScreen(vm: AppViewModel, nav: NavController) {
    val channels by vm.channels.collectAsState()
    val guide by vm.guide.collectAsState()
    // News channels keyed by the city found in their group or name; the rest go under NATIONAL.
    var groupedReady by remember { mutableStateOf(false) }
    // Regrouping runs on Dispatchers.Default each time the channel list changes. groupBy keeps
    // first-seen order, so "All" lists buckets in the order they first appear in the playlist, not
    // alphabetically. groupedReady stays false until the first result, so the reset checks below
    // do not discard a saved city or row against the initial empty map.
    val grouped by produceState(initialValue = LinkedHashMap<String, List<ChannelEntity>>(), channels) {
        value = withContext(Dispatchers.Default) {
            LinkedHashMap<String, List<ChannelEntity>>(
                channels.filter { isNews(it.groupTitle, it.name) }
                    .groupBy { cityOf(it.groupTitle, it.name) ?: NATIONAL })
        }
        groupedReady = true
    }
    // Builds the chips with "All" first, then the named cities sorted, then "National" only if
    // that bucket exists.
    val cities = remember(grouped) {
        val named = grouped.keys.filter { it != NATIONAL }.sorted()
        buildList { add(ALL); addAll(named); if (grouped.containsKey(NATIONAL)) add(NATIONAL) }
    }
    var selectedCity by rememberSaveable { mutableStateOf(ALL) }
    // Falls back to "All" when a saved city no longer has a bucket after the playlist changes.
    if (groupedReady && selectedCity != ALL && !grouped.containsKey(selectedCity)) selectedCity = ALL
    val shown = remember(grouped, selectedCity) {
        if (selectedCity == ALL) grouped.values.flatten()
        else grouped[selectedCity] ?: emptyList()
    }
    // Remembered once and used only from composition and click handlers, so the same formatter
    // instance is reused.
    val fmt = remember { SimpleDateFormat("h:mm a", Locale.getDefault()) }
    fun clock(ms: Long) = fmt.format(Date(ms))
    // Returns quietly on an index outside shown. The whole shown list and the index go to vm.play,
    // so playback starts at that row within the current filter.
    fun playRow(row: Int) {
        val ch = shown.getOrNull(row) ?: return
        vm.recordRecent(ch); vm.play(shown, row); nav.navigate("player")
    }
    // The grid starts one slot before the current half hour.
    val gridStartMs = remember {
        // Floors the epoch time to a 30-minute multiple and then steps back 30 minutes. Example:
        // at 14:47 the floor is 14:30 and the start is 14:00, so the window ends at 17:30. With no
        // remember keys, the window stays fixed for as long as the screen stays composed.
        System.currentTimeMillis() / (NEWS_SLOT_MIN * 60_000L) * (NEWS_SLOT_MIN * 60_000L) - NEWS_BACK_MIN * 60_000L
    }
    val gridEndMs = gridStartMs + NEWS_WINDOW_MIN * 60_000L
    // Ticks every 30 seconds and drives the now line and the on-air borders. Once it passes
    // gridEndMs the line is hidden, because the window does not advance.
    val nowMs by produceState(System.currentTimeMillis()) {
        while (true) { value = System.currentTimeMillis(); delay(30_000) }
    }
    var zone by remember { mutableIntStateOf(ZONE_GRID) }
    var chipIndex by remember { mutableIntStateOf(0) }
    // Only the row and the city survive recreation. Zone and chip focus start fresh, and the
    // cursor starts at now, clamped into the window.
    var selectedRow by rememberSaveable { mutableStateOf(0) }
    var cursorMs by remember { mutableStateOf(System.currentTimeMillis().coerceIn(gridStartMs, gridEndMs - 1)) }
    // Pulls the selection back onto the last row when the filtered list shrinks; it becomes 0 for
    // an empty list.
    if (groupedReady && selectedRow > shown.lastIndex) selectedRow = shown.lastIndex.coerceAtLeast(0)

    val hScroll = rememberScrollState()
    val listState = rememberLazyListState()
    val dens = LocalDensity.current
    val dpPerMinPx = with(dens) { NEWS_PER_MIN.toPx() }
    val focus = remember { FocusRequester() }
    // Gives the Column focus at start so its onKeyEvent handler receives remote keys.
    LaunchedEffect(Unit) { focus.requestFocus() }

    // Load EPG for the rows around the selection.
    LaunchedEffect(shown, selectedRow) {
        if (shown.isEmpty()) return@LaunchedEffect
        val from = (selectedRow - 2).coerceAtLeast(0)
        val to = (selectedRow + 14).coerceAtMost(shown.lastIndex)
        if (from <= to) vm.ensureGuideEpg(shown.subList(from, to + 1))
    }
    // Refresh the visible rows every two minutes.
    LaunchedEffect(shown) {
        while (shown.isNotEmpty()) {
            delay(120_000)
            val from = (selectedRow - 2).coerceAtLeast(0)
            val to = (selectedRow + 12).coerceAtMost(shown.lastIndex)
            if (from <= to) vm.ensureGuideEpg(shown.subList(from, to + 1))
        }
    }
    LaunchedEffect(selectedRow) {
        // Scrolls so the selected row sits third from the top when possible.
        if (shown.isNotEmpty()) listState.scrollToItem((selectedRow - 2).coerceAtLeast(0))
    }
    // Keep the time cursor in view.
    LaunchedEffect(cursorMs) {
        // Places the cursor's slot 150 dp from the left edge of the track. Example at density 1: a
        // cursor 90 minutes after the start gives 90 × 4 − 150 = 210 px; results below 0 scroll to
        // the start.
        val px = ((cursorMs - gridStartMs) / 60_000f * dpPerMinPx - with(dens) { 150.dp.toPx() }).toInt()
        hScroll.animateScrollTo(px.coerceAtLeast(0))
    }
    // Back only leaves the chip zone; in the grid zone the press falls through to the normal back
    // handling.
    BackHandler(enabled = zone == ZONE_CHIPS) { zone = ZONE_GRID }

    Column(
        Modifier.fillMaxSize().background(BrandBg).focusRequester(focus).focusable()
            .onKeyEvent { ev ->
                if (ev.type != KeyEventType.KeyDown) return@onKeyEvent false
                // In the chip zone, Left and Right move chip focus without applying it. Down
                // returns to the grid and keeps the current city. Select applies the chip, resets
                // the row and cursor, and returns to the grid.
                if (zone == ZONE_CHIPS) {
                    when (ev.key) {
                        Key.DirectionLeft -> { if (chipIndex > 0) chipIndex--; true }
                        Key.DirectionRight -> { if (chipIndex < cities.lastIndex) chipIndex++; true }
                        Key.DirectionDown -> { zone = ZONE_GRID; true }
                        Key.DirectionCenter, Key.Enter -> {
                            cities.getOrNull(chipIndex)?.let { selectedCity = it }
                            selectedRow = 0
                            cursorMs = System.currentTimeMillis().coerceIn(gridStartMs, gridEndMs - 1)
                            zone = ZONE_GRID
                            true
                        }
                        else -> false
                    }
                } else {
                    when (ev.key) {
                        Key.DirectionUp -> {
                            // Up on the first row enters the chips, focused on the current city;
                            // indexOf returns -1 when not found, which is clamped to the "All"
                            // chip. With only the "All" chip, the key is consumed and nothing
                            // changes.
                            if (selectedRow > 0) selectedRow--
                            else if (cities.size > 1) {
                                chipIndex = cities.indexOf(selectedCity).coerceAtLeast(0)
                                zone = ZONE_CHIPS
                            }
                            true
                        }
                        Key.DirectionDown -> { if (selectedRow < shown.lastIndex) selectedRow++; true }
                        Key.DirectionLeft -> {
                            // Left and Right move the cursor by one 30-minute slot, clamped to the
                            // window. Example: a cursor at start + 10 min goes to start, not 20
                            // minutes earlier.
                            cursorMs = (cursorMs - NEWS_SLOT_MIN * 60_000L).coerceAtLeast(gridStartMs); true
                        }
                        Key.DirectionRight -> {
                            cursorMs = (cursorMs + NEWS_SLOT_MIN * 60_000L).coerceAtMost(gridEndMs - 1); true
                        }
                        Key.DirectionCenter, Key.Enter -> { playRow(selectedRow); true }
                        else -> false
                    }
                }
            }
    ) {
        Text("📰  NEWS GUIDE", color = BrandWhite, fontSize = 22.sp, fontWeight = FontWeight.Bold,
            modifier = Modifier.background(BrandSurface).fillMaxWidth().padding(horizontal = 20.dp, vertical = 12.dp))
        // Chips appear only when at least one bucket exists besides "All". Passing -1 when the
        // chips lack focus hides the focus ring.
        if (cities.size > 1) {
            NewsCityTabs(cities, selectedCity, if (zone == ZONE_CHIPS) chipIndex else -1, onSelect = { city ->
                selectedCity = city
                selectedRow = 0
                cursorMs = System.currentTimeMillis().coerceIn(gridStartMs, gridEndMs - 1)
                zone = ZONE_GRID
            })
        }
        if (shown.isEmpty()) {
            Text("No news channels found in your playlist yet.", color = BrandMuted,
                modifier = Modifier.padding(24.dp))
        } else {
            // The header takes the same hScroll as the rows, so its time labels line up with the
            // programme blocks.
            NewsTimeHeader(gridStartMs, hScroll) { clock(it) }
            Box(Modifier.weight(1f).fillMaxWidth()) {
                LazyColumn(state = listState, contentPadding = PaddingValues(4.dp)) {
                    itemsIndexed(shown) { idx, ch ->
                        NewsChannelRow(ch, guide[vm.epgKey(ch)] ?: emptyList(), gridStartMs,
                            focused = zone == ZONE_GRID && idx == selectedRow, cursorMs = cursorMs, nowMs = nowMs,
                            hScroll = hScroll, onClick = { selectedRow = idx; playRow(idx) }, clock = { clock(it) })
                    }
                }
                // Red "now" line across the rows.
                val nowMin = (nowMs - gridStartMs) / 60_000f
                // The line's x is the minutes since the start in pixels, plus the left column,
                // minus the shared scroll. Example at density 2: 40 min gives 320 px, plus 440 px,
                // minus a scroll of 100, so 660 px. The offset lambda reads hScroll.value at
                // layout time, so the line follows scrolling.
                if (nowMs in gridStartMs..gridEndMs) {
                    Box(
                        Modifier.offset {
                            IntOffset((nowMin * dpPerMinPx + with(dens) { NEWS_CELL_W.toPx() } - hScroll.value).toInt(), 0)
                        }.width(2.dp).fillMaxHeight().background(BrandRed)
                    )
                }
            }
        }
    }
}

@Composable
internal fun NewsTimeHeader(gridStartMs: Long, hScroll: ScrollState, clock: (Long) -> String) {
    Row(Modifier.fillMaxWidth().background(BrandBg).height(32.dp)) {
        Box(Modifier.width(NEWS_CELL_W).fillMaxHeight().background(BrandBg),
            contentAlignment = Alignment.CenterStart) {
            Text("CHANNELS", color = BrandWhite, fontSize = 13.sp,
                fontWeight = FontWeight.Bold, maxLines = 1, overflow = TextOverflow.Ellipsis,
                modifier = Modifier.padding(start = 14.dp))
        }
        Box(Modifier.horizontalScroll(hScroll)) {
            Box(Modifier.width(NEWS_PER_MIN * NEWS_WINDOW_MIN).fillMaxHeight()) {
                val slots = NEWS_WINDOW_MIN / NEWS_SLOT_MIN
                for (s in 0..slots) {
                    val min = s * NEWS_SLOT_MIN
                    Text(clock(gridStartMs + min * 60_000L),
                        color = BrandMuted, fontSize = 13.sp, fontWeight = FontWeight.Medium,
                        modifier = Modifier.offset(x = NEWS_PER_MIN * min).padding(start = 6.dp, top = 7.dp))
                }
            }
        }
    }
}

@Composable
private fun NewsCityTabs(cities: List<String>, selected: String, focusedIndex: Int, onSelect: (String) -> Unit) {
    val state = rememberLazyListState()
    LaunchedEffect(focusedIndex) {
        if (focusedIndex >= 0) state.scrollToItem(focusedIndex.coerceAtLeast(0))
    }
    LazyRow(
        modifier = Modifier.fillMaxWidth().background(BrandSurface),
        state = state,
        contentPadding = PaddingValues(horizontal = 12.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        itemsIndexed(cities) { idx, city ->
            val isSelected = city == selected
            Box(
                Modifier.clip(RoundedCornerShape(18.dp))
                    .background(if (isSelected) BrandRed else BrandSurface2)
                    .then(if (idx == focusedIndex) Modifier.border(2.dp, FocusRing, RoundedCornerShape(18.dp)) else Modifier)
                    .clickable { onSelect(city) }
                    .padding(horizontal = 14.dp, vertical = 6.dp)
            ) {
                Text(city, color = BrandWhite, fontSize = 14.sp,
                    fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Medium)
            }
        }
    }
}

@Composable
internal fun NewsChannelRow(
    channel: ChannelEntity,
    programs: List<EpgProgramEntity>,
    gridStartMs: Long,
    focused: Boolean,
    cursorMs: Long,
    nowMs: Long,
    hScroll: ScrollState,
    onClick: () -> Unit,
    clock: (Long) -> String,
) {
    Row(
    Modifier.fillMaxWidth().height(NEWS_ROW_H).background(if (focused) BrandSurface2 else BrandBg).then(if (focused) Modifier.border(3.dp, FocusRing) else Modifier).clickable { onClick() }
) {
    Row(Modifier.width(NEWS_CELL_W).fillMaxHeight().padding(horizontal = 8.dp, vertical = 6.dp), verticalAlignment = Alignment.CenterVertically) {
        Box(Modifier.width(100.dp).fillMaxHeight().clip(RoundedCornerShape(10.dp)).background(Color.Black), contentAlignment = Alignment.Center) {
            ChannelLogo(channel.logoUrl, Modifier.fillMaxSize().padding(7.dp))
        }
        Text(channel.name, color = BrandWhite, fontSize = 15.sp, fontWeight = FontWeight.Medium, maxLines = 2, overflow = TextOverflow.Ellipsis, modifier = Modifier.padding(start = 10.dp).weight(1f))
    }

    Box(Modifier.fillMaxHeight().horizontalScroll(hScroll)) {
        Box(Modifier.width(NEWS_PER_MIN * NEWS_WINDOW_MIN).fillMaxHeight().padding(vertical = 4.dp)) {
            // With no programmes, one block spanning the full track stands in for the whole
            // window.
            if (programs.isEmpty()) {
                Box(Modifier.width(NEWS_PER_MIN * NEWS_WINDOW_MIN).fillMaxHeight().padding(end = 3.dp).clip(RoundedCornerShape(6.dp)).background(BrandSurface), contentAlignment = Alignment.CenterStart) {
                    Text("  " + "Program information unavailable", color = BrandMuted, fontSize = 13.sp,
                        modifier = Modifier.padding(start = 10.dp))
                }
            } else {
                programs.forEach { p ->
                    if (p.stopMs <= gridStartMs) return@forEach
                    val startMin = ((p.startMs - gridStartMs) / 60_000f).coerceAtLeast(0f)
                    val durMin = ((p.stopMs - maxOf(p.startMs, gridStartMs)) / 60_000f).coerceAtLeast(1f)
                    // The block under the time cursor is highlighted only in the focused row. The
                    // red on-air border is dropped on the highlighted block, so the highlight
                    // wins.
                    val onAir = nowMs >= p.startMs && nowMs < p.stopMs
                    val isActive = focused && cursorMs >= p.startMs && cursorMs < p.stopMs
                    Box(Modifier.offset(x = NEWS_PER_MIN * startMin).width(maxOf(NEWS_PER_MIN * durMin - 3.dp, 22.dp)).fillMaxHeight()
                        .clip(RoundedCornerShape(6.dp))
                        .background(if (isActive) FocusRing else BrandSurface)
                        .then(if (onAir && !isActive) Modifier.border(1.dp, BrandRed, RoundedCornerShape(6.dp)) else Modifier)
                        .padding(horizontal = 8.dp), contentAlignment = Alignment.CenterStart) {
                        Column {
                            Text(p.title, color = BrandWhite, fontSize = 14.sp,
                                fontWeight = if (isActive) FontWeight.SemiBold else FontWeight.Medium,
                                maxLines = 1, overflow = TextOverflow.Ellipsis)
                            Text(clock(p.startMs), color = if (isActive) BrandWhite else BrandMuted, fontSize = 11.sp, maxLines = 1)
                        }
                    }
                }
            }
        }
    }
}
}
