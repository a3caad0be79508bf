/*
 * Renders one row of a lazy list of catalog categories: the list calls the instance with an index,
 * which takes that category and shows its name in a PickerRow with an empty subtitle. A click runs
 * an OpenSeriesCatAction given the category, coroutine scope, credential and catalog-base states,
 * and the open-category, loading and series-list states.
 */
package com.welrino.player.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.welrino.player.data.network.WelriNoCatalog
import com.welrino.player.ui.components.PickerRow

internal class CatPickerContent(
    private val items: List<WelriNoCatalog.Cat>,
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val creds: State<Pair<String, String>?>,
    private val catalogBase: State<String>,
    private val openSCat: MutableState<WelriNoCatalog.Cat?>,
    private val loadingSeries: MutableState<Boolean>,
    private val seriesItems: MutableState<List<WelriNoCatalog.Series>>,
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
        val item = items[index]
        PickerRow(
            label = item.name,
            sub = "",
            onClick = remember(item, scope, creds, catalogBase) {
                // The action is rebuilt only when item, scope or either State object changes; the
                // three mutable states are captured when it is built.
                OpenSeriesCatAction(item, scope, openSCat, loadingSeries, creds, catalogBase, seriesItems)
            },
        )
    }
}
