/*
 * Drives the series browser: a home grid (All Series, New Releases, genre tiles) leads to a
 * category list, poster grids and finally a season and episode page. SeriesScreen keeps every
 * piece of screen state in remembered MutableStates and hands them to the top-level open
 * functions. Each function resets the list and query, raises loading, then fetches from
 * WelriNoCatalog in a coroutine and writes the result back, so recomposition shows the change.
 * Adult categories stop at a PIN dialog before their series load, and applying the filter sheet
 * re-runs whichever load produced the current grid.
 */
package com.welrino.player.ui.screens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.welrino.player.data.network.WelriNoCatalog
import com.welrino.player.ui.AppViewModel
import com.welrino.player.ui.components.CategoryChips
import com.welrino.player.ui.components.GenreTile
import com.welrino.player.ui.components.LoadingBox
import com.welrino.player.ui.components.PosterCard
import com.welrino.player.ui.theme.brandBg
import com.welrino.player.ui.theme.brandMuted
import com.welrino.player.ui.theme.brandRed
import com.welrino.player.ui.theme.brandSurface
import com.welrino.player.ui.theme.brandSurface2
import com.welrino.player.ui.theme.brandWhite
import com.welrino.player.ui.theme.focusRing
import com.welrino.player.util.ContentSafety
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/** Series of every category in [matching], fetched at once; result i belongs to matching[i]. */
internal suspend fun loadSeriesLists(
    matching: List<WelriNoCatalog.Cat>, user: String, pass: String,
    filter: MutableState<WelriNoCatalog.MovieFilter>, catalogBase: State<String?>,
): List<List<WelriNoCatalog.Series>> = coroutineScope {
    // Each category is fetched concurrently, but the results are awaited in list order, so the
    // output lines up with matching. Inside coroutineScope, one failing fetch cancels the rest and
    // rethrows to the caller. An empty matching list yields an empty result.
    matching.map { cat -> async { loadCategorySeries(user, pass, cat, filter, catalogBase) } }.map { it.await() }
}

/** Series of one category; the filter and catalogue base are read when the call runs. */
internal suspend fun loadCategorySeries(
    user: String, pass: String, cat: WelriNoCatalog.Cat,
    filter: MutableState<WelriNoCatalog.MovieFilter>, catalogBase: State<String?>,
): List<WelriNoCatalog.Series> = WelriNoCatalog.seriesList(user, pass, cat.id, filter.value, catalogBase.value)

/**
 * Opens one category's poster grid. Callers run the adult PIN gate first; this function does no
 * gating itself.
 */
private fun openSeriesCat(
    scope: CoroutineScope, selectedD: MutableState<WelriNoCatalog.Cat?>, loadingD: MutableState<Boolean>,
    listD: MutableState<List<WelriNoCatalog.Series>>, queryD: MutableState<String>, user: String, pass: String,
    filterD: MutableState<WelriNoCatalog.MovieFilter>, catalogBaseD: State<String?>, cat: WelriNoCatalog.Cat,
) {
    selectedD.value = cat
    queryD.value = ""
    listD.value = emptyList()
    loadingD.value = true
    // Captured before launch so the finished load can tell whether a newer filter was applied
    // while it ran.
    val f = filterD.value
    scope.launch {
        val result = runCatching { loadCategorySeries(user, pass, cat, filterD, catalogBaseD) }.getOrDefault(emptyList())
        // Drops stale results. For example, a user opens category A, then B before A's fetch
        // returns; selectedD then holds B, so A's list is discarded and B's own launch clears
        // loading. A failed fetch becomes an empty list, which the screen shows as "No series
        // found."
        if (selectedD.value === cat && filterD.value === f) {
            listD.value = result
            loadingD.value = false
        }
    }
}

/** Opens a genre: the series of every category matching it, each series once. */
internal fun openGenre(
    scope: CoroutineScope, genreD: MutableState<String?>, modeD: MutableState<String>, loadingD: MutableState<Boolean>,
    listD: MutableState<List<WelriNoCatalog.Series>>, queryD: MutableState<String>, categories: List<WelriNoCatalog.Cat>,
    user: String, pass: String, filterD: MutableState<WelriNoCatalog.MovieFilter>, catalogBaseD: State<String?>, genre: MovieGenre,
) {
    genreD.value = genre.label
    modeD.value = "genre"
    queryD.value = ""
    listD.value = emptyList()
    loadingD.value = true
    // A category matches when its lower-cased name contains any keyword. For instance, a keyword
    // "comedy" matches a category named "Comedy HD".
    val matching = categories.filter { c -> genre.keywords.any { c.name.lowercase().contains(it) } }
    scope.launch {
        // Categories can overlap, so after flattening, distinctBy keeps only the first copy of
        // each id, in category order. Any failure empties the whole genre.
        listD.value = runCatching { loadSeriesLists(matching, user, pass, filterD, catalogBaseD) }
            .getOrDefault(emptyList()).flatten().distinctBy { it.id }
        loadingD.value = false
    }
}

/** Opens New Releases: every series, newest year first. */
internal fun openNew(
    scope: CoroutineScope, genreD: MutableState<String?>, modeD: MutableState<String>, selectedD: MutableState<WelriNoCatalog.Cat?>,
    loadingD: MutableState<Boolean>, listD: MutableState<List<WelriNoCatalog.Series>>, queryD: MutableState<String>,
    user: String, pass: String, catalogBaseD: State<String?>, filterD: MutableState<WelriNoCatalog.MovieFilter>,
) {
    genreD.value = null
    selectedD.value = null
    modeD.value = "new"
    queryD.value = ""
    listD.value = emptyList()
    loadingD.value = true
    scope.launch {
        listD.value = runCatching {
            // An empty category id with sort set to "year" gives New Releases. copy keeps the
            // user's other filter choices.
            WelriNoCatalog.seriesList(user, pass, "", filterD.value.copy(sort = "year"), catalogBaseD.value)
        }.getOrDefault(emptyList())
        loadingD.value = false
    }
}

/** Reads a series' seasons; a series without seasons does not open. */
internal fun openSeries(
    scope: CoroutineScope, loadingD: MutableState<Boolean>, user: String, pass: String, catalogBaseD: State<String?>,
    detailD: MutableState<WelriNoCatalog.SeriesDetail?>, s: WelriNoCatalog.Series,
) {
    // Loading covers the fetch. A failed fetch, or a series with no seasons, clears loading and
    // leaves the grid as it was.
    loadingD.value = true
    scope.launch {
        val d = runCatching { WelriNoCatalog.seriesInfo(user, pass, s.id, catalogBaseD.value) }.getOrNull()
        loadingD.value = false
        // Blank name or plot from the detail call falls back to the values from the list entry.
        if (d != null && d.seasons.isNotEmpty()) detailD.value = d.copy(name = d.name.ifBlank { s.name }, plot = d.plot.ifBlank { s.plot })
    }
}

@Composable
fun SeriesScreen(vm: AppViewModel, nav: NavController) {
    val creds by vm.creds.collectAsState()
    val catalogBase = vm.catalogBase.collectAsState()
    val hiddenCats by vm.hiddenSeriesCats.collectAsState()
    val parentalUnlocked by vm.parentalUnlocked.collectAsState()
    val pin = vm.settings.parentalPin.collectAsState(initial = "")
    // Without credentials, user and pass are empty strings. The open functions still pass them on.
    val user = creds?.first ?: ""
    val pass = creds?.second ?: ""
    val scope = rememberCoroutineScope()

    // "home": All Series, New Releases and the genres; "cats": the categories (or one category's
    // posters once selected is set); "genre", "new": a poster grid.
    val mode = remember { mutableStateOf("home") }
    val selected = remember { mutableStateOf<WelriNoCatalog.Cat?>(null) }
    val genre = remember { mutableStateOf<String?>(null) }
    val loading = remember { mutableStateOf(false) }
    val list = remember { mutableStateOf<List<WelriNoCatalog.Series>>(emptyList()) }
    val query = remember { mutableStateOf("") }
    val filter = remember { mutableStateOf(WelriNoCatalog.MovieFilter()) }
    val detail = remember { mutableStateOf<WelriNoCatalog.SeriesDetail?>(null) }
    val pendingCat = remember { mutableStateOf<WelriNoCatalog.Cat?>(null) }
    val entry = remember { mutableStateOf("") }
    val wrong = remember { mutableStateOf(false) }
    val showFilter = remember { mutableStateOf(false) }

    // Re-runs whenever the credentials, catalogue base or hidden list change. While creds is null
    // it keeps its last value, which starts out empty. Categories whose names are in hiddenCats
    // are dropped.
    val categories by produceState(emptyList<WelriNoCatalog.Cat>(), creds, catalogBase.value, hiddenCats) {
        val c = creds ?: return@produceState
        value = runCatching { WelriNoCatalog.seriesCategories(c.first, c.second, catalogBase.value) }
            .getOrDefault(emptyList()).filter { it.name !in hiddenCats }
    }
    // While locked, the adult categories' series stay out of New Releases and the genres.
    val adultIds by lockedAdultIds(creds, catalogBase.value, parentalUnlocked, series = true)
    // Until adultIds is non-null, the safe call yields null, which is not false, so every series
    // is filtered out and the grid stays empty.
    val shown = list.value.filter { s -> adultIds?.contains(s.id) == false }

    val d = detail.value
    // A loaded detail replaces the whole screen. The early return also skips the PIN dialog and
    // filter sheet below; Back clears the detail and brings the grid back.
    if (d != null) {
        BackHandler { detail.value = null }
        SeriesDetailView(d) { eps, i ->
            vm.playEpisodes(eps, i, selected.value?.name ?: genre.value ?: "")
            nav.navigate("player")
        }
        return
    }
    // Back steps out of a list to this screen's home; from there it is left to the shell or the route.
    BackHandler(enabled = mode.value != "home") {
        // Back from a category's posters goes to the category list first; from any other mode it
        // goes straight to home.
        when {
            mode.value == "cats" && selected.value != null -> selected.value = null
            mode.value != "home" -> { mode.value = "home"; selected.value = null; genre.value = null }
        }
    }
    // The adult check looks at the category name only. A gated category is parked in pendingCat
    // with a fresh entry and no error, which opens the PIN dialog.
    val onCat: (WelriNoCatalog.Cat) -> Unit = { cat ->
        if (!parentalUnlocked && ContentSafety.isAdult(cat.name, null)) {
            entry.value = ""; wrong.value = false; pendingCat.value = cat
        } else openSeriesCat(scope, selected, loading, list, query, user, pass, filter, catalogBase, cat)
    }
    // The Filter button appears only over poster grids, because only those loads take the filter.
    val inGrid = (mode.value == "cats" && selected.value != null) || mode.value in listOf("genre", "new")
    val title = when (mode.value) {
        "cats" -> selected.value?.name ?: "All Series"
        "genre" -> genre.value ?: ""
        "new" -> "New Releases"
        else -> "Series"
    }

    Column(Modifier.fillMaxSize().background(brandBg)) {
        Row(
            Modifier.fillMaxWidth().background(brandSurface).padding(horizontal = 20.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text("📺  ${title.uppercase()}", color = brandWhite, fontSize = 22.sp, fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
            if (inGrid) {
                // Compared with a default MovieFilter, so any changed field turns the button red.
                val active = filter.value != WelriNoCatalog.MovieFilter()
                Button(
                    onClick = { showFilter.value = true },
                    colors = ButtonDefaults.buttonColors(containerColor = if (active) brandRed else brandSurface2, contentColor = brandWhite),
                ) { Text("Filter") }
            }
        }
        when {
            mode.value == "home" -> LazyVerticalGrid(
                columns = GridCells.Adaptive(150.dp),
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(14.dp),
                horizontalArrangement = Arrangement.spacedBy(14.dp),
            ) {
                // These helpers return composable lambdas, which are invoked here with the grid
                // item scope.
                item { SeriesScreenAllSeriesItem(mode, selected)(this) }
                item { SeriesScreenNewReleasesItem(scope, user, pass, catalogBase, genre, selected, mode, loading, list, query, filter)(this) }
                items(MOVIE_GENRES) { g ->
                    GenreTile(g.emoji, g.label, genreIconRes(g.label),
                        SeriesScreenGenreAction(g, scope, genre, mode, loading, list, query, categories, user, pass, filter, catalogBase))
                }
            }
            mode.value == "cats" && selected.value == null -> LazyVerticalGrid(
                columns = GridCells.Adaptive(150.dp),
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(14.dp),
                horizontalArrangement = Arrangement.spacedBy(14.dp),
            ) {
                // "Hide 18+ completely" leaves the adult categories out until unlocked.
                items(categories.filter { vm.adultVisible() || !ContentSafety.isAdult(it.name, null) }) { cat -> GenreTile("📁", cat.name, null) { onCat(cat) } }
            }
            // Checked before emptiness, so the list cleared at the start of a load shows the
            // spinner rather than "No series found."
            loading.value -> LoadingBox()
            shown.isEmpty() -> Text("No series found.", modifier = Modifier.padding(24.dp), color = brandMuted)
            else -> LazyVerticalGrid(
                columns = GridCells.Adaptive(150.dp),
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(14.dp),
                horizontalArrangement = Arrangement.spacedBy(14.dp),
            ) {
                items(shown) { s ->
                    PosterCard(s.name, s.icon, "", onClick = SeriesScreenOpenSeriesFromListAction(s, scope, loading, user, pass, catalogBase, detail))
                }
            }
        }
    }

    val pc = pendingCat.value
    if (pc != null) {
        AlertDialog(
            onDismissRequest = { pendingCat.value = null },
            title = { PinTitleContent(pin)() },
            text = { PinFieldContent(entry, wrong, pin)() },
            confirmButton = {
                Button(onClick = {
                    // Same rule as the movies' gate: a saved 4-digit PIN must match; without one,
                    // a 4-digit entry becomes the PIN.
                    val saved = pin.value.length == 4
                    if ((saved && entry.value == pin.value) || (!saved && entry.value.length == 4)) {
                        // With no saved 4-digit PIN, the entry is stored first. For example: saved
                        // "" and entry "1234" sets the PIN, unlocks and opens the category; saved
                        // "1234" and entry "1243" only sets wrong.
                        if (!saved) vm.setParentalPin(entry.value)
                        vm.unlockAdult()
                        openSeriesCat(scope, selected, loading, list, query, user, pass, filter, catalogBase, pc)
                        // Clearing pendingCat closes the dialog. The category load runs in the
                        // background.
                        pendingCat.value = null
                    } else wrong.value = true
                }) { SeriesScreenPinButton(pin)(this) }
            },
            dismissButton = { TextButton(onClick = { pendingCat.value = null }, content = ComposableSingletonsSeriesScreenKt.cancelLabel) },
        )
    }
    // Applying stores the filter and reloads only the current poster grid. On home, or in the
    // category list with nothing selected, the new filter takes effect at the next open. The genre
    // is looked up again by its label.
    if (showFilter.value) {
        FilterSheet(
            WelriNoCatalog.FilterOptions(), filter.value, showTvRatings = true,
            onApply = {
                filter.value = it; showFilter.value = false
                val cat = selected.value
                val g = MOVIE_GENRES.firstOrNull { m -> m.label == genre.value }
                when {
                    mode.value == "cats" && cat != null -> openSeriesCat(scope, selected, loading, list, query, user, pass, filter, catalogBase, cat)
                    mode.value == "genre" && g != null -> openGenre(scope, genre, mode, loading, list, query, categories, user, pass, filter, catalogBase, g)
                    mode.value == "new" -> openNew(scope, genre, mode, selected, loading, list, query, user, pass, catalogBase, filter)
                }
            },
            onDismiss = { showFilter.value = false },
        )
    }
}

/**
 * A series' page: title, plot, a chip per season and the season's episodes. [onPlay] gets every
 * episode of every season and the index of the one picked, so the rest follow in order.
 */
@Composable
fun SeriesDetailView(detail: WelriNoCatalog.SeriesDetail, onPlay: (List<WelriNoCatalog.Episode>, Int) -> Unit) {
    // Seasons are selected by their "Season N" label. remember(detail) resets the choice to the
    // first season whenever a different series is shown.
    val seasons = detail.seasons
    val labels = seasons.map { "Season ${it.number}" }
    val season = remember(detail) { mutableStateOf(labels.firstOrNull() ?: "") }
    // If the label is not found, indexOf gives -1, which is clamped to season 0. A series with no
    // seasons gets an empty episode list.
    val si = labels.indexOf(season.value).coerceAtLeast(0)
    val allEps = seasons.flatMap { it.episodes }
    // Number of episodes before the chosen season in the flattened list. For example, with seasons
    // of 10 and 8 episodes and the second selected, the offset is 10, so that season's third
    // episode (i = 2) starts playback at allEps index 12.
    val seasonOffset = seasons.take(si).sumOf { it.episodes.size }
    val eps = seasons.getOrNull(si)?.episodes ?: emptyList()
    Column(Modifier.fillMaxSize().background(brandBg)) {
        Column(Modifier.fillMaxWidth().background(brandSurface).padding(horizontal = 20.dp, vertical = 12.dp)) {
            Text(detail.name, color = brandWhite, fontSize = 24.sp, fontWeight = FontWeight.Bold)
            // Genre and rating (prefixed with a star) are kept only when non-blank; the line is
            // hidden if both are blank.
            val facts = listOf(detail.genre, detail.rating.takeIf { it.isNotBlank() }?.let { "★ $it" }.orEmpty()).filter { it.isNotBlank() }
            if (facts.isNotEmpty()) Text(facts.joinToString("  •  "), color = focusRing, fontSize = 14.sp)
            if (detail.plot.isNotBlank()) Text(detail.plot, color = brandMuted, fontSize = 14.sp, maxLines = 3, modifier = Modifier.padding(top = 4.dp))
        }
        CategoryChips(labels, season.value, onSelect = { season.value = it })
        LazyColumn(
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Each row gets the whole flattened list plus the offset, so onPlay can continue past
            // the end of the season into the next one.
            items(eps.size) { i -> SeriesDetailViewItemContent(eps, onPlay, allEps, seasonOffset)(this, i) }
        }
    }
}
