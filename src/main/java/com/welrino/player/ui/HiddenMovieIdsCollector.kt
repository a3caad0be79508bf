/*
 * Parses each emitted hidden-movie string through the view model and pushes the resulting ids into
 * the catalog.
 */
package com.welrino.player.ui

import com.welrino.player.data.network.WelriNoCatalog
import kotlinx.coroutines.flow.FlowCollector

class HiddenMovieIdsCollector(private val model: AppViewModel) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        WelriNoCatalog.setHiddenMovieIds(model.parseHiddenIds(value))
    }
}
