package com.welrino.player.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the activation MAC address, or an empty string when none is stored.
 */
class SettingsStoreSpecialMap18Collector(private val downstream: FlowCollector<String>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // When no MAC is stored, downstream sees an empty string rather than null.
        downstream.emit(value[SettingsStore.Keys.ACTIVATION_MAC] ?: "")
    }
}
