/*
 * Emits the stored parental PIN string once per upstream Preferences snapshot, even when only
 * other keys changed.
 */
package com.welrino.player.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ParentalPinFlow(private val upstream: Flow<Preferences>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect { prefs: Preferences ->
            val s: String = prefs[SettingsStore.Keys.PARENTAL_PIN] ?: ""
            collector.emit(s)
        }
    }
}
