package com.welrino.player.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the stream user name, or an empty string when none is stored.
 */
class StreamUserCollector(private val downstream: FlowCollector<String>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key yields an empty string, never null, so downstream always receives text.
        downstream.emit(value[SettingsStore.Keys.STREAM_USER] ?: "")
    }
}
