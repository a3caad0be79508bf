/*
 * Lays out a horizontally scrolling row of fixed-width poster cards, one per series in the list.
 * Each card's click handler is built by LaunchSeriesDetailAction from the view model, coroutine
 * scope, credentials, catalog base, query and detail states. Whatever happens on a click is done
 * there; this composable only wires those inputs to each card.
 */
package com.welrino.player.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.welrino.player.data.network.WelriNoCatalog
import com.welrino.player.ui.AppViewModel
import com.welrino.player.ui.components.PosterCard
import kotlinx.coroutines.CoroutineScope

/**
 * Horizontal row of series posters; selecting a poster runs the series
 * click action for it.
 */
@Composable
internal fun SeriesRowContent(
    series: List<WelriNoCatalog.Series>,
    creds: State<Pair<String, String>?>,
    vm: AppViewModel,
    scope: CoroutineScope,
    catalogBase: State<String>,
    query: MutableState<String>,
    detail: MutableState<WelriNoCatalog.SeriesDetail?>,
) {
    LazyRow(
        contentPadding = PaddingValues(horizontal = 4.dp, vertical = 1.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // Items are composed lazily as they scroll into view, and an empty series list leaves the
        // row blank.
        items(series) { s ->
            // The click action is remembered per poster, keyed on what it captures.
            val onClick = remember(creds, vm, scope, s, catalogBase) {
                // The State holders are handed over rather than their current values, so the
                // action can read them at the time it runs.
                LaunchSeriesDetailAction(vm, scope, creds, query, s, catalogBase, detail)
            }
            // The fixed 140dp width keeps every poster the same size whatever the title length,
            // and the subtitle is left empty.
            Box(
                modifier = Modifier.width(140.dp),
                contentAlignment = Alignment.Center,
                content = {
                    PosterCard(
                        title = s.name,
                        imageUrl = s.icon,
                        subtitle = "",
                        onClick = onClick,
                    )
                },
            )
        }
    }
}
