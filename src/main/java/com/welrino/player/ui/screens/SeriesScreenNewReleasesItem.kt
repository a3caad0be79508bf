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
 * Grid tile that opens New Releases. It carries the state holders themselves rather than their
 * values, so the click works on current state.
 */
internal class SeriesScreenNewReleasesItem(private val scope: CoroutineScope, private val user: String, private val pass: String, private val catalogBaseDelegate: State<String?>, private val genreDelegate: MutableState<String?>, private val selectedCatDelegate: MutableState<WelriNoCatalog.Cat?>, private val modeDelegate: MutableState<String>, private val loadingDelegate: MutableState<Boolean>, private val listDelegate: MutableState<List<WelriNoCatalog.Series>>, private val queryDelegate: MutableState<String>, private val filterDelegate: MutableState<WelriNoCatalog.MovieFilter>) : @Composable (LazyGridItemScope) -> Unit {
    @Composable
    override fun invoke(
        item: LazyGridItemScope
    ) {
                GenreTile(
                    "🆕",
                    "New Releases",
                    R.drawable.ic_g_newrelease,
                    remember(scope, user, pass, catalogBaseDelegate) {
                        {
                            // Only scope, credentials and catalogBaseDelegate rebuild this lambda.
                            // The other holders are read through whenever it runs.
                            openNew(
                                scope = scope,
                                genreD = genreDelegate,
                                modeD = modeDelegate,
                                selectedD = selectedCatDelegate,
                                loadingD = loadingDelegate,
                                listD = listDelegate,
                                queryD = queryDelegate,
                                user = user,
                                pass = pass,
                                catalogBaseD = catalogBaseDelegate,
                                filterD = filterDelegate
                            )
                        }
                    }
                )
    }
}
