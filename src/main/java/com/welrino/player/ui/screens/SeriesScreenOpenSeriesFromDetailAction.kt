/*
 * Click action that opens one series by calling openSeries with the screen's scope, loading flag,
 * credentials, catalog base holder and detail holder.
 */
package com.welrino.player.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.welrino.player.data.network.WelriNoCatalog
import kotlinx.coroutines.CoroutineScope

/**
 * It forwards exactly the same arguments as SeriesScreenOpenSeriesFromListAction, so the two
 * differ only in field names.
 */
internal class SeriesScreenOpenSeriesFromDetailAction(private val series: WelriNoCatalog.Series, private val scope: CoroutineScope, private val loading: MutableState<Boolean>, private val user: String, private val pass: String, private val catalogBase: State<String?>, private val detail: MutableState<WelriNoCatalog.SeriesDetail?>) : () -> Unit {
    override fun invoke(): Unit = openSeries(
        scope = scope,
        loadingD = loading,
        user = user,
        pass = pass,
        catalogBaseD = catalogBase,
        detailD = detail,
        s = series
    )
}
