/*
 * Forwards the REMOTE_CONFIG string from each upstream Preferences snapshot, so downstream sees a
 * new emission every time any preference is written.
 */
package com.welrino.player.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RemoteConfigFlow(
    private val upstream: Flow<Preferences>,
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(Collector(collector))
    }

    private class Collector(
        private val downstream: FlowCollector<String>,
    ) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            // A missing entry becomes an empty string, and the stored text is passed on unparsed.
            downstream.emit(value[SettingsStore.Keys.REMOTE_CONFIG] ?: "")
        }
    }
}
