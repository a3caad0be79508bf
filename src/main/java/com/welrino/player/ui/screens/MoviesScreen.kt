/*
 * Drives the Movies tab as a small state machine: a mode string plus the selected category and
 * genre decide whether home tiles, the category list, a loading box or a poster grid is drawn.
 * MoviesScreen holds the view state as MutableState objects and passes them into openCat,
 * openGenre and openNew, which clear the query and list, set loading and fill movies from a
 * coroutine; reload repeats whichever matches the current mode. Adult categories pass a PIN dialog
 * first, and lockedAdultIds supplies ids to hide elsewhere. A tapped poster opens MovieDetailView
 * with its storyline and add-to-tab dialogs.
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
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.navigation.NavController
import com.welrino.player.R
import com.welrino.player.data.network.WelriNoCatalog
import com.welrino.player.ui.AppViewModel
import com.welrino.player.ui.components.ChannelLogo
import com.welrino.player.ui.components.GenreTile
import com.welrino.player.ui.components.LoadingBox
import com.welrino.player.ui.components.TvEditField
import com.welrino.player.ui.components.rememberFocusBorder
import com.welrino.player.ui.theme.brandBg
import com.welrino.player.ui.theme.brandMuted
import com.welrino.player.ui.theme.brandRed
import com.welrino.player.ui.theme.brandSurface
import com.welrino.player.ui.theme.brandSurface2
import com.welrino.player.ui.theme.brandWhite
import com.welrino.player.ui.theme.focusRing
import com.welrino.player.util.ContentSafety
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The genre tiles; a genre gathers the categories whose name holds one of its keywords. */
internal val MOVIE_GENRES = listOf(
    MovieGenre("Action", "💥", listOf("action", "adventure")),
    MovieGenre("Comedy", "😂", listOf("comedy")),
    MovieGenre("Drama", "🎭", listOf("drama")),
    MovieGenre("Horror", "👻", listOf("horror")),
    MovieGenre("Thriller", "🔪", listOf("thriller", "mystery")),
    MovieGenre("Sci-Fi", "🚀", listOf("sci-fi", "science", "scifi")),
    MovieGenre("Fantasy", "🧙", listOf("fantasy")),
    MovieGenre("Romance", "❤", listOf("romance", "romantic")),
    MovieGenre("Crime", "🕵", listOf("crime")),
    MovieGenre("Documentary", "🎥", listOf("documentar")),
    MovieGenre("Kids", "🧸", listOf("kids", "family", "children")),
    MovieGenre("Anime", "🐉", listOf("anime")),
    MovieGenre("War", "🎖", listOf("war")),
    MovieGenre("Western", "🤠", listOf("western")),
    MovieGenre("Music", "🎵", listOf("music")),
    MovieGenre("Classics", "🎞", listOf("classic")),
    MovieGenre("Christmas", "🎄", listOf("christmas", "holiday")),
)

/** The drawable of a genre tile, or null (the tile shows its emoji). */
internal fun genreIconRes(label: String): Int? = when (label) {
    "Action" -> R.drawable.ic_g_action
    "Comedy" -> R.drawable.ic_g_comedy
    "Drama" -> R.drawable.ic_g_drama
    "Horror" -> R.drawable.ic_g_horror
    "Thriller" -> R.drawable.ic_g_thriller
    "Sci-Fi" -> R.drawable.ic_g_scifi
    "Fantasy" -> R.drawable.ic_g_fantasy
    "Romance" -> R.drawable.ic_g_romance
    "Crime" -> R.drawable.ic_g_crime
    "Documentary" -> R.drawable.ic_g_documentary
    "Kids" -> R.drawable.ic_g_kids
    "Anime" -> R.drawable.ic_g_anime
    "War" -> R.drawable.ic_g_war
    "Western" -> R.drawable.ic_g_western
    "Music" -> R.drawable.ic_g_music
    "Classics" -> R.drawable.ic_g_classics
    "Christmas" -> R.drawable.ic_g_christmas
    else -> null
}

/** Opens one category: its movies, read with the current filter. */
internal fun openCat(
    scope: CoroutineScope, selectedCat: MutableState<WelriNoCatalog.Cat?>, loadingMovies: MutableState<Boolean>,
    movies: MutableState<List<WelriNoCatalog.Movie>>, query: MutableState<String>, user: String, pass: String,
    filter: MutableState<WelriNoCatalog.MovieFilter>, catalogBase: State<String>, cat: WelriNoCatalog.Cat,
) {
    // Set before the launch so the check below can tell whether a later open replaced this
    // category.
    selectedCat.value = cat
    query.value = ""
    movies.value = emptyList()
    loadingMovies.value = true
    scope.launch {
        // Any failure becomes an empty list, which the grid shows as "No movies found."
        val loaded = runCatching { loadGenreCatalog(user, pass, cat, filter, catalogBase) }.getOrDefault(emptyList())
        // Results for a category that is no longer selected are dropped; e.g. opening A, then B
        // before A returns, leaves B's result and loading flag in charge. The comparison uses ==,
        // so reopening the same category lets whichever load ends last win.
        if (selectedCat.value == cat) {
            movies.value = loaded
            loadingMovies.value = false
        }
    }
}

/** Opens a genre: the movies of every category matching it, each movie once. */
internal fun openGenre(
    scope: CoroutineScope, genreState: MutableState<MovieGenre?>, mode: MutableState<String>,
    loadingMovies: MutableState<Boolean>, movies: MutableState<List<WelriNoCatalog.Movie>>, query: MutableState<String>,
    categories: List<WelriNoCatalog.Cat>, user: String, pass: String, filter: MutableState<WelriNoCatalog.MovieFilter>,
    catalogBase: State<String>, genre: MovieGenre,
) {
    genreState.value = genre
    mode.value = "genre"
    query.value = ""
    movies.value = emptyList()
    loadingMovies.value = true
    // A category matches when its lowercased name contains any keyword, e.g. "Action & Adventure"
    // matches Action through "action" and "Sci-Fi Movies" matches Sci-Fi through "sci-fi".
    val matching = categories.filter { c -> genre.keywords.any { c.name.lowercase().contains(it) } }
    scope.launch {
        // Each matching category's list is read and the lists are flattened; distinctBy keeps the
        // first copy of a movie found in several categories, and a failure yields an empty grid.
        movies.value = runCatching { loadGenreLists(matching, user, pass, filter, catalogBase) }
            .getOrDefault(emptyList()).flatten().distinctBy { it.id }
        loadingMovies.value = false
    }
}

/** Opens New Releases: every movie, newest year first. */
internal fun openNew(
    scope: CoroutineScope, genre: MutableState<MovieGenre?>, mode: MutableState<String>,
    loadingMovies: MutableState<Boolean>, movies: MutableState<List<WelriNoCatalog.Movie>>, query: MutableState<String>,
    user: String, pass: String, catalogBase: State<String>, filter: MutableState<WelriNoCatalog.MovieFilter>,
) {
    // Clearing genre keeps a previous genre's label from naming this grid.
    genre.value = null
    mode.value = "new"
    query.value = ""
    movies.value = emptyList()
    loadingMovies.value = true
    scope.launch {
        movies.value = runCatching {
            // copy changes only the sort for this request; the user's saved filter keeps its own
            // sort.
            WelriNoCatalog.movies(user, pass, "", filter.value.copy(sort = "year"), catalogBase.value)
        }.getOrDefault(emptyList())
        loadingMovies.value = false
    }
}

/**
 * One-line setters the detail view's buttons and dialogs call to open and close the add-to-tab and
 * storyline dialogs.
 */
internal fun setMovieDetailAddOpen(addOpen: MutableState<Boolean>, open: Boolean) { addOpen.value = open }
internal fun setMovieDetailPlotOpen(plotOpen: MutableState<Boolean>, open: Boolean) { plotOpen.value = open }

/** The ids of the movies (or series) in the catalogue's adult categories, which the parental lock keeps out. */
internal suspend fun adultTitleIds(creds: Pair<String, String>, base: String?, series: Boolean): Set<String> {
    val (user, pass) = creds
    // Movies and series have separate category lists; the flag picks which is read and which list
    // call follows.
    val cats = if (series) WelriNoCatalog.seriesCategories(user, pass, base) else WelriNoCatalog.vodCategories(user, pass, base)
    // Only categories whose name ContentSafety flags are read, one list call per category in turn;
    // the ids merge into one set, and any failure propagates to the caller.
    return cats.filter { ContentSafety.isAdult(it.name, null) }.flatMap { cat ->
        if (series) WelriNoCatalog.seriesList(user, pass, cat.id, catalogBase = base).map { it.id }
        else WelriNoCatalog.movies(user, pass, cat.id, catalogBase = base).map { it.id }
    }.toSet()
}

/**
 * The adult categories' title ids to leave out while the lock is locked (empty once unlocked); null while they are
 * read, so nothing shows before they are known.
 */
@Composable
internal fun lockedAdultIds(creds: Pair<String, String>?, base: String?, unlocked: Boolean, series: Boolean): State<Set<String>?> =
    produceState<Set<String>?>(null, creds, base, unlocked) {
        // Unlocked means nothing is hidden, so no lookup runs.
        if (unlocked) { value = emptySet(); return@produceState }
        // Reset on every key change so an earlier lookup's result is never used while the new one
        // runs.
        value = null
        val c = creds ?: return@produceState
        // A failed lookup leaves null, the same as still loading.
        value = runCatching { adultTitleIds(c, base, series) }.getOrNull()
    }

@Composable
fun MoviesScreen(vm: AppViewModel, nav: NavController) {
    val creds by vm.creds.collectAsState()
    val catalogBase = vm.catalogBase.collectAsState()
    val hiddenCats by vm.hiddenMovieCats.collectAsState()
    val parentalUnlocked by vm.parentalUnlocked.collectAsState()
    val guideCats by vm.guideCategories.collectAsState()
    val pin = vm.settings.parentalPin.collectAsState(initial = "")
    val user = creds?.first ?: ""
    val pass = creds?.second ?: ""
    val scope = rememberCoroutineScope()

    // "home": All Movies, New Releases and the genres; "cats": the categories (or one category's
    // posters once selectedCat is set); "genre", "new", "search": a poster grid.
    val mode = remember { mutableStateOf("home") }
    val selectedCat = remember { mutableStateOf<WelriNoCatalog.Cat?>(null) }
    val genre = remember { mutableStateOf<MovieGenre?>(null) }
    val loadingMovies = remember { mutableStateOf(false) }
    val movies = remember { mutableStateOf<List<WelriNoCatalog.Movie>>(emptyList()) }
    val query = remember { mutableStateOf("") }
    val filter = remember { mutableStateOf(WelriNoCatalog.MovieFilter()) }
    // The adult category waiting for the PIN; while it is non-null the PIN dialog shows.
    val pendingCat = remember { mutableStateOf<WelriNoCatalog.Cat?>(null) }
    // entry holds the typed PIN and wrong flags a rejected entry; both are reset each time the
    // dialog opens.
    val entry = remember { mutableStateOf("") }
    val wrong = remember { mutableStateOf(false) }
    // The movie in the detail dialog and the play action the grid item stored with it; onPlay
    // below runs whatever action was stored.
    val detailMovie = remember { mutableStateOf<WelriNoCatalog.Movie?>(null) }
    val detailPlay = remember { mutableStateOf<(() -> Unit)?>(null) }
    val showFilter = remember { mutableStateOf(false) }
    val showSearch = remember { mutableStateOf(false) }
    val searchTitle = remember { mutableStateOf("") }

    // Keyed on credentials, catalogue base and the hidden list, so hiding a category refilters;
    // names are removed by exact match and a failed read gives an empty list.
    val categories by produceState(emptyList<WelriNoCatalog.Cat>(), creds, catalogBase.value, hiddenCats) {
        val c = creds ?: return@produceState
        value = runCatching { WelriNoCatalog.vodCategories(c.first, c.second, catalogBase.value) }
            .getOrDefault(emptyList()).filter { it.name !in hiddenCats }
    }
    // While locked, the adult categories' titles stay out of New Releases, the genres and search.
    val adultIds by lockedAdultIds(creds, catalogBase.value, parentalUnlocked, series = false)

    // Adult categories ask for the parental PIN until it has been entered this session.
    val onCat: (WelriNoCatalog.Cat) -> Unit = { cat ->
        if (!parentalUnlocked && ContentSafety.isAdult(cat.name, null)) {
            // Resetting entry and wrong before setting pendingCat opens the dialog clean.
            entry.value = ""; wrong.value = false; pendingCat.value = cat
        } else openCat(scope, selectedCat, loadingMovies, movies, query, user, pass, filter, catalogBase, cat)
    }
    // Closes its sheet, switches to the search grid and fills movies from the catalogue search; a
    // failure gives an empty grid.
    val openSearch: (String) -> Unit = { q ->
        showSearch.value = false
        searchTitle.value = q
        mode.value = "search"
        movies.value = emptyList()
        loadingMovies.value = true
        scope.launch {
            movies.value = runCatching { WelriNoCatalog.search(user, pass, q, catalogBase.value).movies }.getOrDefault(emptyList())
            loadingMovies.value = false
        }
    }
    // Runs the current view's load again (after the filter changed).
    val reload: () -> Unit = {
        val cat = selectedCat.value
        val g = genre.value
        when {
            // Home, search and the category list before a category is chosen match no branch, so
            // reload does nothing there.
            mode.value == "cats" && cat != null -> openCat(scope, selectedCat, loadingMovies, movies, query, user, pass, filter, catalogBase, cat)
            // openGenre uses the current categories, so a changed category list changes which
            // categories feed the genre.
            mode.value == "genre" && g != null -> openGenre(scope, genre, mode, loadingMovies, movies, query, categories, user, pass, filter, catalogBase, g)
            mode.value == "new" -> openNew(scope, genre, mode, loadingMovies, movies, query, user, pass, catalogBase, filter)
        }
    }

    // Back steps out of a list to this screen's home; from there it is left to the shell or the route.
    BackHandler(enabled = mode.value != "home") {
        when {
            // From a category's posters, Back first returns to the category list; the next Back
            // goes home.
            mode.value == "cats" && selectedCat.value != null -> selectedCat.value = null
            mode.value != "home" -> { mode.value = "home"; selectedCat.value = null; genre.value = null }
        }
    }

    // True for every poster grid; home and the bare category list are not grids in this sense.
    val inGrid = (mode.value == "cats" && selectedCat.value != null) || mode.value in listOf("genre", "new", "search")
    val title = when {
        mode.value == "cats" -> selectedCat.value?.name ?: "All Movies"
        mode.value == "genre" -> genre.value?.label ?: ""
        mode.value == "new" -> "New Releases"
        mode.value == "search" -> "\u201C${searchTitle.value}\u201D"
        else -> "Movies"
    }

    Column(Modifier.fillMaxSize().background(brandBg)) {
        Row(
            Modifier.fillMaxWidth().background(brandSurface).padding(horizontal = 20.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            Text("🎬  ${title.uppercase()}", color = brandWhite, fontSize = 22.sp, fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
            SearchButton { showSearch.value = true }
            // The filter button appears only in grids that reload through it; search has no reload
            // branch.
            if (inGrid && mode.value != "search") {
                // Red marks a filter that differs from a default MovieFilter(), by its equals.
                val active = filter.value != WelriNoCatalog.MovieFilter()
                Button(
                    onClick = { showFilter.value = true },
                    colors = ButtonDefaults.buttonColors(containerColor = if (active) brandRed else brandSurface2, contentColor = brandWhite),
                ) { Text("Filter") }
            }
        }
        when {
            // Two fixed tiles, then one tile per MOVIE_GENRES entry, indexed into that list.
            mode.value == "home" -> LazyVerticalGrid(
                columns = GridCells.Adaptive(150.dp),
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(14.dp),
                horizontalArrangement = Arrangement.spacedBy(14.dp),
            ) {
                item { AllMoviesItem(mode, selectedCat)(this) }
                item { NewReleasesItem(scope, user, pass, catalogBase, genre, mode, loadingMovies, movies, query, filter)(this) }
                items(MOVIE_GENRES.size) { i ->
                    GenreItemContent(MOVIE_GENRES, scope, categories, user, pass, catalogBase, genre, mode, loadingMovies, movies, query, filter)(this, i)
                }
            }
            mode.value == "cats" && selectedCat.value == null -> LazyVerticalGrid(
                columns = GridCells.Adaptive(220.dp),
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // "Hide 18+ completely" leaves the adult categories out until unlocked.
                items(categories.filter { vm.adultVisible() || !ContentSafety.isAdult(it.name, null) }) { cat -> CategoryCard(cat.name) { onCat(cat) } }
            }
            // Checked after the home and category-list cases, so the loading box only replaces
            // poster grids.
            loadingMovies.value -> LoadingBox()
            else -> {
                // Name handed to the poster items: the category, else the genre label, else the
                // header title.
                val catName = selectedCat.value?.name ?: genre.value?.label ?: title
                val shown = if (mode.value == "cats") {
                    // Inside a category the search field filters the loaded list: blank shows all,
                    // otherwise trimmed and case-insensitive, e.g. " bat " matches "Batman". Adult
                    // ids are not applied here, since adult categories open only after the PIN.
                    movies.value.filter { query.value.isBlank() || it.name.contains(query.value.trim(), true) }
                } else movies.value.filter { m -> adultIds?.contains(m.id) == false }
                if (mode.value == "cats") {
                    TvEditField(
                        value = query.value, onValueChange = { query.value = it },
                        placeholder = "Search this category\u2026",
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
                    )
                }
                // The message sits above an empty grid rather than replacing it.
                if (shown.isEmpty()) {
                    Text("No movies found.", modifier = Modifier.padding(24.dp), color = brandMuted)
                }
                LazyVerticalGrid(
                    columns = GridCells.Adaptive(150.dp),
                    contentPadding = PaddingValues(16.dp),
                    verticalArrangement = Arrangement.spacedBy(14.dp),
                    horizontalArrangement = Arrangement.spacedBy(14.dp),
                ) {
                    if (mode.value == "cats") {
                        // Category grids and the other grids use different item contents; both
                        // receive detailMovie and detailPlay to open the detail dialog.
                        items(shown.size) { i -> ShownItemContent(shown, vm, shown, nav, selectedCat, detailMovie, detailPlay)(this, i) }
                    } else {
                        items(shown.size) { i -> PosterItemContent(shown, vm, shown, catName, nav, detailMovie, detailPlay)(this, i) }
                    }
                }
            }
        }
    }

    // Copied to a local so the null check smart-casts for the confirm button.
    val pc = pendingCat.value
    if (pc != null) {
        AlertDialog(
            onDismissRequest = { pendingCat.value = null },
            title = { PinTitleContent(pin)() },
            text = { PinFieldContent(entry, wrong, pin)() },
            confirmButton = {
                PinConfirmContent(pin, entry, vm, scope, user, pass, catalogBase, pc, wrong, selectedCat, loadingMovies, movies, query, filter, pendingCat)()
            },
            dismissButton = { PinCancelContent(pendingCat)() },
        )
    }
    if (showFilter.value) {
        // Options are a default FilterOptions(); applying stores the filter, closes the sheet and
        // reruns the current view's load.
        FilterSheet(
            WelriNoCatalog.FilterOptions(), filter.value,
            onApply = { filter.value = it; showFilter.value = false; reload() },
            onDismiss = { showFilter.value = false },
        )
    }
    if (showSearch.value) {
        SearchSheet("Search movies", onSearch = openSearch, onDismiss = { showSearch.value = false })
    }
    val dm = detailMovie.value
    // Each action clears detailMovie first, closing the dialog before playing or navigating.
    if (dm != null) {
        MovieDetailView(
            dm, vm, guideCats,
            onPlay = { detailMovie.value = null; detailPlay.value?.invoke() },
            onOpenCustom = { detailMovie.value = null; nav.navigate("myguide") },
            onDismiss = { detailMovie.value = null },
        )
    }
}

@Composable
private fun CategoryCard(name: String, onClick: () -> Unit) {
    // The border modifier and focus flag come together; the flag switches the card background so
    // D-pad focus is visible.
    val (focusMod, focused) = rememberFocusBorder()
    Box(
        focusMod.fillMaxWidth().clip(RoundedCornerShape(10.dp))
            .background(if (focused) brandSurface2 else brandSurface)
            .clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 18.dp),
    ) {
        Text(name, color = brandWhite, fontSize = 16.sp, fontWeight = FontWeight.SemiBold, maxLines = 2)
    }
}

/**
 * A movie's detail over the screen: poster, facts and plot; Play, the full storyline, Add to a
 * Custom tab, Download and Back.
 */
@Composable
fun MovieDetailView(
    movie: WelriNoCatalog.Movie,
    vm: AppViewModel,
    guideCats: List<String>,
    onPlay: () -> Unit,
    onOpenCustom: () -> Unit,
    onDismiss: () -> Unit,
) {
    val creds by vm.creds.collectAsState()
    val catalogBase by vm.catalogBase.collectAsState()
    val plotOpen = remember { mutableStateOf(false) }
    val addOpen = remember { mutableStateOf(false) }
    // Keyed on movie id and credentials; the base is read as it stands when the block runs. A
    // failure leaves info null, and the dialog still shows the movie's own fields with a blank
    // plot.
    val info by produceState<WelriNoCatalog.MovieInfo?>(null, movie.id, creds) {
        val c = creds ?: return@produceState
        value = runCatching { WelriNoCatalog.movieInfo(c.first, c.second, movie.id, catalogBase) }.getOrNull()
    }
    Dialog(onDismissRequest = onDismiss, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        Row(Modifier.fillMaxSize().background(Color(0xF2000000)).padding(28.dp), horizontalArrangement = Arrangement.spacedBy(24.dp)) {
            Box(Modifier.width(220.dp).heightIn(min = 300.dp).clip(RoundedCornerShape(12.dp)).background(brandSurface), contentAlignment = Alignment.Center) {
                // The movie's own icon wins; the info poster is used only when the icon is blank.
                ChannelLogo(movie.icon.ifBlank { info?.poster }, Modifier.size(220.dp, 320.dp))
            }
            Column(Modifier.weight(1f).verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                Text(movie.name, color = brandWhite, fontSize = 28.sp, fontWeight = FontWeight.Bold)
                // Blank facts are dropped before joining, e.g. year "2010", no duration, genre
                // "Sci-Fi" and rating "8.1" give "2010  •  Sci-Fi  •  ★ 8.1".
                val facts = listOf(movie.year, info?.duration.orEmpty(), info?.genre.orEmpty(),
                    movie.rating.takeIf { it.isNotBlank() }?.let { "★ $it" }.orEmpty()).filter { it.isNotBlank() }
                if (facts.isNotEmpty()) Text(facts.joinToString("  •  "), color = focusRing, fontSize = 15.sp)
                info?.director?.takeIf { it.isNotBlank() }?.let { Text("Director: $it", color = brandMuted, fontSize = 14.sp) }
                info?.cast?.takeIf { it.isNotBlank() }?.let { Text("Cast: $it", color = brandMuted, fontSize = 14.sp) }
                // Capped at four lines; the storyline dialog shows the full text in a scrollable
                // box.
                Text(info?.plot.orEmpty(), color = Color(0xFFDEDEDE), fontSize = 15.sp, maxLines = 4)
                Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                    Button(onClick = onPlay, colors = ButtonDefaults.buttonColors(containerColor = brandRed)) {
                        Text("\u25B6  Play", fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
                    }
                    OutlinedButton(onClick = { setMovieDetailPlotOpen(plotOpen, true) }) { Text("Read full storyline", fontSize = 13.sp) }
                }
                Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                    OutlinedButton(onClick = { setMovieDetailAddOpen(addOpen, true) }) { Text("\u2795  Add to Custom") }
                    OutlinedButton(onClick = { vm.downloadMovie(movie) }) { Text("\u2B07  Download") }
                    OutlinedButton(onClick = onDismiss) { Text("Back") }
                }
            }
        }
    }
    // Composed after the detail Dialog, so it opens above it; closing returns to the detail.
    if (plotOpen.value) {
        Dialog(onDismissRequest = { setMovieDetailPlotOpen(plotOpen, false) }) {
            Column(Modifier.fillMaxWidth().clip(RoundedCornerShape(16.dp)).background(brandSurface).padding(22.dp)) {
                Text(movie.name, color = brandWhite, fontSize = 20.sp, fontWeight = FontWeight.Bold)
                Text(
                    info?.plot ?: "", color = Color(0xFFDEDEDE), fontSize = 15.sp, lineHeight = 23.sp,
                    modifier = Modifier.padding(top = 12.dp).heightIn(max = 340.dp).verticalScroll(rememberScrollState()),
                )
                Button(
                    onClick = { setMovieDetailPlotOpen(plotOpen, false) },
                    colors = ButtonDefaults.buttonColors(containerColor = brandRed),
                    modifier = Modifier.padding(top = 14.dp).align(Alignment.End),
                ) { Text("Close") }
            }
        }
    }
    if (addOpen.value) {
        Dialog(onDismissRequest = { setMovieDetailAddOpen(addOpen, false) }) {
            Column(
                Modifier.width(460.dp).clip(RoundedCornerShape(16.dp)).background(brandSurface).padding(22.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                Text("Add to a Custom tab", color = brandWhite, fontSize = 20.sp, fontWeight = FontWeight.Bold)
                Text(movie.name, color = focusRing, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
                // With no tabs, the way forward is Open Custom, which closes this dialog and calls
                // onOpenCustom (in MoviesScreen that closes the detail and opens myguide).
                if (guideCats.isEmpty()) {
                    Text(
                        "You haven't made any tabs yet. Open Custom and make a tab first, then add this movie to it.",
                        color = brandMuted, fontSize = 14.sp, modifier = Modifier.padding(vertical = 6.dp),
                    )
                    Button(
                        onClick = { setMovieDetailAddOpen(addOpen, false); onOpenCustom() },
                        colors = ButtonDefaults.buttonColors(containerColor = brandRed),
                        modifier = Modifier.fillMaxWidth(),
                    ) { Text("Open Custom") }
                } else {
                    Text("PICK A TAB", color = brandRed, fontSize = 11.sp, fontWeight = FontWeight.Bold, modifier = Modifier.padding(top = 4.dp))
                    // Only the first 12 tabs are listed; tapping one adds the movie, closes this
                    // dialog and leaves the detail open.
                    guideCats.take(12).forEach { tabName ->
                        Text(
                            tabName, color = brandWhite, fontSize = 16.sp, fontWeight = FontWeight.Medium,
                            modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(8.dp)).background(brandSurface2)
                                .clickable { vm.addMovieToCustomGuide(movie, tabName); setMovieDetailAddOpen(addOpen, false) }
                                .padding(horizontal = 14.dp, vertical = 12.dp),
                        )
                    }
                    // Same action as the empty-state button, offered alongside the tab list.
                    OutlinedButton(
                        onClick = { setMovieDetailAddOpen(addOpen, false); onOpenCustom() },
                        modifier = Modifier.fillMaxWidth().padding(top = 4.dp),
                    ) { Text("Open Custom (make / rename tabs)") }
                }
            }
        }
    }
}
