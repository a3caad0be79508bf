package com.welrino.player.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps the stored preferences to the time of the last command.
 */
class LastCommandAtFlow(private val upstream: Flow<Preferences>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        // One mapped value goes out per upstream emission, and the collector keeps no state
        // between emissions.
        upstream.collect(LastCommandAtCollector(collector))
    }
}
