/*
 * Forwards OWNER_KEY from each Preferences snapshot as a String, emitting an empty string when no
 * value is stored under that key.
 */
package com.welrino.player.settings

import androidx.datastore.preferences.core.Preferences
import com.welrino.player.settings.SettingsStore.Keys
import kotlinx.coroutines.flow.FlowCollector

class OwnerKeyCollector(private val downstream: FlowCollector<String>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        downstream.emit(value[Keys.OWNER_KEY] ?: "")
    }
}
