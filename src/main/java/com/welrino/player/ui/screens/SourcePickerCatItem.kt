package com.welrino.player.ui.screens

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.foundation.lazy.LazyItemScope
import com.welrino.player.data.network.WelriNoCatalog
import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineScope

class SourcePickerCatItem(
    private val items: List<WelriNoCatalog.Cat>,
    private val scope: CoroutineScope,
    private val creds: State<*>,
    private val catalogBase: State<*>,
    private val openCat: MutableState<WelriNoCatalog.Cat?>,
    private val loadingMovies: MutableState<Boolean>,
    private val movies: MutableState<List<WelriNoCatalog.Movie>?>,
) : Lambda<Unit>(
    arity = 4
), Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        itemScope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        // The click lambda below captures this category value rather than the index.
        val cat: WelriNoCatalog.Cat = items.get(index)
        // A click hands this category and the shared scope and state holders to catClickAction.
        val onClick: () -> Unit = {
            catClickAction(
                cat,
                scope,
                openCat,
                loadingMovies,
                creds,
                catalogBase,
                movies,
            )
        }
        // Categories carry no subtitle, so an empty string is passed.
        PickerRow(
            title = cat.name,
            subtitle = "",
            onClick = onClick,
        )
    }
}
