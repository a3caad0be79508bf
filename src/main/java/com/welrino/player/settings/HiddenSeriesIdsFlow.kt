/*
 * Exposes the hidden series id string as a flow by passing each source preferences snapshot
 * through HiddenSeriesIdsCollector.
 */
package com.welrino.player.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class HiddenSeriesIdsFlow(private val source: Flow<Preferences>) :
    Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(HiddenSeriesIdsCollector(collector))
    }
}
