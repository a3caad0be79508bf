package com.welrino.player.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.welrino.player.data.network.WelriNoCatalog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class OpenMovieCatAction(private val cat: WelriNoCatalog.Cat, private val scope: CoroutineScope, private val openCatDelegate: MutableState<WelriNoCatalog.Cat?>, private val loadingMoviesDelegate: MutableState<Boolean>, private val credsDelegate: State<Pair<String, String>?>, private val catalogBaseDelegate: State<String>, private val moviesDelegate: MutableState<List<WelriNoCatalog.Movie>>) : () -> Unit {
    override fun invoke() {
        setOpenMovieCat(openCatDelegate, cat)
        setLoadingMovies(loadingMoviesDelegate, true)
        scope.launch {
            // Any failure, including missing credentials, yields an empty list, which looks the
            // same as a category without movies.
            val list = runCatching {
                WelriNoCatalog.movies(
                    pickerCreds(credsDelegate)!!.first,
                    pickerCreds(credsDelegate)!!.second,
                    catId = cat.id,
                    catalogBase = pickerCatalogBase(catalogBaseDelegate)
                )
            }.getOrDefault(emptyList())
            // The list is stored before loading is cleared, so the flag ends only once the new
            // movies are set.
            setMovies(moviesDelegate, list)
            setLoadingMovies(loadingMoviesDelegate, false)
        }
    }
}
