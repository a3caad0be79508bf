package com.welrino.player.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps the stored preferences to the seen "coming up" marker.
 */
class ComingUpSeenFlow(private val upstream: Flow<Preferences>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        // Each upstream emission yields one marker string, with no buffering or filtering added.
        upstream.collect(ComingUpSeenCollector(collector))
    }
}
