/*
 * Builds the Movie Networks tab from two sources. The first is the channel list, filtered off the
 * main thread into the shown state. The second is a catalogue collection fetched once credentials
 * are present. The tab list follows what exists, and the chosen tab name routes to the guide or to
 * one of two poster grids; an open series detail replaces all of it until Back. MovieNetGuide owns
 * the selected row and the time cursor, handles the D-pad, asks the view model for guide data
 * around the selection and draws each row through MnChannelItemContent, which calls back into
 * playRow and clock below.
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
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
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
import com.welrino.player.data.network.WelriNoCatalog
import com.welrino.player.ui.AppViewModel
import com.welrino.player.ui.components.CategoryChips
import com.welrino.player.ui.components.ChannelLogo
import com.welrino.player.ui.components.PosterCard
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
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * How far, in minutes, the guide window starts before the current half-hour slot.
 */
private const val MN_BACK_MIN = 30
/**
 * Slot length in minutes: the grid start is floored to it, and each left or right press moves the
 * cursor by one slot.
 */
private const val MN_SLOT_MIN = 30

/**
 * The shell's Movie Networks tab: the playlist's movie-network channels as a live guide (what is on
 * now and next, scrolling right), and the titles the backend tags "movienet" as Movies and Series.
 */
@Composable
fun MovieNetworkScreen(vm: AppViewModel, nav: NavController) {
    val channels = vm.channels.collectAsState()
    val creds by vm.creds.collectAsState()
    val catalogBase by vm.catalogBase.collectAsState()
    val scope = rememberCoroutineScope()
    // Re-runs whenever the channel list changes, doing the ChannelFilter work on
    // Dispatchers.Default; until the first result arrives the list is empty, so the Live TV tab is
    // absent.
    val shown = produceState(emptyList<ChannelEntity>(), channels.value) {
        value = withContext(Dispatchers.Default) { ChannelFilter(channels)(this) }
    }
    var collection by remember { mutableStateOf<WelriNoCatalog.Collection?>(null) }
    var loading by remember { mutableStateOf(false) }
    var detail by remember { mutableStateOf<WelriNoCatalog.SeriesDetail?>(null) }
    // Without credentials there is no catalogue, and the Movies and Series tabs say so.
    LaunchedEffect(creds, catalogBase) {
        val c = creds ?: return@LaunchedEffect
        // loading brackets the fetch so MovieNetGrid can tell "still fetching" from "nothing
        // found"; a change of credentials or catalogue base cancels and restarts this block.
        loading = true
        collection = WelriNoCatalog.collection(c.first, c.second, "movienet", catalogBase)
        loading = false
    }
    val movies = collection?.movies ?: emptyList()
    val series = collection?.series ?: emptyList()
    // Live TV appears only when at least one channel passes the filter; Movies and Series are
    // always added, so the list is never empty and first() below always has an element.
    val tabs = buildList {
        if (shown.value.isNotEmpty()) add("Live TV")
        add("Movies")
        add("Series")
    }
    // Saved across recreation; the starting value matches no tab, so the first tab is chosen until
    // the user picks one.
    var tab by rememberSaveable { mutableStateOf("") }
    // A saved name that is no longer offered falls back to the first tab, e.g. "Live TV" after the
    // shown list empties selects Movies.
    val selected = if (tab in tabs) tab else tabs.first()

    // An open series replaces the tab; Back returns to the titles.
    detail?.let { d ->
        BackHandler { detail = null }
        // The callback gets the episode list and the chosen index; playback starts from that
        // episode and the player route opens.
        SeriesDetailView(d) { eps, i ->
            vm.playEpisodes(eps, i, "Movie Networks")
            nav.navigate("player")
        }
        // Returning early skips the header and tabs entirely, and the BackHandler above is
        // registered only while a series is open.
        return
    }

    Column(Modifier.fillMaxSize().background(BrandBg)) {
        Text("\uD83C\uDFAC  MOVIE NETWORKS", color = BrandWhite, fontSize = 22.sp, fontWeight = FontWeight.Bold,
            modifier = Modifier.background(BrandSurface).fillMaxWidth().padding(horizontal = 20.dp, vertical = 12.dp))
        CategoryChips(tabs, selected, onSelect = { tab = it })
        when (selected) {
            "Live TV" -> MovieNetGuide(vm, nav, shown)
            "Movies" -> MovieNetGrid(loading, movies.isEmpty(), "movies") {
                // itemsIndexed gives the position so playMovies receives the whole list and the
                // start index, not only the tapped title.
                itemsIndexed(movies) { i, m ->
                    PosterCard(m.name, m.icon, m.rating) {
                        vm.playMovies(movies, i, "Movie Networks")
                        nav.navigate("player")
                    }
                }
            }
            else -> MovieNetGrid(loading, series.isEmpty(), "series") {
                items(series) { s ->
                    PosterCard(s.name, s.icon, s.year) {
                        // Without credentials the tap does nothing.
                        val c = creds ?: return@PosterCard
                        scope.launch {
                            val d = WelriNoCatalog.seriesInfo(c.first, c.second, s.id, catalogBase)
                            // Only a series with seasons opens.
                            if (d.seasons.isNotEmpty()) detail = d
                        }
                    }
                }
            }
        }
    }
}

/**
 * The message shows only while the list is empty: a load that already has items keeps the grid,
 * "Finding" shows during a load with nothing yet, and "No … found" once a load ends empty or never
 * ran.
 */
@Composable
private fun MovieNetGrid(
    loading: Boolean,
    isEmpty: Boolean,
    label: String,
    content: androidx.compose.foundation.lazy.grid.LazyGridScope.() -> Unit,
) {
    when {
        loading && isEmpty -> Text("Finding movie-network $label\u2026", color = BrandMuted, modifier = Modifier.padding(24.dp))
        isEmpty -> Text("No movie-network $label found.", color = BrandMuted, modifier = Modifier.padding(24.dp))
        else -> LazyVerticalGrid(
            columns = GridCells.Adaptive(150.dp),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp),
            horizontalArrangement = Arrangement.spacedBy(14.dp),
            content = content,
        )
    }
}

/** The live guide of the movie-network channels: up/down picks a row, left/right moves the time cursor, OK plays. */
@Composable
private fun MovieNetGuide(vm: AppViewModel, nav: NavController, shown: State<List<ChannelEntity>>) {
    val guide = vm.guide.collectAsState()
    // Remembered once, so the time format and its locale stay fixed for the life of the guide.
    val fmt = remember { SimpleDateFormat("h:mm a", Locale.getDefault()) }
    // One slot before the current half hour, fixed while the tab stays open.
    val gridStartMs = remember {
        // Example: at 10:47 the time floors to 10:30 (1,800,000 ms slots) and steps back 30
        // minutes to 10:00, so the programme on now starts in view.
        System.currentTimeMillis() / (MN_SLOT_MIN * 60_000L) * (MN_SLOT_MIN * 60_000L) - MN_BACK_MIN * 60_000L
    }
    // The cursor is kept strictly below this end, hence the gridEndMs - 1 bounds.
    val gridEndMs = gridStartMs + NEWS_WINDOW_MIN * 60_000L
    // Ticks every 30 seconds; the red line and each row read it, so they move without user input.
    val nowMs = produceState(System.currentTimeMillis()) {
        while (true) { value = System.currentTimeMillis(); delay(30_000) }
    }
    val selectedRow = rememberSaveable { mutableStateOf(0) }
    val cursorMs = remember { mutableStateOf(System.currentTimeMillis().coerceIn(gridStartMs, gridEndMs - 1)) }
    val rows = shown.value
    // Pulls the selection back when the list shrinks, to 0 when it is empty; writing state here
    // schedules one more composition with the corrected value.
    if (selectedRow.value > rows.lastIndex) selectedRow.value = rows.lastIndex.coerceAtLeast(0)
    val hScroll = rememberScrollState()
    val listState = rememberLazyListState()
    val dens = LocalDensity.current
    // Pixel width of one minute, used both for cursor scrolling and for placing the now line.
    val dpPerMinPx = with(dens) { NEWS_PER_MIN.toPx() }
    val focus = remember { FocusRequester() }
    // Focus is what lets the key handler below receive D-pad events; a failure of this first
    // request is swallowed.
    LaunchedEffect(Unit) { runCatching { focus.requestFocus() } }
    // Guide data for the rows around the selection, refreshed every two minutes.
    LaunchedEffect(rows, selectedRow.value) {
        // Keyed on rows and selection, so each move restarts this loop with a new window;
        // otherwise the loop runs until cancelled.
        while (rows.isNotEmpty()) {
            val from = (selectedRow.value - 2).coerceAtLeast(0)
            // Example: selection 5 asks for rows 3 to 19; selection 0 on a 4-row list asks for
            // rows 0 to 3. The from <= to check covers a selection briefly beyond the list.
            val to = (selectedRow.value + 14).coerceAtMost(rows.lastIndex)
            if (from <= to) vm.ensureGuideEpg(rows.subList(from, to + 1))
            delay(120_000)
        }
    }
    LaunchedEffect(selectedRow.value) {
        // Keeps two rows above the selection visible.
        if (rows.isNotEmpty()) listState.scrollToItem((selectedRow.value - 2).coerceAtLeast(0))
    }
    LaunchedEffect(cursorMs.value) {
        // Scrolls so the cursor time lands 150 dp from the left edge; e.g. a cursor 60 minutes
        // into the window targets 60 minutes of width minus 150 dp, and a negative result is
        // clamped to 0.
        val px = ((cursorMs.value - gridStartMs) / 60_000f * dpPerMinPx - with(dens) { 150.dp.toPx() }).toInt()
        hScroll.animateScrollTo(px.coerceAtLeast(0))
    }
    Column(
        Modifier.fillMaxSize().focusRequester(focus).focusable().onKeyEvent { ev ->
            if (ev.type != KeyEventType.KeyDown) return@onKeyEvent false
            when (ev.key) {
                // Up and Down return true even at the first or last row, so the key is consumed
                // and focus does not move out of the guide.
                Key.DirectionUp -> { if (selectedRow.value > 0) selectedRow.value--; true }
                Key.DirectionDown -> { if (selectedRow.value < rows.lastIndex) selectedRow.value++; true }
                Key.DirectionLeft -> {
                    // Left and right move one slot and stop at the window edges rather than
                    // wrapping.
                    cursorMs.value = (cursorMs.value - MN_SLOT_MIN * 60_000L).coerceAtLeast(gridStartMs); true
                }
                Key.DirectionRight -> {
                    cursorMs.value = (cursorMs.value + MN_SLOT_MIN * 60_000L).coerceAtMost(gridEndMs - 1); true
                }
                Key.DirectionCenter, Key.Enter -> { playRow(vm, nav, shown, selectedRow.value); true }
                else -> false
            }
        },
    ) {
        // The header uses the same ScrollState as the rows, so times and programmes scroll
        // together.
        NewsTimeHeader(gridStartMs, hScroll) { clock(fmt, it) }
        Box(Modifier.weight(1f).fillMaxWidth()) {
            LazyColumn(state = listState, contentPadding = PaddingValues(4.dp)) {
                // Keys join channelKey and id, so a row keeps its identity when the list reorders.
                itemsIndexed(rows, key = { _, ch -> ch.channelKey + ch.id }) { idx, _ ->
                    MnChannelItemContent(rows, vm, gridStartMs, hScroll, shown, nav, fmt, guide, selectedRow, cursorMs, nowMs)(this, idx)
                }
            }
            // The red "now" line across the rows, while now lies inside the window.
            if (nowMs.value in gridStartMs..gridEndMs) {
                // Elapsed minutes since the window start, e.g. 47.5 at 10:47:30 with a 10:00
                // start.
                val nowMin = (nowMs.value - gridStartMs) / 60_000f
                Box(
                    Modifier.offset {
                        // x = minutes times pixels per minute, plus NEWS_CELL_W, minus the current
                        // horizontal scroll; inside offset {} this is read at placement, so
                        // scrolling moves the line without recomposing.
                        IntOffset((nowMin * dpPerMinPx + with(dens) { NEWS_CELL_W.toPx() } - hScroll.value).toInt(), 0)
                    }.width(2.dp).fillMaxHeight().background(BrandRed)
                )
            }
        }
    }
}

/** Plays the shown channels from [index]; the channel counts as watched. */
internal fun playRow(vm: AppViewModel, nav: NavController, shown: State<List<ChannelEntity>>, index: Int) {
    // An index outside the current list does nothing.
    val ch = shown.value.getOrNull(index) ?: return
    vm.recordRecent(ch)
    // The whole shown list goes to the player with the start index, so the player can step through
    // the other channels.
    vm.play(shown.value, index)
    nav.navigate("player")
}

internal fun clock(fmt: SimpleDateFormat, ms: Long): String = fmt.format(Date(ms))
