package com.welrino.player.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits whether the next item plays automatically; the stored flag defaults to 1 (on).
 */
class AutoplayNextCollector(private val downstream: FlowCollector<Boolean>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Only 1 means on, and an absent key counts as 1, while a stored 0 or 2 emits false.
        downstream.emit((value[SettingsStore.Keys.AUTOPLAY_NEXT] ?: 1) == 1)
    }
}
