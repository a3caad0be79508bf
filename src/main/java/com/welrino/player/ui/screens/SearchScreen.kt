/*
 * Builds the search screen, which combines three kinds of results for one query. Channels already
 * held by the model are filtered on the device, and movies and series come from a
 * `WelriNoCatalog.search` call. Both lookups wait until the trimmed query has at least two
 * characters and run again whenever their inputs change. While the parental lock is not unlocked,
 * adult entries are removed from all three result groups. The query and series-detail state
 * holders are passed down to the row composables, and a non-null series detail replaces the whole
 * screen with `SeriesDetailView`.
 */
package com.welrino.player.ui.screens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.welrino.player.data.db.ChannelEntity
import com.welrino.player.data.network.WelriNoCatalog
import com.welrino.player.ui.AppViewModel
import com.welrino.player.ui.components.TvEditField
import com.welrino.player.ui.theme.brandBg
import com.welrino.player.ui.theme.brandCard
import com.welrino.player.ui.theme.brandMuted
import com.welrino.player.ui.theme.brandRed
import com.welrino.player.ui.theme.brandWhite
import com.welrino.player.util.ContentSafety
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Red extra-bold heading placed above each non-empty result group inside the `LazyColumn`.
 */
@Composable
private fun SectionLabel(t: String) =
    Text(t, color = brandRed, fontSize = 13.sp, fontWeight = FontWeight.ExtraBold,
        modifier = Modifier.padding(top = 14.dp, bottom = 6.dp))

@Composable
fun SearchScreen(model: AppViewModel, nav: NavHostController) {
    val channels by model.channels.collectAsState()
    // Both the `State` object and its delegated value are kept, so the `State` itself can be
    // handed to `SeriesRowContent`, which then reads the current value rather than a copy taken at
    // composition time.
    val credsState = model.creds.collectAsState()
    val creds by credsState
    val catalogBaseState = model.catalogBase.collectAsState()
    val catalogBase by catalogBaseState
    val scope = rememberCoroutineScope()
    val unlocked by model.parentalUnlocked.collectAsState()
    // When true, adult-content filtering applies to channel, movie and series results alike.
    val safe = !unlocked
    val history by model.searchHistory.collectAsState()
    // Remembered without a key, so the query keeps its text while the series detail view is shown
    // and after returning from it.
    val queryState = remember { mutableStateOf("") }
    var query by queryState
    var vod by remember { mutableStateOf<WelriNoCatalog.Collection?>(null) }
    var loading by remember { mutableStateOf(false) }
    // Kept as a `MutableState` so it can be passed to `SeriesRowContent`; the check below swaps
    // the screen to the detail view whenever it is non-null.
    val seriesDetailState = remember { mutableStateOf<WelriNoCatalog.SeriesDetail?>(null) }
    var seriesDetail by seriesDetailState

    // Channels are filtered locally after a short debounce; movies and series are searched
    // on the backend with a longer debounce.
    val channelHits by produceState(initialValue = emptyList<ChannelEntity>(), query, channels, safe) {
        // A query of one character, such as "b", clears the hits at once and skips the delay.
        val q = query.trim()
        if (q.length < 2) { value = emptyList(); return@produceState }
        // Each change to query, channels or `safe` cancels this block during the wait; typing "bb"
        // then "bbc" within 250 ms filters only for "bbc".
        delay(250)                                                      // debounce
        value = withContext(Dispatchers.Default) {
            val needle = q.lowercase()
            // Case-insensitive substring match on the channel name; the adult check also sees
            // `groupTitle`, unlike the movie and series checks below.
            channels.filter { it.name.lowercase().contains(needle) && (!safe || !ContentSafety.isAdult(it.groupTitle, it.name)) }
        }
    }
    // A change to the query, credentials or catalog base cancels the running block and starts a
    // new one, so only the last query that survives the 400 ms wait is searched.
    LaunchedEffect(query, creds, catalogBase) {
        val c = creds
        // Without credentials there is no backend search, so only channel results can appear.
        if (c == null || query.trim().length < 2) { vod = null; return@LaunchedEffect }
        loading = true
        delay(400)                                                      // debounce
        // The two parts of the credentials pair are passed in order as the first two arguments.
        vod = WelriNoCatalog.search(c.first, c.second, query.trim(), catalogBase)
        loading = false
    }
    // Copied into a local `val` so the null check smart-casts it.
    val sdetail = seriesDetail
    if (sdetail != null) {
        // Back clears the detail and returns to the results, and the remembered query is still
        // there.
        BackHandler { seriesDetail = null }
        // The callback receives an episode list and a start index; it starts playback from that
        // index, then opens the "player" route.
        SeriesDetailView(sdetail) { list, start ->
            model.playEpisodes(list, start); nav.navigate("player")
        }
        return
    }
    // Movies and series are checked by name only, with `null` given as the group.
    val resultMovies = (vod?.movies ?: emptyList()).run { if (safe) filter { !ContentSafety.isAdult(null, it.name) } else this }
    val resultSeries = (vod?.series ?: emptyList()).run { if (safe) filter { !ContentSafety.isAdult(null, it.name) } else this }

    Column(Modifier.fillMaxSize().background(brandBg).padding(horizontal = 20.dp)) {
        Text("SEARCH", color = brandWhite, fontSize = 20.sp, fontWeight = FontWeight.ExtraBold,
            modifier = Modifier.padding(top = 16.dp))
        TvEditField(value = query, onValueChange = { query = it },
            placeholder = "Search channels, movies, series…",
            modifier = Modifier.fillMaxWidth().padding(top = 12.dp))

        // Recent searches appear only while the query is too short to search; tapping a chip sets
        // the query, which restarts both lookups.
        val showRecent = query.trim().length < 2 && history.isNotEmpty()
        if (showRecent) {
            Row(Modifier.fillMaxWidth().padding(top = 14.dp), verticalAlignment = Alignment.CenterVertically) {
                Text("RECENT SEARCHES", color = brandRed, fontSize = 13.sp, fontWeight = FontWeight.ExtraBold,
                    modifier = Modifier.weight(1f))
                Text("Clear", color = brandMuted, fontSize = 13.sp, fontWeight = FontWeight.SemiBold,
                    modifier = Modifier.clickable { model.clearSearchHistory() })
            }
            LazyRow(contentPadding = PaddingValues(vertical = 8.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                items(history) { h ->
                    Box(Modifier.clip(RoundedCornerShape(999.dp))
                        .background(brandCard).clickable { query = h }
                        .padding(horizontal = 14.dp, vertical = 8.dp)) {
                        Text(h, color = brandWhite, fontSize = 12.sp)
                    }
                }
            }
        }
        val hasResults = channelHits.isNotEmpty() || resultMovies.isNotEmpty() || resultSeries.isNotEmpty()
        // The message appears only when all three groups are empty; `loading` chooses between
        // "Searching…" and the no-match text.
        if (query.trim().length >= 2 && !hasResults) {
            Text(if (loading) "Searching…" else "No matches for \"$query\".",
                color = brandMuted, modifier = Modifier.padding(top = 16.dp))
        }
        LazyColumn(Modifier.padding(top = 12.dp)) {
            if (channelHits.isNotEmpty()) {
                item { SectionLabel("CHANNELS") }
                // A tap plays the full channel list from the hit's position in it, so channel
                // up/down in the player moves through all channels.
                itemsIndexed(channelHits) { idx, ch ->
                    SearchScreenItemContent(idx, channelHits, channels, queryState, model, nav)
                }
            }
            if (resultMovies.isNotEmpty()) {
                item { SectionLabel("MOVIES") }
                // `MovieRowContent` returns a function, which is invoked with this item's scope as
                // its receiver.
                item { MovieRowContent(resultMovies, model, nav, queryState)(this) }
            }
            if (resultSeries.isNotEmpty()) {
                item { SectionLabel("SERIES") }
                item { SeriesRowContent(resultSeries, credsState, model, scope, catalogBaseState, queryState, seriesDetailState) }
            }
        }
    }
}
