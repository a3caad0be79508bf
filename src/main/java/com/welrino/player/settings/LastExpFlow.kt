/*
 * Reads the LAST_EXP entry from every Preferences snapshot the upstream flow emits and passes it
 * straight to the downstream collector.
 */
package com.welrino.player.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LastExpFlow(
    private val upstream: Flow<Preferences>,
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        // Collection runs in the caller's coroutine and ends when upstream completes or the caller
        // is cancelled.
        upstream.collect(Collector(collector))
    }

    private class Collector(
        private val downstream: FlowCollector<String>,
    ) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            // A missing key maps to an empty string.
            downstream.emit(value[SettingsStore.Keys.LAST_EXP] ?: "")
        }
    }
}
