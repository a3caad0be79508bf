package com.welrino.player.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps the stored preferences to the limit of recent entries.
 */
class RecentLimitFlow(private val upstream: Flow<Preferences>) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        // Every upstream emission is converted with no filtering, so the same limit may be emitted
        // twice.
        upstream.collect(RecentLimitCollector(collector))
    }
}
