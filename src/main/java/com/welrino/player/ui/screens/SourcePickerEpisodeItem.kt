package com.welrino.player.ui.screens

import androidx.compose.runtime.Composer
import androidx.compose.foundation.lazy.LazyItemScope
import com.welrino.player.data.network.WelriNoCatalog
import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.Lambda

class SourcePickerEpisodeItem(
    private val items: List<Pair<String, WelriNoCatalog.Episode>>,
    private val onPick: (WelriNoCatalog.Episode) -> Unit,
) : Lambda<Unit>(
    arity = 4
), Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        itemScope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        // Each entry pairs a season label with one of its episodes.
        val (season: String, ep: WelriNoCatalog.Episode) = items.get(index)
        // For season "2" and episode title "Pilot", this gives "S2 · Pilot".
        val title = "S$season · ${ep.title}"
        val onClick = episodePickAction(onPick, ep)
        PickerRow(
            title = title,
            subtitle = "",
            onClick = onClick,
        )
    }
}
