/*
 * Projects each upstream Preferences snapshot onto the clock style string and forwards it, one
 * emission per snapshot, with no deduplication.
 */
package com.welrino.player.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ClockStyleFlow(
    private val upstream: Flow<Preferences>,
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(Collector(collector))
    }

    private class Collector(
        private val downstream: FlowCollector<String>,
    ) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            // An unset key produces an empty string rather than null.
            downstream.emit(value[SettingsStore.Keys.CLOCK_STYLE] ?: "")
        }
    }
}
