/*
 * Click handler that opens a movie category: it marks the category open and sets the loading flag
 * at once, then fetches that category's movies in the given scope and publishes them.
 */
package com.welrino.player.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.welrino.player.data.network.WelriNoCatalog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class OpenMovieCatAction(private val cat: WelriNoCatalog.Cat, private val scope: CoroutineScope, private val openCatDelegate: MutableState<WelriNoCatalog.Cat?>, private val loadingMoviesDelegate: MutableState<Boolean>, private val credsDelegate: State<Pair<String, String>?>, private val catalogBaseDelegate: State<String>, private val moviesDelegate: MutableState<List<WelriNoCatalog.Movie>>) : () -> Unit {
    override fun invoke() {
        openCatDelegate.value = cat
        loadingMoviesDelegate.value = true
        scope.launch {
            // Null credentials make the !! throw inside runCatching, so that, like any failed
            // fetch, ends as an empty list rather than a crash.
            val list = runCatching {
                WelriNoCatalog.movies(
                    credsDelegate.value!!.first,
                    credsDelegate.value!!.second,
                    catId = cat.id,
                    catalogBase = catalogBaseDelegate.value
                )
            }.getOrDefault(emptyList())
            // The previous category's movies stay visible until this assignment replaces them.
            moviesDelegate.value = list
            loadingMoviesDelegate.value = false
        }
    }
}
