/*
 * Builds the home tab of the sidebar shell as one vertical list of horizontal rows, and holds the
 * keyword tables that group channels into collection tabs and sport rows. LiveHomeContent collects
 * the view model's flows and filters the channel list off the main thread while parental controls
 * are locked. It then derives each row from the saved Customize Home switches and the remote
 * config. Sport rows come from keyword matching over channel name and group, new releases come
 * from the catalogue in a coroutine, and the live row is ordered by watch history. Every channel
 * card ends in onChannelSelected, which records the channel as recent, starts playback and opens
 * the player route.
 */
package com.welrino.player.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChildCare
import androidx.compose.material.icons.filled.Event
import androidx.compose.material.icons.filled.GridView
import androidx.compose.material.icons.filled.Landscape
import androidx.compose.material.icons.filled.Movie
import androidx.compose.material.icons.filled.Newspaper
import androidx.compose.material.icons.filled.NightsStay
import androidx.compose.material.icons.filled.SportsBasketball
import androidx.compose.material.icons.filled.SportsMma
import androidx.compose.material.icons.filled.Theaters
import androidx.compose.material.icons.filled.Tv
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.welrino.player.config.RemoteConfig
import com.welrino.player.data.db.ChannelEntity
import com.welrino.player.data.network.WelriNoCatalog
import com.welrino.player.ui.AppViewModel
import com.welrino.player.ui.components.ChannelLogo
import com.welrino.player.ui.components.PosterCard
import com.welrino.player.ui.components.rememberFocusBorder
import com.welrino.player.ui.theme.brandBg
import com.welrino.player.ui.theme.brandRed
import com.welrino.player.ui.theme.brandSurface
import com.welrino.player.ui.theme.brandWhite
import com.welrino.player.ui.theme.focusRing
import com.welrino.player.util.ContentSafety
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// Live keywords of the shell's collection tabs: a channel whose "name group" (lower-cased)
// contains one of them is listed under the tab's Live TV.
internal val KIDS_LIVE = listOf(
    "kids", "disney", "nick", "cartoon", "boomerang", "baby", "junior", "toon", "pbs kids", "family",
)
internal val WESTERN_LIVE = listOf("western", "grit", "cowboy", "inspire")
internal val WRESTLING_LIVE = listOf("wrestling", "wwe", "aew", "impact", "tna")
/**
 * Keywords are lower case because they are matched against lower-cased text, and a match is a
 * plain substring test, so a short word such as "tna" also hits inside a longer word.
 */
internal val HORROR_LIVE = listOf("horror", "chiller", "scream", "fright", "shudder")

/**
 * The "Top Icons" of the home tab, keyed as Settings → Customize Home stores them. The route is a
 * shell tab ([SHELL_TABS]) or a route of the app. Only the movie networks are on by default.
 */
private val HOME_TILES = listOf(
    "movienet" to ShellTile("Movie Networks", Icons.Default.Theaters, "MOVIENET"),
    "news" to ShellTile("News", Icons.Default.Newspaper, "NEWS"),
    "sports" to ShellTile("Sports", Icons.Default.SportsBasketball, "SPORTS"),
    "wrestling" to ShellTile("Wrestling", Icons.Default.SportsMma, "WRESTLING"),
    "events" to ShellTile("Events", Icons.Default.Event, "ppv"),
    "movies" to ShellTile("Movies", Icons.Default.Movie, "MOVIES"),
    "series" to ShellTile("Series", Icons.Default.Tv, "SERIES"),
    "horror" to ShellTile("Horror", Icons.Default.NightsStay, "HORROR"),
    "western" to ShellTile("Western", Icons.Default.Landscape, "WESTERN"),
    "kids" to ShellTile("Kids", Icons.Default.ChildCare, "KIDS"),
    "multiview" to ShellTile("Multi-View", Icons.Default.GridView, "multiview"),
)

/** The "Sports Feeds" rows of Customize Home: key, row title, keywords. */
private val SPORT_FEEDS = listOf(
    Triple("nfl", "NFL", listOf("nfl", "redzone", "red zone", "pro football")),
    Triple("cfb", "College Football", listOf("college football", "ncaaf", "cfb", "sec network", "big ten", "acc network")),
    Triple("nba", "NBA", listOf("nba")),
    Triple("cbasket", "College Basketball", listOf("college basketball", "ncaab")),
    Triple("mlb", "Baseball", listOf("mlb", "baseball")),
    Triple("cbase", "College Baseball", listOf("college baseball")),
    Triple("ufc", "UFC / MMA", listOf("ufc", "mma", "bellator")),
    Triple("volleyball", "Volleyball", listOf("volleyball")),
    Triple("tennis", "Tennis", listOf("tennis", "atp", "wta")),
)

/**
 * One row per sport feed that [keep] (key, title) lets through, holding the channels whose name or
 * group contains one of its keywords; rows without a channel are dropped.
 */
internal fun buildSportLists(
    channels: List<ChannelEntity>,
    keep: (String, String) -> Boolean,
): List<Pair<String, List<ChannelEntity>>> =
    SPORT_FEEDS.filter { (key, title, _) -> keep(key, title) }.mapNotNull { (_, title, words) ->
        val hits = channels.filter { c ->
            val hay = "${c.name} ${c.groupTitle}".lowercase()
            // A channel is tested on name and group joined by a space. For example, name "ESPN NBA
            // TV" and group "Sports" give "espn nba tv sports", which contains "nba". Each feed
            // filters independently, so one channel can appear in several rows.
            words.any { hay.contains(it) }
        }
        // Rows keep the order of SPORT_FEEDS, and a feed with no matching channel yields no row
        // rather than an empty one.
        if (hits.isEmpty()) null else title to hits
    }

/**
 * The shell's home tab: the top icons chosen in Settings, then the feed rows (continue watching,
 * favorites, new releases), the recently watched channels, the sport feeds and the live channels,
 * the most watched first. A tile for a shell tab switches the tab through [onTabSelect].
 */
@Composable
internal fun LiveHomeContent(vm: AppViewModel, nav: NavController, config: RemoteConfig, onTabSelect: (String) -> Unit) {
    // Kept as a State object rather than delegated, because the sport-row producer reads it as
    // such.
    val homeSections = vm.homeSections.collectAsState()
    val allChannels by vm.channels.collectAsState()
    val parentalUnlocked by vm.parentalUnlocked.collectAsState()
    // While locked, the channels that ContentSafety flags stay out of the rows built from the list, as in Browse.
    val channels = produceState(emptyList<ChannelEntity>(), allChannels, parentalUnlocked) {
        value = withContext(Dispatchers.Default) {
            if (parentalUnlocked) allChannels else allChannels.filterNot { ContentSafety.isAdult(it.groupTitle, it.name) }
        }
    }
    val catalogBase = vm.catalogBase.collectAsState()
    val creds by vm.creds.collectAsState()
    val favorites by vm.favorites.collectAsState()
    val recents by vm.recents.collectAsState()
    val continueWatching by vm.continueWatching.collectAsState()
    val scope = rememberCoroutineScope()
    val sections = homeSections.value

    // A key never saved in Customize Home counts as on only for "movienet". With no saved
    // sections, only Movie Networks shows. A saved Movies switch still hides the tile when the
    // remote config turns "movies" off.
    val tiles = HOME_TILES.filter { (key, tile) ->
        (sections[key] ?: (key == "movienet")) && when (tile.route) {
            "MOVIES" -> config.enabled("movies")
            "SERIES" -> config.enabled("series")
            "SPORTS" -> config.enabled("sportsHub")
            else -> true
        }
    }.map { it.second }
    val showNew = sections["newreleases"] ?: false
    // produceState keeps its last value when the producer returns early, so with no credentials or
    // the row switched off the earlier list stays, and only the showNew check below hides it.
    val newItems by produceState(emptyList<HomeNewItem>(), creds, catalogBase.value, showNew, parentalUnlocked) {
        val c = creds ?: return@produceState
        if (!showNew) return@produceState
        // Newest first; a catalogue that cannot be read leaves the row out. While locked, the titles of the
        // adult categories stay out, as in Movies and Series.
        value = runCatching {
            val newest = WelriNoCatalog.MovieFilter(sort = "year")
            val base = catalogBase.value
            val adultMovies = if (parentalUnlocked) emptySet() else adultTitleIds(c, base, series = false)
            val adultSeries = if (parentalUnlocked) emptySet() else adultTitleIds(c, base, series = true)
            val movies = WelriNoCatalog.movies(c.first, c.second, "", newest, base).filter { it.id !in adultMovies }.take(15)
            val series = WelriNoCatalog.seriesList(c.first, c.second, "", newest, base).filter { it.id !in adultSeries }.take(15)
            movies.map { HomeNewItem(it.name, it.icon, false, movie = it) } +
                series.map { HomeNewItem(it.name, it.icon, true, series = it) }
        }.getOrDefault(emptyList())
    }
    // Recomputed when the filtered channels or the saved sections change, on the default
    // dispatcher.
    val sportRows by produceState(emptyList<Pair<String, List<ChannelEntity>>>(), channels.value, sections) {
        value = withContext(Dispatchers.Default) { liveHomeSportLists(channels, homeSections) }
    }
    // Position in the recents list; channels never watched come after, in playlist order.
    val liveChannels = remember(channels.value, recents) {
        // Maps each channel key to its index in recents. For example, recents [A, B] give A→0 and
        // B→1. If a key repeats, toMap keeps the later index.
        val rank = recents.mapIndexed { i, r -> r.channelKey to i }.toMap()
        // Only the first 30 channels after ranking make up the Live Channels row.
        channels.value.sortedWith(WatchRankComparator(rank)).take(30)
    }
    val favChannels = remember(favorites) {
        favorites.mapIndexed { i, f ->
            ChannelEntity(playlistId = -1L, channelKey = f.channelKey, name = f.name, streamUrl = f.streamUrl,
                logoUrl = f.logoUrl, tvgId = f.tvgId, orderIndex = i)
        }.distinctBy { it.channelKey }
    }
    val recentChannels = remember(recents) {
        recents.mapIndexed { i, r ->
            ChannelEntity(playlistId = -1L, channelKey = r.channelKey, name = r.name, streamUrl = r.streamUrl,
                logoUrl = r.logoUrl, tvgId = r.tvgId, orderIndex = i)
        }
    }

    // Row order on screen follows the order of these blocks: tiles, continue watching, favorites,
    // new releases, recently watched, sport feeds, then live channels.
    LazyColumn(Modifier.fillMaxSize().background(brandBg), contentPadding = PaddingValues(vertical = 16.dp)) {
        if (tiles.isNotEmpty()) item(key = "tiles") {
            LazyRow(contentPadding = PaddingValues(horizontal = 20.dp), horizontalArrangement = Arrangement.spacedBy(14.dp)) {
                items(tiles, key = { it.label }) { tile ->
                    ShellTileCard(tile) {
                        // Routes listed in SHELL_TABS, such as "MOVIENET", switch the shell's tab
                        // in place. Others, such as "ppv" or "multiview", push a navigation route.
                        if (tile.route in SHELL_TABS) onTabSelect(tile.route) else nav.navigate(tile.route)
                    }
                }
            }
        }
        // Continue Watching is off unless its switch was saved as on.
        if ((sections["continue"] ?: false) && continueWatching.isNotEmpty()) homeRow("continue", "Continue Watching") {
            items(continueWatching, key = { it.key }) { r ->
                val pct = if (r.durationMs > 0) (r.positionMs * 100 / r.durationMs).toInt() else 0
                Box(Modifier.width(130.dp)) {
                    PosterCard(r.name, r.icon, if (pct > 0) "$pct%" else "") {
                        vm.playResume(r)
                        nav.navigate("player")
                    }
                }
            }
        }
        if ((sections["favorites"] ?: false) && favChannels.isNotEmpty()) homeRow("favorites", "Favorites") {
            channelItems(favChannels) { i -> onChannelSelected(vm, favChannels, i, nav) }
        }
        if (showNew && newItems.isNotEmpty()) homeRow("new", "New Releases") {
            // The "s" or "m" prefix keeps a movie and a series with the same id from sharing a key
            // in the row.
            items(newItems, key = { (if (it.isSeries) "s" else "m") + (it.series?.id ?: it.movie?.id) }) { item ->
                Box(Modifier.width(130.dp)) {
                    PosterCard(item.name, item.icon, "") {
                        // Only the row's movies are handed to the player, starting at the clicked
                        // one, so next and previous step through the movies of this row and skip
                        // its series.
                        val movies = newItems.mapNotNull { it.movie }
                        val c = creds
                        when {
                            item.movie != null -> {
                                vm.playMovies(movies, movies.indexOf(item.movie), "New Releases")
                                nav.navigate("player")
                            }
                            // Series loading suspends, so it runs in the remembered scope, which
                            // is cancelled when this screen leaves composition. Without
                            // credentials the click does nothing.
                            item.series != null && c != null ->
                                scope.launch { loadLiveHomeNewReleases(vm, nav, c, item.series, catalogBase) }
                        }
                    }
                }
            }
        }
        if (recentChannels.isNotEmpty()) homeRow("recent", "Recently Watched") {
            channelItems(recentChannels) { i -> onChannelSelected(vm, recentChannels, i, nav) }
        }
        // Each sport row's key starts with "sport-" so it cannot clash with the fixed row keys in
        // the same column. The titles in SPORT_FEEDS are distinct.
        sportRows.forEach { (title, list) ->
            homeRow("sport-$title", title) { channelItems(list) { i -> onChannelSelected(vm, list, i, nav) } }
        }
        if (liveChannels.isNotEmpty()) homeRow("live", "Live Channels") {
            channelItems(liveChannels) { i -> onChannelSelected(vm, liveChannels, i, nav) }
        }
    }
}

/** Plays [list] from [index] and opens the player; the channel counts as watched. */
internal fun onChannelSelected(vm: AppViewModel, list: List<ChannelEntity>, index: Int, nav: NavController) {
    // The channel is recorded as recent before playback starts, then the player route opens on
    // top.
    vm.recordRecent(list[index])
    vm.play(list, index)
    nav.navigate("player")
}

/**
 * Wraps a titled horizontal row as one item of the outer list, so the vertical list scrolls whole
 * rows while each row scrolls sideways on its own.
 */
private fun LazyListScope.homeRow(key: String, title: String, content: LazyListScope.() -> Unit) {
    item(key = key) {
        Column(Modifier.padding(top = 18.dp)) {
            Text(title, color = brandWhite, fontSize = 18.sp, fontWeight = FontWeight.Bold,
                modifier = Modifier.padding(start = 20.dp, bottom = 8.dp))
            LazyRow(contentPadding = PaddingValues(horizontal = 20.dp), horizontalArrangement = Arrangement.spacedBy(12.dp), content = content)
        }
    }
}

private fun LazyListScope.channelItems(list: List<ChannelEntity>, onClick: (Int) -> Unit) {
    // The index passed to onClick is the card's position in the list, which onChannelSelected uses
    // to start playback from that channel.
    itemsIndexed(list, key = { _, ch -> ch.channelKey + ch.id }) { i, ch ->
        val (focusMod, focused) = rememberFocusBorder()
        // Clip comes before border and background so both follow the rounded corners. Clickable
        // comes before the inner padding so the whole card, padding included, takes the click.
        Column(
            focusMod.width(150.dp).clip(RoundedCornerShape(10.dp))
                .border(2.dp, if (focused) focusRing else Color.Transparent, RoundedCornerShape(10.dp))
                .background(brandSurface).clickable { onClick(i) }.padding(10.dp),
        ) {
            // A black box of fixed height gives every logo the same frame, whatever the logo's own
            // shape.
            Box(Modifier.fillMaxWidth().height(70.dp).clip(RoundedCornerShape(6.dp)).background(Color.Black),
                contentAlignment = Alignment.Center) {
                ChannelLogo(ch.logoUrl, Modifier.fillMaxSize().padding(6.dp))
            }
            Text(ch.name, color = brandWhite, fontSize = 13.sp, maxLines = 2, overflow = TextOverflow.Ellipsis,
                modifier = Modifier.padding(top = 6.dp))
        }
    }
}

/**
 * Fixed 170 by 100 size and a one-line label keep every tile the same size in the row.
 */
@Composable
private fun ShellTileCard(tile: ShellTile, onClick: () -> Unit) {
    Card(
        onClick = onClick,
        modifier = Modifier.width(170.dp).height(100.dp),
        colors = CardDefaults.cardColors(containerColor = brandRed),
    ) {
        Column(Modifier.fillMaxSize().padding(14.dp), verticalArrangement = Arrangement.Center) {
            Icon(tile.icon, null, Modifier.size(30.dp), tint = brandWhite)
            Text(tile.label, Modifier.padding(top = 8.dp), color = brandWhite, fontSize = 16.sp,
                fontWeight = FontWeight.Bold, maxLines = 1)
        }
    }
}
