package com.welrino.player.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps the stored preferences to the serialized continue-watching list.
 */
class ContinueWatchingFlow(private val upstream: Flow<Preferences>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        // The collector is wrapped per collect call, mapping each preferences snapshot to one JSON
        // string.
        upstream.collect(ContinueWatchingCollector(collector))
    }
}
