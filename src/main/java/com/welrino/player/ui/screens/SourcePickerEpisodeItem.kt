/*
 * Renders one episode row from a pair of season and episode, and wires its click to
 * EpisodePickAction with onPick.
 */
package com.welrino.player.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyItemScope
import com.welrino.player.data.network.WelriNoCatalog
import com.welrino.player.ui.components.PickerRow

internal class SourcePickerEpisodeItem(
    private val items: List<Pair<String, WelriNoCatalog.Episode>>,
    private val onPick: (PaneSource) -> Unit,
) {
    @Composable
    operator fun invoke(
        itemScope: LazyItemScope,
        index: Int,
    ) {
        val (season: String, ep: WelriNoCatalog.Episode) = items.get(index)
        // With season "2" and title "Pilot", the label reads "S2 · Pilot"; the season string is
        // inserted exactly as stored.
        val title = "S$season · ${ep.title}"
        val onClick = EpisodePickAction(onPick, ep)
        PickerRow(
            label = title,
            sub = "",
            onClick = onClick,
        )
    }
}
