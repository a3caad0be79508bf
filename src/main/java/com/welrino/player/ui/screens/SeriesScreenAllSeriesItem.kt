/*
 * Grid tile labelled All Series whose action switches the screen to category mode by setting mode
 * to "cats" and clearing the selected category.
 */
package com.welrino.player.ui.screens

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.welrino.player.R
import com.welrino.player.data.network.WelriNoCatalog
import com.welrino.player.ui.components.GenreTile

internal class SeriesScreenAllSeriesItem(private val modeDelegate: MutableState<String>, private val selectedCatDelegate: MutableState<WelriNoCatalog.Cat?>) : @Composable (LazyGridItemScope) -> Unit {
    @Composable
    override fun invoke(
        item: LazyGridItemScope
    ) {
                GenreTile(
                    "📺",
                    "All Series",
                    R.drawable.ic_g_allseries,
                    remember {
                        {
                            // The lambda is remembered without keys, which works because it writes
                            // through the MutableState holders rather than through captured
                            // values, so each click updates the current state.
                            modeDelegate.value = "cats"
                            selectedCatDelegate.value = null
                        }
                    }
                )
    }
}
