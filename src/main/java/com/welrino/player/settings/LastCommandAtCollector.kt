package com.welrino.player.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the time of the last command, or "0" when none is stored.
 */
class LastCommandAtCollector(private val downstream: FlowCollector<String>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // The default "0" applies only when the key is absent, and the value stays a String.
        downstream.emit(value[SettingsStore.Keys.LAST_COMMAND_AT] ?: "0")
    }
}
