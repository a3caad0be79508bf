/*
 * Turns an upstream Preferences flow into a Long flow by passing each emission through a
 * SyncAtCollector that wraps the caller's collector.
 */
package com.welrino.player.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SyncAtFlow(
    private val upstream: Flow<Preferences>,
) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        upstream.collect(SyncAtCollector(collector))
    }
}
