/*
 * Adapts a Preferences flow into a Long flow; collecting it wraps the caller's collector in a
 * LineupFetchedAtCollector, which parses the stored text.
 */
package com.welrino.player.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LineupFetchedAtFlow(private val upstream: Flow<Preferences>) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        upstream.collect(LineupFetchedAtCollector(collector))
    }
}
