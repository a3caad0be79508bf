package com.welrino.player.ui.screens

import com.welrino.player.data.network.WelriNoCatalog
import com.welrino.player.ui.AppViewModel
import androidx.compose.runtime.State
import androidx.navigation.NavController
import kotlinx.coroutines.CoroutineScope

/** Fetch the series' info, flatten the episodes of all its seasons and play them as a "New Releases" list. */
internal suspend fun CoroutineScope.loadLiveHomeNewReleases(vm: AppViewModel, nav: NavController, cr: Pair<String, String>, series: WelriNoCatalog.Series, catalogBase: State<String>) {
    // Any failure from seriesInfo, including a network error, becomes null here, so the caller
    // sees nothing happen rather than an exception.
    val info = runCatching { WelriNoCatalog.seriesInfo(cr.first, cr.second, series.id, catalogBase.value) }.getOrNull()
    val eps = info?.seasons?.flatMap { it.episodes }.orEmpty()
    // With no episodes, neither playback nor navigation happens.
    if (eps.isNotEmpty()) {
        vm.playEpisodes(eps, 0, "New Releases")
        nav.navigate("player")
    }
}
