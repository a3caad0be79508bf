/*
 * Converts each upstream Preferences snapshot into the stored video quality integer; unlike the
 * other adapters here, it emits Int rather than String.
 */
package com.welrino.player.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class VideoQualityFlow(
    private val upstream: Flow<Preferences>,
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(Collector(collector))
    }

    private class Collector(
        private val downstream: FlowCollector<Int>,
    ) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            // An unset key emits 0, which collectors cannot tell apart from an explicitly stored
            // 0.
            downstream.emit(value[SettingsStore.Keys.VIDEO_QUALITY] ?: 0)
        }
    }
}
