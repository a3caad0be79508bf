/*
 * Loads movie lists for several categories at once: each category gets its own async child inside
 * coroutineScope, and the results come back in the same order as the input list.
 */
package com.welrino.player.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.welrino.player.data.network.WelriNoCatalog
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

internal suspend fun loadGenreLists(matching: List<WelriNoCatalog.Cat>,
                                    username: String,
                                    password: String,
                                    activeFilter: MutableState<WelriNoCatalog.MovieFilter>,
                                    catalogBase: State<String>
): List<List<WelriNoCatalog.Movie>> = coroutineScope {
    // The deferreds are awaited in list order, so result i belongs to matching[i]; if any load
    // throws, coroutineScope cancels the other children and rethrows, and an empty input gives an
    // empty list.
    matching.map { cat ->
        async { loadGenreCatalog(username, password, cat, activeFilter, catalogBase) }
    }.map { it.await() }
}
