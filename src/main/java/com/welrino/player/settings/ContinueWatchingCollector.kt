package com.welrino.player.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the serialized continue-watching list, or an empty JSON array when none is stored.
 */
class ContinueWatchingCollector(private val downstream: FlowCollector<String>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // "[]" is a valid empty JSON array, so an absent key still yields parseable text.
        downstream.emit(value[SettingsStore.Keys.CONTINUE_WATCHING] ?: "[]")
    }
}
