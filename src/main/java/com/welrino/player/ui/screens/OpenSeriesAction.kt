/*
 * Click handler that opens one series: it marks the series open, raises the loading flag and
 * clears any earlier detail before fetching that series' info in the given scope.
 */
package com.welrino.player.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.welrino.player.data.network.WelriNoCatalog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class OpenSeriesAction(private val series: WelriNoCatalog.Series, private val scope: CoroutineScope, private val openSeries: MutableState<WelriNoCatalog.Series?>, private val loadingEpisodes: MutableState<Boolean>, private val seriesDetail: MutableState<WelriNoCatalog.SeriesDetail?>, private val creds: State<Pair<String, String>?>, private val catalogBase: State<String>) : () -> Unit {
    override fun invoke() {
        openSeries.value = series
        loadingEpisodes.value = true
        // Clearing first keeps the previous series' episodes from showing while the new detail
        // loads.
        seriesDetail.value = null
        scope.launch {
            // Any failure, including missing credentials, leaves the detail empty.
            val detail = runCatching {
                WelriNoCatalog.seriesInfo(
                    creds.value!!.first,
                    creds.value!!.second,
                    series.id,
                    catalogBase.value
                )
            }.getOrNull()
            seriesDetail.value = detail
            // The flag drops only after the detail, or null on failure, is stored.
            loadingEpisodes.value = false
        }
    }
}
