package com.welrino.player.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.welrino.player.data.network.WelriNoCatalog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class OpenSeriesAction(private val series: WelriNoCatalog.Series, private val scope: CoroutineScope, private val openSeriesDelegate: MutableState<WelriNoCatalog.Series?>, private val loadingEpisodesDelegate: MutableState<Boolean>, private val seriesDetailDelegate: MutableState<WelriNoCatalog.SeriesDetail?>, private val credsDelegate: State<Pair<String, String>?>, private val catalogBaseDelegate: State<String>) : () -> Unit {
    override fun invoke() {
        openSeriesDelegate.value = series
        loadingEpisodesDelegate.value = true
        // Clears the previous detail so a newly opened series never shows another series' episodes
        // while loading.
        seriesDetailDelegate.value = null
        scope.launch {
            // Any failure, including missing credentials, leaves the detail empty.
            val detail = runCatching {
                // The missing-credentials failure comes from the non-null assertions on the picker
                // credentials.
                WelriNoCatalog.seriesInfo(
                    credsDelegate.value!!.first,
                    credsDelegate.value!!.second,
                    series.id,
                    catalogBaseDelegate.value
                )
            }.getOrNull()
            // The detail is stored before loading is cleared, so the loading flag ends only once
            // the result or null is in place.
            seriesDetailDelegate.value = detail
            loadingEpisodesDelegate.value = false
        }
    }
}
