/*
 * Shows a grid of sport tiles and, when one is tapped, turns that sport into a keyword list,
 * filters the view model's channels with it, and opens the TV Guide. The keyword list comes from
 * the remote config's sport rules when they are present, otherwise from the built-in table below.
 * Matched channels, the sport's label as title and the label as category are written onto the view
 * model before navigating to "live". Matching is a plain substring test on each channel's
 * lowercased name and group title.
 */
package com.welrino.player.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.welrino.player.R
import com.welrino.player.ui.AppViewModel
import com.welrino.player.ui.components.GenreTile
import com.welrino.player.ui.theme.brandBg
import com.welrino.player.ui.theme.brandMuted
import com.welrino.player.ui.theme.brandWhite

/**
 * Tile order in the grid follows this list. Labels here must match the cases in sportIconRes and
 * the keys of the config's sportsRules. "All Sports" has no keywords of its own because the click
 * handler handles it separately. Keywords are lowercase because they are compared against
 * lowercased text, and they match as substrings, so "ncaa" also matches a channel containing
 * "ncaaf".
 */
private val SPORTS = listOf(
    Sport("All Sports", "\uD83C\uDFC6", emptyList()),
    Sport("NFL", "\uD83C\uDFC8", listOf("nfl", "redzone", "red zone", "pro football", "sunday ticket", "monday night football", "sunday night football", "thursday night football")),
    Sport("College Football", "\uD83C\uDFC8", listOf("ncaaf", "cfb", "college football", "ncaa football", "sec network", "secn", "big ten", "big10", "btn", "acc network", "accn", "espnu", "espn u", "pac-12", "pac 12", "big 12", "longhorn")),
    Sport("Basketball", "\uD83C\uDFC0", listOf("nba", "basketball", "wnba", "ncaab")),
    Sport("Baseball", "\u26BE", listOf("mlb", "baseball")),
    Sport("Hockey", "\uD83C\uDFD2", listOf("nhl", "hockey")),
    Sport("Soccer", "\u26BD", listOf("soccer", "futbol", "la liga", "premier league", "uefa", "mls", "epl", "bundesliga", "serie a", "champions league")),
    Sport("Golf", "\u26F3", listOf("golf", "pga", "lpga")),
    Sport("Tennis", "\uD83C\uDFBE", listOf("tennis", "atp", "wta")),
    Sport("Motorsports", "\uD83C\uDFCE\uFE0F", listOf("nascar", "formula", "f1", "motogp", "racing", "motor")),
    Sport("Combat Sports", "\uD83E\uDD4A", listOf("ufc", "boxing", "mma", "wrestling", "wwe", "fight", "bellator")),
    Sport("College Sports", "\uD83C\uDF93", listOf("college", "ncaa", "cfb", "ncaab")),
    Sport("Sports Channels", "\uD83D\uDCFA", listOf("sport", "espn", "fox sports", "bein", "dazn", "sky sport", "tsn", "nbc sports")),
)

// Union of every sport's keywords, used for "All Sports" when the config has no rules.
private val ALL_SPORT_KEYWORDS =
    (SPORTS.flatMap { it.keywords } + listOf("sport", "espn")).distinct()

// Sports → matching keywords. Like Genres, this opens the TV Guide with
// matching channels and sets `requestedCategory` to the chosen sport.
// Rules from the remote config take precedence over a sport's built-in
// keywords, which are used when the config has none for that sport.
@Composable
fun SportsScreen(vm: AppViewModel, nav: NavController) {
    // These are delegated state, so the click lambda reads whatever channels and config are
    // current when the tile is tapped.
    val channels by vm.channels.collectAsState()
    val cfg by vm.config.collectAsState()
    Column(
        Modifier.fillMaxSize().background(brandBg).padding(24.dp),
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
        Text("\uD83C\uDFC6  SPORTS", color = brandWhite, fontSize = 30.sp, fontWeight = FontWeight.Bold)
        Text("Pick a sport — it opens in the TV Guide.", color = brandMuted, fontSize = 15.sp, modifier = Modifier.padding(top = 6.dp))
        // Fits as many columns of at least 190dp as the width allows.
        LazyVerticalGrid(
            columns = GridCells.Adaptive(190.dp),
            modifier = Modifier.fillMaxSize().padding(top = 20.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp), horizontalArrangement = Arrangement.spacedBy(14.dp)
        ) {
            items(SPORTS) { sport ->
                GenreTile(sport.emoji, sport.label, icon = sportIconRes(sport.label)) {
                    // Prefer the remote config's rules for this sport; otherwise
                    // fall back to the built-in keywords so matches always happen.
                    val kws = when {
                        // If the config has any rules at all, "All Sports" uses only their
                        // deduplicated union and ignores the built-in lists. A missing or empty
                        // rule list for a single sport falls back to that sport's built-in
                        // keywords.
                        sport.label == "All Sports" -> if (cfg.sportsRules.isNotEmpty()) cfg.sportsRules.values.flatten().distinct() else ALL_SPORT_KEYWORDS
                        else -> cfg.sportsRules[sport.label].takeIf { !it.isNullOrEmpty() } ?: sport.keywords
                    }
                    // Keeps the view model's channel order. An empty keyword list matches nothing,
                    // because any() on an empty list is false.
                    val matched = channels
                        .filter { c -> channelMatches(c.name, c.groupTitle, kws) }
                    // All three requested fields are set before navigating.
                    vm.requestedGuideChannels = matched
                    vm.requestedGuideTitle = sport.label
                    vm.requestedCategory = sport.label
                    nav.navigate("live")
                }
            }
        }
    }
}

/**
 * Name and group are joined with a space before lowercasing. For example, name "Fox" and group
 * "Sports" give "fox sports", which matches the keyword "fox sports". Keywords themselves are not
 * lowercased, so a config rule containing capital letters never matches.
 */
private fun channelMatches(name: String, group: String, keywords: List<String>): Boolean {
    val hay = "$name $group".lowercase()
    return keywords.any { hay.contains(it) }
}

/**
 * Every label in SPORTS has a drawable here. Any other label yields null.
 */
private fun sportIconRes(label: String): Int? = when (label) {
    "NFL" -> R.drawable.ic_s_nfl
    "College Football" -> R.drawable.ic_s_collegefootball
    "Basketball" -> R.drawable.ic_s_basketball
    "Baseball" -> R.drawable.ic_s_baseball
    "Hockey" -> R.drawable.ic_s_hockey
    "Soccer" -> R.drawable.ic_s_soccer
    "Golf" -> R.drawable.ic_s_golf
    "Tennis" -> R.drawable.ic_s_tennis
    "Motorsports" -> R.drawable.ic_s_motorsports
    "Combat Sports" -> R.drawable.ic_s_combat
    "College Sports" -> R.drawable.ic_s_collegesports
    "Sports Channels" -> R.drawable.ic_s_sportschannels
    "All Sports" -> R.drawable.ic_s_allsports
    else -> null
}
