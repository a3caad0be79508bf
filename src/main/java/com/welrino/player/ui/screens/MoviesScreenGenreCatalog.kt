/*
 * Fetches the movie list for one catalog category by passing the credentials, the category id, and
 * the values that the filter and catalog base state hold at call time to WelriNoCatalog.movies.
 */
package com.welrino.player.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.welrino.player.data.network.WelriNoCatalog

internal suspend fun loadGenreCatalog(username: String,
                                      password: String,
                                      cat: WelriNoCatalog.Cat,
                                      activeFilter: MutableState<WelriNoCatalog.MovieFilter>,
                                      catalogBase: State<String>
): List<WelriNoCatalog.Movie> =
    WelriNoCatalog.movies(
        username,
        password,
        cat.id,
        activeFilter.value,
        catalogBase.value,
    )
