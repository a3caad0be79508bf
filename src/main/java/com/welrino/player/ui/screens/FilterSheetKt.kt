/*
 * Shows a full-screen filter dialog that edits a catalog movie filter locally and returns it only
 * when Apply is pressed. FilterSheet copies each field of current into its own remembered state,
 * and tapping a chip changes those states. Apply packs the states into a new MovieFilter and
 * passes it to onApply, while the close cross calls only onDismiss. Chip, RowScroll and
 * SectionLabel give every section the same look. Throughout, an empty string or 0 means a field is
 * unset, and a single year and a decade range are kept mutually exclusive.
 */
package com.welrino.player.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.welrino.player.data.network.WelriNoCatalog
import com.welrino.player.ui.theme.BrandMuted
import com.welrino.player.ui.theme.BrandRed
import com.welrino.player.ui.theme.BrandSurface2
import com.welrino.player.ui.theme.BrandWhite

/**
 * Clip comes before background so the colour fills only the rounded shape. Clickable comes before
 * padding so the whole padded area takes taps.
 */
@Composable
private fun Chip(text: String, selected: Boolean, onClick: () -> Unit) {
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(16.dp))
            .background(if (selected) BrandRed else BrandSurface2)
            .clickable { onClick() }
            .padding(horizontal = 14.dp, vertical = 8.dp),
    ) {
        Text(
            text,
            color = BrandWhite,
            fontSize = 13.sp,
            fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
        )
    }
}

/**
 * Lays its children out in one line that scrolls sideways with its own remembered scroll state, so
 * long option sets never wrap.
 */
@Composable
private fun RowScroll(content: @Composable () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        content()
    }
}

@Composable
private fun SectionLabel(text: String) {
    Text(text, color = BrandWhite, fontSize = 15.sp, fontWeight = FontWeight.Bold)
}

/**
 * Filter dialog: sort, genre, country, rating, score and year.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun FilterSheet(
    options: WelriNoCatalog.FilterOptions,
    current: WelriNoCatalog.MovieFilter,
    onApply: (WelriNoCatalog.MovieFilter) -> Unit,
    onDismiss: () -> Unit,
    /** true shows TV ratings, false movie ratings. */
    showTvRatings: Boolean = false,
) {
    // Each state is seeded from current on first composition only. Remember has no key, so passing
    // a different current later does not reset edits while the dialog stays composed.
    var sort by remember { mutableStateOf(current.sort) }
    var genre by remember { mutableStateOf(current.genre) }
    var country by remember { mutableStateOf(current.country) }
    var year by remember { mutableStateOf(current.year) }
    var yearMin by remember { mutableStateOf(current.yearMin) }
    var yearMax by remember { mutableStateOf(current.yearMax) }
    var scoreMin by remember { mutableStateOf(current.scoreMin) }
    var rating by remember { mutableStateOf(current.rating) }

    // Offers at most the eleven newest years. For example, a yearMin of 1950 and a yearMax of 2024
    // give 2024 down to 2014, and a yearMin of 2020 gives 2024 down to 2020. If yearMin is above
    // yearMax the list is empty.
    val years = (options.yearMax downTo maxOf(options.yearMin, options.yearMax - 10)).toList()
    // (label, yearMin, yearMax)
    val decades = listOf(
        Triple("2010-2015", 2010, 2015), Triple("2000-2009", 2000, 2009),
        Triple("1990-1999", 1990, 1999), Triple("1980-1989", 1980, 1989),
        Triple("1970-1979", 1970, 1979), Triple("1960-1969", 1960, 1969),
        Triple("Before 1960", 1, 1959),
    )
    // Maps each minimum score to its label, with 0.0 meaning no minimum. Chips are matched with
    // ==, so a scoreMin outside this list leaves no score chip lit.
    val scores = listOf(0.0 to "Any", 5.0 to "5+", 6.0 to "6+", 7.0 to "7+", 8.0 to "8+", 9.0 to "9+")

    // Turning off the platform default width lets the column below cover the whole screen.
    Dialog(onDismissRequest = onDismiss, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        Column(
            Modifier
                .fillMaxSize()
                .background(Color(0xF2000000))
                .padding(20.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(14.dp),
        ) {
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text("Filter", color = BrandWhite, fontSize = 26.sp, fontWeight = FontWeight.Bold)
                // The cross leaves the edited states unsent, just like a back press or a tap
                // outside.
                Text("\u2715", color = BrandMuted, fontSize = 24.sp, modifier = Modifier.clickable { onDismiss() }.padding(6.dp))
            }

            SectionLabel("Sort by")
            RowScroll {
                // Each sort entry is a (value, label) pair. Tapping a lit sort chip keeps it lit,
                // unlike the toggling genre chips.
                options.sort.forEach { (v, label) -> Chip(label, sort == v) { sort = v } }
            }

            SectionLabel("Genre")
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // All is lit for any blank genre, including whitespace, and tapping it stores the
                // empty string.
                Chip("All", genre.isBlank()) { genre = "" }
                // Tapping the lit genre clears it back to empty, so at most one genre is ever
                // chosen.
                options.genres.forEach { g -> Chip(g, genre == g) { genre = if (genre == g) "" else g } }
            }

            // When there are no countries the section is hidden, but country still keeps whatever
            // value came from current.
            if (options.countries.isNotEmpty()) {
                SectionLabel("Country")
                FlowRow(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    Chip("All", country.isBlank()) { country = "" }
                    options.countries.forEach { c -> Chip(c, country == c) { country = if (country == c) "" else c } }
                }
            }

            // One rating list: TV ratings or movie ratings.
            val ratingList = if (showTvRatings) options.tvRatings else options.movieRatings
            // Both lists share the single rating state, so a rating copied from current stays set
            // even if the shown list lacks it.
            if (ratingList.isNotEmpty()) {
                SectionLabel(if (showTvRatings) "TV rating" else "Movie rating")
                RowScroll {
                    Chip("Any", rating.isBlank()) { rating = "" }
                    ratingList.forEach { r -> Chip(r, rating == r) { rating = if (rating == r) "" else r } }
                }
            }

            SectionLabel("Rating (score)")
            RowScroll {
                // Score chips do not toggle off; Any is the way back to 0.0.
                scores.forEach { (v, label) -> Chip(label, scoreMin == v) { scoreMin = v } }
            }

            SectionLabel("Year")
            RowScroll {
                // Any is lit only when the year and both range bounds are 0, and tapping it zeroes
                // all three.
                Chip("Any", year == 0 && yearMin == 0 && yearMax == 0) { year = 0; yearMin = 0; yearMax = 0 }
                // Picking a year clears any decade range. Tapping the same year again sets it back
                // to 0, so tapping 2020 twice leaves year at 0.
                years.forEach { y -> Chip(y.toString(), year == y) { year = if (year == y) 0 else y; yearMin = 0; yearMax = 0 } }
            }
            RowScroll {
                decades.forEach { (label, mn, mx) ->
                    val selected = yearMin == mn && yearMax == mx
                    Chip(label, selected) {
                        // Tapping the lit decade clears the range, while choosing another decade
                        // sets the range and drops the single year.
                        if (selected) { yearMin = 0; yearMax = 0 }
                        else { yearMin = mn; yearMax = mx; year = 0 }
                    }
                }
            }

            Row(Modifier.fillMaxWidth().padding(top = 8.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                // Reset clears only the local states; nothing reaches the caller until Apply.
                OutlinedButton(
                    onClick = {
                        sort = ""; genre = ""; country = ""; year = 0; yearMin = 0; yearMax = 0
                        scoreMin = 0.0; rating = ""
                    },
                    modifier = Modifier.weight(1f),
                ) { Text("Reset", color = BrandWhite) }
                // The arguments are positional, so their order must follow MovieFilter's parameter
                // order. Note that year sits before scoreMin and the range bounds come last. The
                // sheet itself does not call onDismiss here.
                Button(
                    onClick = {
                        onApply(WelriNoCatalog.MovieFilter(sort, genre, country, year, scoreMin, rating, yearMin, yearMax))
                    },
                    modifier = Modifier.weight(1f),
                ) { Text("Apply", color = BrandWhite) }
            }
        }
    }
}
