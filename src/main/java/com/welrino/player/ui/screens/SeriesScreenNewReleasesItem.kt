/*
 * Grid tile labelled New Releases whose action calls openNew with the screen's coroutine scope,
 * credentials, catalog base and the mutable holders for genre, mode, selected category, loading
 * flag, series list, query and filter. Unlike the genre action, it passes the selected-category
 * holder and no category list.
 */
package com.welrino.player.ui.screens

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.welrino.player.R
import com.welrino.player.data.network.WelriNoCatalog
import com.welrino.player.ui.components.GenreTile
import kotlinx.coroutines.CoroutineScope

/**
 * Each state argument is a holder object, so openNew can both read the current values and write
 * new ones back to the screen.
 */
internal class SeriesScreenNewReleasesItem(private val scope: CoroutineScope, private val user: String, private val pass: String, private val catalogBase: State<String?>, private val genre: MutableState<String?>, private val selectedCat: MutableState<WelriNoCatalog.Cat?>, private val mode: MutableState<String>, private val loading: MutableState<Boolean>, private val list: MutableState<List<WelriNoCatalog.Series>>, private val query: MutableState<String>, private val filter: MutableState<WelriNoCatalog.MovieFilter>) : @Composable (LazyGridItemScope) -> Unit {
    @Composable
    override fun invoke(
        item: LazyGridItemScope
    ) {
                // catalogBase is a remember key as a State object, not as its value, so a change
                // in the base value leaves this lambda in place; openNew reads the value through
                // the holder when it runs.
                GenreTile(
                    "🆕",
                    "New Releases",
                    R.drawable.ic_g_newrelease,
                    remember(scope, user, pass, catalogBase) {
                        {
                            // Only scope, credentials and catalogBase rebuild this lambda.
                            // The other holders are read through whenever it runs.
                            openNew(
                                scope = scope,
                                genreD = genre,
                                modeD = mode,
                                selectedD = selectedCat,
                                loadingD = loading,
                                listD = list,
                                queryD = query,
                                user = user,
                                pass = pass,
                                catalogBaseD = catalogBase,
                                filterD = filter
                            )
                        }
                    }
                )
    }
}
