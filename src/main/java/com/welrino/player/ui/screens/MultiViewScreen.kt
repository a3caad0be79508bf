/*
 * Shows a 2×2 grid of panes, each able to play its own stream at the same time, with one pane
 * chosen to carry the sound. MultiViewScreen owns the shared state: the four pane sources, the
 * index of the pane with sound, and which pane the picker is filling. Pane builds one player per
 * source and mutes it unless it holds the sound. SourcePicker drills down through live channels,
 * movie categories, or series, seasons and episodes, loading each level from WelriNoCatalog. It
 * hands the chosen PaneSource back through onPick, which fills the pane and closes the picker.
 */
package com.welrino.player.ui.screens

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.ui.PlayerView
import androidx.navigation.NavController
import com.welrino.player.data.network.WelriNoCatalog
import com.welrino.player.player.PlayerFactory
import com.welrino.player.ui.AppViewModel
import com.welrino.player.ui.components.LoadingBox
import com.welrino.player.ui.components.TvFilterChip
import com.welrino.player.ui.theme.brandBg
import com.welrino.player.ui.theme.brandMuted
import com.welrino.player.ui.theme.brandSurface
import com.welrino.player.ui.theme.brandWhite
import com.welrino.player.ui.theme.focusRing

/**
 * Four panes, each playing its own source. OK on an empty pane opens the source picker (live
 * channels, movie categories, series and their episodes); OK on a playing pane gives it the
 * sound; a long press removes its source, which releases its player.
 */
@Composable
fun MultiViewScreen(vm: AppViewModel, nav: NavController) {
    // Slot i is the pane at row i / 2, column i % 2; null means empty. Clearing a slot drops that
    // pane's player.
    val panes = remember { mutableStateListOf<PaneSource?>(null, null, null, null) }
    // Not reset when a pane is cleared, so a refilled pane that held the sound gets it back. Until
    // then, no pane plays audio.
    var audioPane by remember { mutableIntStateOf(0) }
    // The pane index the picker fills; -1 means the picker is closed.
    var pickFor by remember { mutableStateOf(-1) }

    Box(Modifier.fillMaxSize().background(brandBg)) {
        Column(Modifier.fillMaxSize().padding(8.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            for (r in 0 until 2) {
                Row(Modifier.weight(1f).fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    for (c in 0 until 2) {
                        // Row-major index: r = 1, c = 0 gives 2, the bottom-left pane.
                        val i = r * 2 + c
                        // OK on an empty pane opens the picker for it; on a filled pane it moves
                        // the sound there.
                        Pane(
                            panes[i], i == audioPane, Modifier.weight(1f).fillMaxSize(),
                            onClick = { if (panes[i] == null) pickFor = i else audioPane = i },
                            onLongClick = { panes[i] = null },
                        )
                    }
                }
            }
        }
        // The picker is drawn in the same Box after the grid, so it covers the whole screen. Both
        // picking and dismissing set pickFor back to -1.
        if (pickFor >= 0) {
            SourcePicker(vm, onPick = { src -> panes[pickFor] = src; pickFor = -1 }, onDismiss = { pickFor = -1 })
        }
    }
}

/** One pane: its source's player (released when the source goes), or the prompt to add one. */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun Pane(src: PaneSource?, hasSound: Boolean, modifier: Modifier, onClick: () -> Unit, onLongClick: () -> Unit) {
    val ctx = LocalContext.current
    // The focus-coloured border only marks the sound pane when it has a source; an empty pane
    // never shows it.
    Box(
        modifier.clip(RoundedCornerShape(8.dp)).background(brandSurface)
            .border(if (hasSound && src != null) 2.dp else 0.dp, focusRing, RoundedCornerShape(8.dp))
            .combinedClickable(onClick = onClick, onLongClick = onLongClick),
        contentAlignment = Alignment.Center,
    ) {
        if (src == null) {
            Text("+ Add source", color = brandMuted, fontSize = 16.sp)
        } else key(src) {
            // Built once per source, and playback starts as soon as it is prepared.
            val player = remember {
                PlayerFactory.build(ctx).apply {
                    setMediaItem(PlayerFactory.mediaItem(src.url))
                    prepare()
                    playWhenReady = true
                }
            }
            DisposableEffect(player) { PaneDisposable(player) }
            // Set on every recomposition, so moving the sound mutes this pane as soon as hasSound
            // changes.
            player.volume = if (hasSound) 1f else 0f
            // The factory runs once per key, so this view stays bound to the player of this
            // source.
            AndroidView(
                factory = { c -> PlayerView(c).apply { useController = false; isFocusable = false; this.player = player } },
                modifier = Modifier.fillMaxSize(),
            )
            Text(
                src.title, Modifier.align(Alignment.BottomStart).background(brandBg.copy(alpha = 0.6f)).padding(6.dp),
                color = brandWhite, fontSize = 13.sp,
            )
        }
    }
}

/** Picks a pane's source: a live channel, a movie of a category, or an episode of a series. */
@Composable
private fun SourcePicker(vm: AppViewModel, onPick: (PaneSource) -> Unit, onDismiss: () -> Unit) {
    // The picker's drill-down state: openCat and movies for the Movies tab, and openSCat,
    // seriesItems, openSeries and seriesDetail for Series. These are passed as MutableState so the
    // row builders can open the next level and set the loading flags.
    val scope = rememberCoroutineScope()
    val creds = vm.creds.collectAsState()
    val catalogBase = vm.catalogBase.collectAsState()
    val channels by vm.channels.collectAsState()
    var tab by remember { mutableIntStateOf(0) }
    val openCat = remember { mutableStateOf<WelriNoCatalog.Cat?>(null) }
    val loadingMovies = remember { mutableStateOf(false) }
    val movies = remember { mutableStateOf<List<WelriNoCatalog.Movie>>(emptyList()) }
    val openSCat = remember { mutableStateOf<WelriNoCatalog.Cat?>(null) }
    val loadingSeries = remember { mutableStateOf(false) }
    val seriesItems = remember { mutableStateOf<List<WelriNoCatalog.Series>>(emptyList()) }
    val openSeries = remember { mutableStateOf<WelriNoCatalog.Series?>(null) }
    val loadingEpisodes = remember { mutableStateOf(false) }
    val seriesDetail = remember { mutableStateOf<WelriNoCatalog.SeriesDetail?>(null) }
    // Categories of the VOD tabs, loaded when the tab opens; no account gives none.
    val cats by produceState(emptyList<WelriNoCatalog.Cat>(), tab, creds.value) {
        // Cleared first, so the previous tab's categories are not shown while the new ones load.
        value = emptyList()
        // Without an account there is no request and the list stays empty.
        val (u, p) = creds.value ?: return@produceState
        // A failed request also gives an empty list. catalogBase is read at call time, and it is
        // not a key of this producer.
        value = runCatching {
            when (tab) {
                1 -> WelriNoCatalog.vodCategories(u, p, catalogBase.value)
                2 -> WelriNoCatalog.seriesCategories(u, p, catalogBase.value)
                else -> emptyList()
            }
        }.getOrDefault(emptyList())
    }

    Column(Modifier.fillMaxSize().background(brandBg).padding(16.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Text("Choose a source", color = brandWhite, fontSize = 22.sp, fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
            // The back button appears whenever any drill-down level is open, whatever the tab.
            val back = openSeries.value != null || openSCat.value != null || openCat.value != null
            if (back) {
                TextButton({
                    // Unwinds the deepest level first: the episode list, then the series list,
                    // then the movie list.
                    when {
                        openSeries.value != null -> openSeries.value = null
                        openSCat.value != null -> openSCat.value = null
                        else -> openCat.value = null
                    }
                }) { Text("\u2039 Back") }
            }
            TextButton(onDismiss) { Text("Cancel") }
        }
        Row(Modifier.padding(vertical = 8.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Switching tabs leaves the opened category or series as it is.
            listOf("Live TV", "Movies", "Series").forEachIndexed { i, label -> TvFilterChip(tab == i, { tab = i }, label) }
        }
        // Any of the three loading flags replaces the whole list with the loading box.
        val loading = loadingMovies.value || loadingSeries.value || loadingEpisodes.value
        if (loading) {
            LoadingBox("Loading\u2026")
        } else {
            LazyColumn(Modifier.fillMaxSize()) {
                when {
                    // Each helper returns a row builder, which is called with the item scope and
                    // the row index.
                    tab == 0 -> items(channels.size) { i -> SourcePickerChannelItem(channels, onPick)(this, i) }
                    tab == 1 && openCat.value != null -> items(movies.value.size) { i -> SourcePickerMovieItem(movies.value, onPick)(this, i) }
                    // No movie category is open, so the categories are shown.
                    tab == 1 -> items(cats.size) { i ->
                        SourcePickerCatItem(cats, scope, creds, catalogBase, openCat, loadingMovies, movies)(this, i)
                    }
                    // Any tab other than 0 or 1 takes the series branches. They are checked from
                    // the deepest level up.
                    openSeries.value != null -> {
                        // Flattens the seasons into (season number, episode) pairs. Season 1 with
                        // two episodes and season 2 with one gives three rows, the first two
                        // tagged 1 and the last tagged 2.
                        val eps = seriesDetail.value?.seasons.orEmpty().flatMap { s -> s.episodes.map { s.number to it } }
                        items(eps.size) { i -> SourcePickerEpisodeItem(eps, onPick)(this, i) }
                    }
                    // A series category is open but no series is, so the series of that category
                    // are shown.
                    openSCat.value != null -> items(seriesItems.value.size) { i ->
                        SeriesPickerContent(seriesItems.value, scope, creds, catalogBase, openSeries, loadingEpisodes, seriesDetail)(this, i)
                    }
                    else -> items(cats.size) { i ->
                        CatPickerContent(cats, scope, creds, catalogBase, openSCat, loadingSeries, seriesItems)(this, i)
                    }
                }
            }
        }
    }
}
