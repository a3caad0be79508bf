/*
 * Parses each emitted hidden-series string through the view model and pushes the resulting ids
 * into the catalog.
 */
package com.welrino.player.ui

import com.welrino.player.data.network.WelriNoCatalog
import kotlinx.coroutines.flow.FlowCollector

class HiddenSeriesIdsCollector(private val model: AppViewModel) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        WelriNoCatalog.setHiddenSeriesIds(model.parseHiddenIds(value))
    }
}
