/*
 * Shows one themed collection as up to three tabs: playlist channels matched by keyword, and
 * movies and series fetched from the catalog for the tag. Live matches are filtered off the main
 * thread whenever the channel list or tag changes. The collection is fetched in a LaunchedEffect
 * that also drives the loadingCol flag, which CollectionGrid reads to choose between a message and
 * the grid. Choosing an item hands a list and an index to the view model and navigates to
 * "player". A series first loads its details, and while detail is set the whole screen is replaced
 * by SeriesDetailView until Back clears it.
 */
package com.welrino.player.ui.screens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.itemsIndexed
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
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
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
import com.welrino.player.ui.components.CategoryChips
import com.welrino.player.ui.components.ChannelLogo
import com.welrino.player.ui.components.PosterCard
import com.welrino.player.ui.components.rememberFocusBorder
import com.welrino.player.ui.theme.BrandBg
import com.welrino.player.ui.theme.BrandMuted
import com.welrino.player.ui.theme.BrandSurface
import com.welrino.player.ui.theme.BrandSurface2
import com.welrino.player.ui.theme.BrandWhite
import com.welrino.player.ui.theme.FocusRing
import androidx.navigation.NavController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * tag keys most of the remembered state, so a new tag resets the loaded collection, the loading
 * flag and the saved tab choice; detail is not keyed on tag.
 */
@Composable
fun CollectionScreen(
    vm: AppViewModel,
    nav: NavController,
    tag: String,
    title: String,
    emoji: String,
    liveKeywords: List<String>,
) {
    // Each is collected as state, so a new value recomposes the screen and restarts whichever
    // effect below is keyed on it.
    val creds by vm.creds.collectAsState()
    val channels by vm.channels.collectAsState()
    val catalogBase by vm.catalogBase.collectAsState()

    // Scoped to this composition, so a series lookup started from a poster is cancelled if the
    // screen leaves composition.
    val scope = rememberCoroutineScope()

    // Channels whose name or group matches any of the live keywords
    val liveHits by produceState(initialValue = emptyList<ChannelEntity>(), channels, tag) {
        // The scan of the whole channel list runs on Dispatchers.Default; until it finishes
        // liveHits stays empty, so the Live TV tab is not offered.
        value = withContext(Dispatchers.Default) {
            channels.filter {
                // Name and group are joined with a space and lowercased; e.g. "Arena Sports 1" in
                // group "UK" becomes "arena sports 1 uk", which the keyword "sports" matches as a
                // substring.
                val s = "${it.name} ${it.groupTitle}".lowercase()
                liveKeywords.any { k -> s.contains(k) }
            }
        }
    }
    // Both reset to null and false when tag changes, so a previous collection is never shown under
    // a new title.
    var collection by remember(tag) { mutableStateOf<WelriNoCatalog.Collection?>(null) }
    var loadingCol by remember(tag) { mutableStateOf(false) }
    // When non-null, the detail view replaces this screen; it is set only from a series poster
    // tap.
    var detail by remember { mutableStateOf<WelriNoCatalog.SeriesDetail?>(null) }

    // Restarts on any change of credentials, tag or catalog base. With no credentials nothing
    // loads and loadingCol is reset to false, so the empty message shows.
    LaunchedEffect(creds, tag, catalogBase) {
        val c = creds ?: run {
            loadingCol = false
            return@LaunchedEffect
        }
        loadingCol = true
        // loadingCol stays true while this suspends; if creds, tag or base change first, the
        // effect is cancelled and restarted.
        collection = WelriNoCatalog.collection(c.first, c.second, tag, catalogBase)
        loadingCol = false
    }

    // Both lists are empty until the collection arrives, which CollectionGrid combines with
    // loadingCol to show the searching message.
    val movies = collection?.movies ?: emptyList()
    val series = collection?.series ?: emptyList()
    val lowerTitle = title.lowercase()

    // Live TV is listed first only when matches exist, e.g. no hits gives ["Movies", "Series"].
    val tabs = buildList {
        if (liveHits.isNotEmpty()) add("Live TV")
        add("Movies")
        add("Series")
    }
    // Starts as "", which is never a tab label, so the first tab is shown until the user picks
    // one.
    var tab by rememberSaveable(tag) { mutableStateOf("") }
    // Falls back when the saved label has vanished, e.g. "Live TV" saved but no hits now gives
    // "Movies"; with no choice made, Live TV takes over once hits arrive.
    val selected = if (tab in tabs) tab else tabs.first()

    // Returning early skips the header, chips and lists entirely; BackHandler only exists while
    // detail is set, so Back then returns to the grid rather than leaving the screen.
    detail?.let { d ->
        BackHandler { detail = null }
        SeriesDetailView(d) { eps, i ->
            vm.playEpisodes(eps, i)
            nav.navigate("player")
        }
        return
    }

    Column(Modifier.fillMaxSize().background(BrandBg)) {
        Text(
            "$emoji  ${title.uppercase()}",
            modifier = Modifier.background(BrandSurface).fillMaxWidth().padding(horizontal = 20.dp, vertical = 12.dp),
            color = BrandWhite,
            fontSize = 22.sp,
            fontWeight = FontWeight.Bold,
        )
        // The chip writes the raw label into tab; what is shown is still resolved through
        // selected.
        CategoryChips(tabs, selected, onSelect = { tab = it })

        when (selected) {
            "Live TV" -> {
                if (liveHits.isEmpty()) {
                    Text(
                        "No $lowerTitle channels in your playlist.",
                        modifier = Modifier.padding(24.dp),
                        color = BrandMuted,
                    )
                } else {
                    LazyColumn {
                        itemsIndexed(liveHits) { i, ch ->
                            val (focusModifier, focused) = rememberFocusBorder()
                            // Background, then border, then padding, so the focus border is drawn
                            // over the row's background and the content sits 18dp/12dp inside it.
                            Row(
                                modifier = focusModifier
                                    .fillMaxWidth()
                                    .clickable {
                                        vm.recordRecent(ch)
                                        // The whole match list plus the index is passed, so the
                                        // player starts at this channel within its neighbours.
                                        vm.play(liveHits, i)
                                        nav.navigate("player")
                                    }
                                    .background(if (focused) BrandSurface2 else BrandBg)
                                    .then(if (focused) Modifier.border(3.dp, FocusRing) else Modifier)
                                    .padding(horizontal = 18.dp, vertical = 12.dp),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                // The 48dp box with a 46dp logo leaves a 1dp surface margin round
                                // the logo.
                                Box(
                                    Modifier.size(48.dp).clip(RoundedCornerShape(6.dp)).background(BrandSurface),
                                    contentAlignment = Alignment.Center,
                                ) {
                                    ChannelLogo(ch.logoUrl, Modifier.size(46.dp))
                                }
                                // Weight 1f gives the name all width left after the logo and the
                                // optional 160dp group label.
                                Text(
                                    ch.name,
                                    modifier = Modifier.padding(start = 14.dp).weight(1f),
                                    color = BrandWhite,
                                    fontSize = 15.sp,
                                    fontWeight = FontWeight.Medium,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1,
                                )
                                if (ch.groupTitle.isNotBlank()) {
                                    Text(
                                        ch.groupTitle,
                                        modifier = Modifier.width(160.dp),
                                        color = BrandMuted,
                                        fontSize = 11.sp,
                                        overflow = TextOverflow.Ellipsis,
                                        maxLines = 1,
                                    )
                                }
                            }
                        }
                    }
                }
            }
            "Movies" -> CollectionGrid(loading = loadingCol, isEmpty = movies.isEmpty(), label = "$lowerTitle movies") {
                itemsIndexed(movies) { i, m ->
                    PosterCard(m.name, m.icon, m.rating) {
                        // Like live channels, the full movie list and index are handed over.
                        vm.playMovies(movies, i)
                        nav.navigate("player")
                    }
                }
            }
            "Series" -> CollectionGrid(loading = loadingCol, isEmpty = series.isEmpty(), label = "$lowerTitle series") {
                items(series) { s ->
                    PosterCard(s.name, s.icon, "") {
                        // With no credentials the tap does nothing.
                        val c = creds ?: return@PosterCard
                        // This only matters to the grid when the list is empty; here the series
                        // list is non-empty, so the grid stays visible during the lookup.
                        loadingCol = true
                        scope.launch {
                            // The lookup uses the series id from the tapped card; loadingCol is
                            // cleared whether or not seasons come back.
                            val d = WelriNoCatalog.seriesInfo(c.first, c.second, s.id, catalogBase)
                            loadingCol = false
                            // Only open series that actually have seasons
                            if (d.seasons.isNotEmpty()) detail = d
                        }
                    }
                }
            }
            else -> {}
        }
    }
}

/**
 * Shows a searching message while loading with nothing yet, a not-found message when empty and
 * idle, and otherwise the grid built by content; label fills both messages, e.g. "sports movies".
 */
@Composable
private fun CollectionGrid(
    loading: Boolean,
    isEmpty: Boolean,
    label: String,
    content: LazyGridScope.() -> Unit,
) {
    Box(Modifier.fillMaxSize()) {
        // The grid keeps columns at least 150dp wide with 14dp gaps, so 568dp of width after
        // padding fits 3 columns, since 4 would need 4×150 + 3×14 = 642dp.
        when {
            loading && isEmpty -> Text(
                "Finding $label across your whole playlist\u2026",
                modifier = Modifier.padding(24.dp),
                color = BrandMuted,
            )
            isEmpty -> Text(
                "No $label found in your playlist.",
                modifier = Modifier.padding(24.dp),
                color = BrandMuted,
            )
            else -> LazyVerticalGrid(
                columns = GridCells.Adaptive(150.dp),
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(14.dp),
                horizontalArrangement = Arrangement.spacedBy(14.dp),
                content = content,
            )
        }
    }
}
