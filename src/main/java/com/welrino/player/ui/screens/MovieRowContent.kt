/*
 * Renders a horizontal row of fixed-width poster cards for a movie list. Tapping a card records
 * the current query, hands the whole list plus the tapped position to the view model for playback,
 * and only then navigates to the player route.
 */
package com.welrino.player.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import com.welrino.player.data.network.WelriNoCatalog
import com.welrino.player.ui.AppViewModel
import com.welrino.player.ui.components.PosterCard

internal class MovieRowContent(
    private val movies: List<WelriNoCatalog.Movie>,
    private val vm: AppViewModel,
    private val nav: NavController,
    private val query: MutableState<String>,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(p1: LazyItemScope) {
        LazyRow(
            contentPadding = PaddingValues(vertical = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            items(movies) { m ->
                Box(Modifier.width(140.dp)) {
                    PosterCard(m.name, m.icon, m.rating) {
                        // The index is found by equality, so with duplicate equal movies at
                        // positions 2 and 5, tapping either starts playback at 2.
                        val index = movies.indexOf(m)
                        // The guard skips every step, including navigation, when indexOf returns
                        // -1.
                        if (index >= 0) {
                            vm.recordSearch(query.value)
                            vm.playMovies(movies, index)
                            nav.navigate("player")
                        }
                    }
                }
            }
        }
    }
}
