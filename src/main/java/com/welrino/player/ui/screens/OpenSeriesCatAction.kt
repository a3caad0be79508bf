/*
 * Click handler that opens a series category: it marks the category open and sets the loading
 * flag, then fetches that category's series list in the given scope and publishes it.
 */
package com.welrino.player.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.welrino.player.data.network.WelriNoCatalog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class OpenSeriesCatAction(private val cat: WelriNoCatalog.Cat, private val scope: CoroutineScope, private val openSCatDelegate: MutableState<WelriNoCatalog.Cat?>, private val loadingSeriesDelegate: MutableState<Boolean>, private val credsDelegate: State<Pair<String, String>?>, private val catalogBaseDelegate: State<String>, private val seriesItemsDelegate: MutableState<List<WelriNoCatalog.Series>>) : () -> Unit {
    override fun invoke() {
        openSCatDelegate.value = cat
        loadingSeriesDelegate.value = true
        scope.launch {
            // A failed fetch, or null credentials tripping the !!, yields an empty list instead of
            // an exception.
            val items = runCatching {
                WelriNoCatalog.seriesList(
                    credsDelegate.value!!.first,
                    credsDelegate.value!!.second,
                    catId = cat.id,
                    catalogBase = catalogBaseDelegate.value
                )
            }.getOrDefault(emptyList())
            // The previous list stays visible until this assignment replaces it.
            seriesItemsDelegate.value = items
            loadingSeriesDelegate.value = false
        }
    }
}
