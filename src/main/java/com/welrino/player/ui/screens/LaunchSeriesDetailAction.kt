/*
 * Records the current query, then fetches details for one series inside the given coroutine scope
 * and stores them in the shared detail state. Credentials and the catalog base are read when the
 * action runs, not when it is built.
 */
package com.welrino.player.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.welrino.player.data.network.WelriNoCatalog
import com.welrino.player.ui.AppViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class LaunchSeriesDetailAction(
    private val vm: AppViewModel,
    private val scope: CoroutineScope,
    private val creds: State<Pair<String, String>?>,
    private val query: MutableState<String>,
    private val series: WelriNoCatalog.Series,
    private val catalogBase: State<String>,
    private val detail: MutableState<WelriNoCatalog.SeriesDetail?>,
) : () -> Unit {
    override fun invoke() {
        // Without credentials, nothing happens, not even recording the search.
        val c = creds.value ?: return
        vm.recordSearch(query.value)
        scope.launch {
            val d = WelriNoCatalog.seriesInfo(c.first, c.second, series.id, catalogBase.value)
            // A result with no seasons leaves the previous detail value unchanged.
            if (d.seasons.isNotEmpty()) detail.value = d
        }
    }
}
