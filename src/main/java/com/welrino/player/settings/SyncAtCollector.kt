package com.welrino.player.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class SyncAtCollector<T>(
    private val downstream: FlowCollector<Long>,
) : FlowCollector<T> {
    /**
     * Example: text "42" emits 42L, while "4.2" or " 42" fails parsing and emits 0L.
     */
    override suspend fun emit(value: T) {
        // Stored as text; missing or unparsable values fall back to 0.
        val stored = (value as Preferences)[SettingsStore.Keys.SYNC_AT] as String?
        downstream.emit((stored?.toLongOrNull()) ?: 0L)
    }
}
