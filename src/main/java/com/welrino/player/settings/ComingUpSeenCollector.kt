package com.welrino.player.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the seen "coming up" marker, or an empty string when none is stored.
 */
class ComingUpSeenCollector(private val downstream: FlowCollector<String>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // An absent key emits an empty string, which downstream cannot tell apart from a stored
        // empty marker.
        downstream.emit(value[SettingsStore.Keys.COMINGUP_SEEN] ?: "")
    }
}
