/*
 * Maps each preferences snapshot to the stored scheduled-recs string, or to "[]" so that an unset
 * key reads as an empty array.
 */
package com.welrino.player.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class ScheduledRecsCollector(private val downstream: FlowCollector<String>) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        downstream.emit(value[SettingsStore.Keys.SCHEDULED_RECS] ?: "[]")
    }
}
