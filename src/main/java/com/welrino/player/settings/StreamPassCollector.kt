package com.welrino.player.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the stream password, or an empty string when none is stored.
 */
class StreamPassCollector(private val downstream: FlowCollector<String>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // An absent key emits an empty string, which downstream cannot tell apart from a stored
        // empty password.
        downstream.emit(value[SettingsStore.Keys.STREAM_PASS] ?: "")
    }
}
