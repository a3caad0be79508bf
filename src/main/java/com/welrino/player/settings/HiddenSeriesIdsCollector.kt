/*
 * Maps each preferences snapshot to the stored hidden series id string, or to an empty string when
 * the key is absent.
 */
package com.welrino.player.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class HiddenSeriesIdsCollector(private val downstream: FlowCollector<String>) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        downstream.emit(value[SettingsStore.Keys.HIDDEN_SERIES_IDS] ?: "")
    }
}
