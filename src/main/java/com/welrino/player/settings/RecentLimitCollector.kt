package com.welrino.player.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the limit of recent entries, or 100 when none is stored.
 */
class RecentLimitCollector(private val downstream: FlowCollector<Int>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // The fallback 100 applies only when the key is absent, so a stored 0 passes through as 0.
        downstream.emit(value[SettingsStore.Keys.RECENT_LIMIT] ?: 100)
    }
}
