/*
 * Maps each Preferences snapshot from the upstream flow to the stored accent string, emitting once
 * per snapshot even when only other keys changed.
 */
package com.welrino.player.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AccentFlow(
    private val upstream: Flow<Preferences>,
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        // Each collect starts its own upstream collection, wrapping the caller's collector.
        upstream.collect(Collector(collector))
    }

    private class Collector(
        private val downstream: FlowCollector<String>,
    ) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            // A missing key yields "RED", so collectors always receive a non-null value.
            downstream.emit(value[SettingsStore.Keys.ACCENT] ?: "RED")
        }
    }
}
