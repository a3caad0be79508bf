/*
 * Forwards START_ON from each Preferences snapshot as a String, emitting the literal HOME when the
 * key is absent.
 */
package com.welrino.player.settings

import androidx.datastore.preferences.core.Preferences
import com.welrino.player.settings.SettingsStore.Keys
import kotlinx.coroutines.flow.FlowCollector

class StartOnCollector(private val downstream: FlowCollector<String>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        downstream.emit(value[Keys.START_ON] ?: "HOME")
    }
}
