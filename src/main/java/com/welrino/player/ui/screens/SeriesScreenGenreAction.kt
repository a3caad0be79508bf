/*
 * Binds one genre to the series screen's scope, shared state holders, category list and
 * credentials, so that a plain click action can call openGenre with all of them. The holders are
 * passed as objects rather than values, so openGenre reads and writes the live screen state.
 */
package com.welrino.player.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.welrino.player.data.network.WelriNoCatalog
import kotlinx.coroutines.CoroutineScope

/**
 * No work happens at construction; everything is deferred until the action is invoked.
 */
internal class SeriesScreenGenreAction(private val genre: MovieGenre, private val scope: CoroutineScope, private val genreDelegate: MutableState<String?>, private val modeDelegate: MutableState<String>, private val loadingDelegate: MutableState<Boolean>, private val listDelegate: MutableState<List<WelriNoCatalog.Series>>, private val queryDelegate: MutableState<String>, private val categories: List<WelriNoCatalog.Cat>, private val user: String, private val pass: String, private val filterDelegate: MutableState<WelriNoCatalog.MovieFilter>, private val catalogBaseDelegate: State<String?>) : () -> Unit {
    /**
     * Named arguments map the Delegate fields onto openGenre's shorter parameter names, so adding
     * a parameter there means adding a field here.
     */
    override fun invoke(): Unit = openGenre(
        scope = scope,
        genreD = genreDelegate,
        modeD = modeDelegate,
        loadingD = loadingDelegate,
        listD = listDelegate,
        queryD = queryDelegate,
        categories = categories,
        user = user,
        pass = pass,
        filterD = filterDelegate,
        catalogBaseD = catalogBaseDelegate,
        genre = genre
    )
}
