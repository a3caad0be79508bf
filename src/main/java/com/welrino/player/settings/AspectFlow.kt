/*
 * Turns every Preferences snapshot from upstream into the stored aspect string; nothing is cached,
 * so each collect subscribes to upstream anew.
 */
package com.welrino.player.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AspectFlow(
    private val upstream: Flow<Preferences>,
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(Collector(collector))
    }

    private class Collector(
        private val downstream: FlowCollector<String>,
    ) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            // An absent key falls back to "FIT", and the same value is emitted again whenever any
            // other preference changes.
            downstream.emit(value[SettingsStore.Keys.ASPECT] ?: "FIT")
        }
    }
}
