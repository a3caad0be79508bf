/*
 * Exposes the stored buffer mode as a Flow<String> by wrapping the downstream collector, so each
 * upstream Preferences snapshot becomes one emission.
 */
package com.welrino.player.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BufferModeFlow(
    private val upstream: Flow<Preferences>,
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(Collector(collector))
    }

    private class Collector(
        private val downstream: FlowCollector<String>,
    ) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            // When the key has never been written, "STABILITY" is emitted instead; repeated values
            // are not filtered out.
            downstream.emit(value[SettingsStore.Keys.BUFFER_MODE] ?: "STABILITY")
        }
    }
}
